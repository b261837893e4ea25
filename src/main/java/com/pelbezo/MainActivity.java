/*
 * Main screen: it rotates the background image every eight seconds with a fade-in, counts down
 * days, hours, minutes and seconds to a fixed moment, and registers the device for push messages.
 * BaseActivity.onCreate calls initialization, which injects the annotated views, and then
 * implementation, which starts all three. Background rotation runs on a java.util.Timer whose
 * ticks are posted to the UI thread, and onDestroy cancels it. Push registration goes through
 * GCMRegistrar, and a background task then reports the device to the web service.
 */
package com.pelbezo;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.google.android.gcm.GCMRegistrar;
import com.pelbezo.base.BaseActivity;
import com.pelbezo.common.ApplicationUtils;
import com.pelbezo.common.MKHSharedService;
import com.pelbezo.webservice.OrgWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    /**
     * A single fade from fully transparent to opaque, reused for every background swap.
     */
    Animation animate = new AlphaAnimation(0, 1);
    Timer backgroundTimer;

    @InjectView(R.id.Header_RL_Holder)
    RelativeLayout ll;

    @InjectView(R.id.txtDays)
    TextView txtDays;

    @InjectView(R.id.txtHours)
    TextView txtHours;

    @InjectView(R.id.txtMin)
    TextView txtMin;

    @InjectView(R.id.txtSec)
    TextView txtSec;


    /**
     * Static, so the index into drawablearray carries over to later instances of this screen
     * instead of restarting at the first image.
     */
    public static int count = 0;
    int[] drawablearray = {R.drawable.iv_1, R.drawable.iv_2, R.drawable.iv_3,
            R.drawable.iv_5, R.drawable.iv_6};

    protected boolean _active = true;
    protected int _splashTime = 2000;

    ImageButton imgbttn;
    LinearLayout linearLayout;

    public MainActivity() {
        super(R.layout.activity_main, R.string.T_A_MAIN, true);
    }

    @Override
    public void initialization() {
        Views.inject(this);
    }

    @Override
    public void implementation() {

        // For Animation for Background
        playAnimation();

        //Timer
        txtDays = (TextView) findViewById(R.id.txtDays);
        txtHours = (TextView) findViewById(R.id.txtHours);
        txtMin = (TextView) findViewById(R.id.txtMin);
        txtSec = (TextView) findViewById(R.id.txtSec);


        String dateStr = "12/12/2014 14:00:00";
        Date dateObj = null;
        SimpleDateFormat curFormater = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm:ss");
        // The target is read as wall-clock time in this fixed zone, so the countdown ends at the
        // same instant whatever zone the device uses.
        curFormater.setTimeZone(TimeZone.getTimeZone("Asia/Kuwait"));
        try {
            dateObj = curFormater.parse(dateStr);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        Long futureDateMillisec = dateObj.getTime();
        Date cur = new Date();
        // Milliseconds left; if the moment has passed, this is zero or negative and CountDownTimer
        // calls onFinish at once, showing all zeros.
        long difference = futureDateMillisec - cur.getTime();

        new MyCount(difference, 1000).start();

        // To register for push notification
        GCMRegistrar.checkDevice(this);

        final String regId = GCMRegistrar.getRegistrationId(this);
        Log.e("PUSH Notification", "Registration ID=" + regId);

        // GCMRegistrar returns an empty string when no ID is stored; register is asynchronous, and
        // the ID arrives later in GCMIntentService.onRegistered.
        if (regId.equals("")) {
            GCMRegistrar.register(this, ApplicationUtils.GCMSenderId);
            // The task reads whatever ID MKHSharedService holds at this point; GCMIntentService
            // runs the same check again once registration completes.
            new RegisterPushNotificationTask().execute();
        } else {
            Log.v("", "Already registered: " + regId);
        }
    }

    private void playAnimation() {

        animate.setInterpolator(new AccelerateDecelerateInterpolator());

        animate.setDuration(800);

        // Rebinds ll from the injected header view to the main background view that the images are
        // drawn on.
        ll = (RelativeLayout) findViewById(R.id.mainBackground);

        backgroundTimer = new Timer();
        // The first swap comes after 8 seconds, then one every 8 seconds; Timer runs on its own
        // thread, so view changes are posted to the UI thread.
        backgroundTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (count < drawablearray.length) {
                            ll.setBackgroundResource(drawablearray[count]);
                            ll.setVisibility(View.VISIBLE);
                            ll.startAnimation(animate);
                            // Wraps back to 0 after the last image: with 5 entries, index 4
                            // becomes (4 + 1) % 5 = 0.
                            count = (count + 1) % drawablearray.length;
                        }
                    }
                });

            }
        }, 8000, 8000);
    }

    @Override
    protected void onDestroy() {
        // The background swaps stop with the screen; a new screen starts its own timer.
        backgroundTimer.cancel();
        super.onDestroy();
    }

    //timer
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            txtDays.setText("00");
            txtHours.setText("00");
            txtMin.setText("00");
            txtSec.setText("00");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into whole units: 90061000 ms gives 90061 s, which yields
            // 1 s and leaves 1501 min; that yields 1 min and leaves 25 h, which yields 1 h and 1
            // day.
            long x = millisUntilFinished / 1000;
            long seconds = x % 60;
            x /= 60;
            long minute = x % 60;
            x /= 60;
            long hours = x % 24;
            x /= 24;
            long days = x;

            // %02d pads each unit to two digits; days are not capped, so more than 99 days shows
            // three digits.
            txtDays.setText(String.format("%02d", days));
            txtHours.setText(String.format("%02d", hours));
            txtMin.setText(String.format("%02d", minute));
            txtSec.setText(String.format("%02d", seconds));

        }
    }

    public class RegisterPushNotificationTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            String reg_id = MKHSharedService.getRegistrationId(MainActivity.this);
            if (reg_id != null) {
                OrgWebService.getDeviceRegistration(MainActivity.this);
            }
            return null;
        }

    }

    /**
     * Shows the Include_Anim layout in place of the home button; hideHomeImage below swaps them
     * back.
     */
    public void showHomeImage(View v) {

        imgbttn = (ImageButton) findViewById(R.id.Btn_home);
        linearLayout = (LinearLayout) findViewById(R.id.Include_Anim);

        imgbttn.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    public void hideHomeImage(View v) {

        imgbttn = (ImageButton) findViewById(R.id.Btn_home);
        linearLayout = (LinearLayout) findViewById(R.id.Include_Anim);

        imgbttn.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);

    }

}
