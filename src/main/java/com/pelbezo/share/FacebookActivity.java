package com.pelbezo.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hands the "Extra_Facebook_Message" text to the Facebook app and closes.
 */
public class FacebookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String message = getIntent().getStringExtra("Extra_Facebook_Message");
		startActivity(ApplicationUtil.sendIntent(ApplicationUtil.FACEBOOK_PACKAGE, message));
		// Closing right after the start means Back from the Facebook app does not return here.
		finish();
	}
}
