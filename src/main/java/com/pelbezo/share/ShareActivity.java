/*
 * Screen that offers four share targets (Facebook, Twitter, SMS and email), each sent the same
 * fixed promotional text built around the app name. BaseActivity gets the layout and title through
 * the constructor and calls back into initialization and implementation. initialization wires the
 * four buttons to onClick, and implementation inflates the header through setHeader. The header's
 * home button returns to MainActivity. Its menu button, together with the bundle kept in onCreate,
 * feeds the inherited sliding-menu setup.
 */
package com.pelbezo.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbezo.MainActivity;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	Bundle savedBundle;
	Bundle savedInstanceState;

	public ShareActivity() {
		super(R.layout.activity_share, R.string.SM_Share);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps the bundle the system passed in, before super.onCreate runs setHeader, which hands it
		// to the sliding menu.
		savedBundle = savedInstanceState;
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initialization() {
		Button share_IV_Facebook = (Button) findViewById(R.id.Share_IV_Facebook);
		share_IV_Facebook.setOnClickListener(this);

		Button share_IV_Twitter = (Button) findViewById(R.id.Share_IV_Twitter);
		share_IV_Twitter.setOnClickListener(this);

		Button share_IV_SMS = (Button) findViewById(R.id.Share_IV_SMS);
		share_IV_SMS.setOnClickListener(this);

		Button share_IV_Email = (Button) findViewById(R.id.Share_IV_Email);
		share_IV_Email.setOnClickListener(this);

	}

	@Override
	public void implementation() {
		
			setHeader("SHARE", true);
			
	}

	@Override
	public void onClick(View v) {
		// The text is identical for every target; only the app name comes from resources, so it
		// follows whatever string value the current configuration resolves.
		String message = "I wan't to share "
				+ getApplicationContext().getResources().getString(
						R.string.app_name)
				+ " Conference, Sheraton Hotel Kuwait-12th-14th December 2014,Please Download from Google play https://play.google.com/store/apps/details?id=com.pelbezo";

		switch (v.getId()) {

		case R.id.Share_IV_Facebook:
			// Facebook goes through its own screen, with the text passed as an extra, but only
			// when the helper reports the Facebook app present; otherwise appNotPresent runs.
			if (ApplicationUtil.getInstance().isFacebookPresent(
					getApplicationContext())) {
				Intent intent = new Intent(this, FacebookActivity.class);
				intent.putExtra("Extra_Facebook_Message", message);
				startActivity(intent);
			} else {
				appNotPresent();
			}
			break;

		case R.id.Share_IV_Twitter:
			// The other three targets let the helper send the text itself; a false return leads to
			// the same appNotPresent call as a missing Facebook app.
			boolean sharedOnTwitter = ApplicationUtil.getInstance().shareIntentTwitter(
					getApplicationContext(), message);
			if (!sharedOnTwitter) {
				appNotPresent();
			}
			break;
		case R.id.Share_IV_SMS:
			boolean sharedBySms = ApplicationUtil.getInstance().shareSms(
					getApplicationContext(), message, "");
			if (!sharedBySms) {
				appNotPresent();
			}
			break;
		case R.id.Share_IV_Email:
			boolean sharedByEmail = ApplicationUtil.getInstance().shareEmail(
					getApplicationContext(), "", message);
			if (!sharedByEmail) {
				appNotPresent();
			}
			break;

		default:
			break;
		}

	}

	

	/**
	 * @param view
	 * 
	 *            method for Home button
	 */

	public void btnHomeOnclick(View view) {
		Intent myIntent = new Intent(this, MainActivity.class);
		// CLEAR_TOP removes any screens above an existing MainActivity in the task, and finish
		// drops this screen as well, so Home unwinds back to the main screen.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}

	public void setHeader(String heading, boolean visible) {
		// Works only once per activity: inflating replaces the stub in the view tree, so a second
		// call would find no vsHeader view to inflate.
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		View inflated = stub.inflate();
		TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading);
		ImageView btnHome = (ImageView) inflated.findViewById(R.id.homeButton);

		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				btnHomeOnclick(view);
			}
		});

		// If the header has no sliding-menu button, the resulting NullPointerException is
		// swallowed, so the title and home button still work and the menu controls below are still
		// set up.
		try {
			final ImageButton slidingMenuButton = (ImageButton) inflated
					.findViewById(R.id.Header_IB_Sliding_Menu_Button);
			slidingMenuButton
					.setOnClickListener(slidingMenuClickListner);
		} catch (NullPointerException e) {

		}
		// Uses the bundle saved in onCreate, since this method receives no bundle of its own.
		setSlidingMenuContorls(savedBundle);
	}
}
