/*
 * Shared base for the app's screens: it fixes portrait orientation, sets the layout and title
 * given to the constructor, optionally builds a sliding side menu, and wires the header's menu
 * button to open and close that menu. onCreate then calls the subclass hooks initialization and
 * implementation in that order. Both run after the content view exists, so they can look up views.
 * The class also offers one reusable non-cancelable loading dialog and several alert dialogs,
 * including a no-connection prompt that closes the screen.
 */
package com.pelbezo.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.pelbezo.R;
import com.pelbezo.common.MyCommon;
import com.pelbezo.main.Neurology;
import com.pelbezo.slidingmenu.SlidingMenuListFragment;

public abstract class BaseActivity extends SlidingActivity implements BaseInterface {

    /**
     * Set in onCreate by casting the application object, so onCreate throws ClassCastException
     * unless the application class is Neurology.
     */
    public Neurology neurology;
    private final int mLayoutResId;
    private final String mTitle = "";
    private int mtitleResId = 0;
    Dialog dialog;
    TextView txtDays;
    TextView txtHours;
    TextView txtMin;
    TextView txtSec;

    public BaseActivity(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public BaseActivity(int layoutResId, int titleResId) {
        mLayoutResId = layoutResId;
        mtitleResId = titleResId;
    }

    public BaseActivity(int layoutResId, int titleResId, boolean isSlidingMenuAvailable) {
        mLayoutResId = layoutResId;
        mtitleResId = titleResId;
        this.isSlidingMenuAvailable = isSlidingMenuAvailable;
    }

    /**
     * Field initializers run before any constructor body, whatever their position in the file, so
     * the three-argument constructor's value overrides this default of true.
     */
    boolean isSlidingMenuAvailable = true;

    protected ListFragment mFrag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyCommon.setPortraitOrientation(this);

        this.neurology = (Neurology) this.getApplication();

        setContentView(mLayoutResId);

        if (isSlidingMenuAvailable)
            setSlidingMenuContorls(savedInstanceState);

        // A title resource of 0 means none was given, so the title is set to the empty mTitle.
        if (mtitleResId == 0) {
            setTitle(mTitle);
        } else {
            setTitle(getString(mtitleResId));
        }
        // In layouts without the header menu button, findViewById returns null; the resulting
        // NullPointerException is caught so those screens still load.
        try {
            ImageButton ibslidingmenu = (ImageButton) findViewById(R.id.Header_IB_Sliding_Menu_Button);
            ibslidingmenu.setOnClickListener(slidingMenuClickListner);
        } catch (NullPointerException e) {
        }
        initialization();
        implementation();

    }

    protected void setSlidingMenuContorls(
            Bundle savedInstanceState) {
        setBehindContentView(R.layout.sligingmenu_frame);

        // On a fresh start the menu fragment is created; after recreation the fragment manager has
        // restored it, so it is looked up instead of being added twice.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager()
                    .beginTransaction();
            mFrag = new SlidingMenuListFragment();
            t.replace(R.id.SlidingMenu_Frame, mFrag);
            t.commit();
        } else {
            mFrag = (ListFragment) this.getSupportFragmentManager()
                    .findFragmentById(R.id.SlidingMenu_Frame);
        }

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.setBehindOffsetRes(R.dimen.SlidingMenu_Offset);
        sm.setFadeDegree(0.35f);
        // The menu opens by swipe only from the screen edge, so swipes elsewhere stay with the
        // content.
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected View.OnClickListener slidingMenuClickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            toggle();

        }
    };

    ProgressDialog progDailog;

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    public void DismissProgress() {
        if (progDailog != null) {
            if (progDailog.isShowing())
                progDailog.dismiss();
        }
    }

    private void initDisplayProgress() {
        // Creates one dialog per activity on first use and dismisses it if it is already showing,
        // so repeated DisplayProgress calls reuse it instead of stacking dialogs.
        if (progDailog == null) {
            progDailog = new ProgressDialog(this);
        }
        if (progDailog.isShowing())
            progDailog.dismiss();
    }

    private void DisplayProgressCommon() {
        // The dialog is not cancelable, so the back button cannot close it; DismissProgress must
        // be called when the work ends.
        progDailog.setCancelable(false);
        progDailog.show();
    }

    public void DisplayProgress() {
        initDisplayProgress();
        progDailog.setMessage(getString(R.string.M_Loading));
        DisplayProgressCommon();
    }

    public void Show_Alert_Dialog(int msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        commonShowAlertDialog(builder, null);

    }

    private void commonShowAlertDialog(AlertDialog.Builder builder,
                                       DialogInterface.OnClickListener listner) {
        // A null listener gets a default that only dismisses; the dialog cannot be cancelled, so
        // the OK button is the only way out.
        builder.setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Ok),
                        listner == null ? new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        } : listner);
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void Show_No_Internet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        // Both buttons finish this activity: Cancel just closes it, and Settings first opens the
        // system wireless settings.
        builder.setMessage(getResources().getString(R.string.M_No_Internet))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BaseActivity.this.finish();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.Settings),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivityForResult(new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS), 0);
                                BaseActivity.this.finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void Show_Alert_Dialog(int msg,
                                  DialogInterface.OnClickListener clickListner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        commonShowAlertDialog(builder, clickListner);
    }

    public void appNotPresent() {
        Show_Alert_Dialog(R.string.M_App_Not_Present);
    }
}
