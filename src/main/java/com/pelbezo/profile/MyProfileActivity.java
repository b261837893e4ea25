/*
 * Profile menu screen with two buttons. One opens ViewProfileActivity; the other logs out by
 * clearing the static session state in MyCommon and going to LoginActivity. The header is built
 * the same way as on the other menu screens, with a home button back to MainActivity and an
 * optional sliding-menu button. The back key is acted on only when it is released.
 */
package com.pelbezo.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelbezo.MainActivity;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;
import com.pelbezo.common.MyCommon;
import com.pelbezo.login.LoginActivity;

public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

	Bundle savedInstanceState;

	Button btnProfile, btnLogout;

	public MyProfileActivity() {
		super(R.layout.activity_profile, R.string.T_A_PROFILE);
	}

	@Override
	public void initialization() {

		Views.inject(MyProfileActivity.this);
	}

	@Override
	public void implementation() {

		btnProfile = (Button) findViewById(R.id.Btn_Profie);
		btnProfile.setOnClickListener(this);
		btnLogout = (Button) findViewById(R.id.Btn_Logout);
		btnLogout.setOnClickListener(this);
		
		setHeader("MY PROFILE", true);	
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.Btn_Profie:
			// This screen is not finished here, so leaving the profile view comes back to it.
			Intent intent = new Intent(MyProfileActivity.this,ViewProfileActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			break;
			
		case R.id.Btn_Logout:
			// Resets the stored login and the three flags before leaving, so later screens see no
			// stored login.
			MyCommon.sLoginResponseBean = null;
			MyCommon.IS_CREATED= false;
			MyCommon.IS_MYFav= false;
			MyCommon.IS_MYNotes= false;

			Intent myIntent = new Intent(MyProfileActivity.this,LoginActivity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(myIntent);
			// Finishing removes this screen, so back from the login screen cannot return to this
			// instance.
			finish();
			break;
			
		default:
			break;
		}
	}

	/**
	 * This method is created to support the header of the activity. This method
	 * uses the {@link ViewStub} to inflate the header Layout at initlization
	 * stage.
	 * 
	 * @param heading
	 *            {@link String}
	 * @param isMenuVisible
	 *            boolean
	 */
	@SuppressWarnings("deprecation")
	public void setHeader(String heading, boolean isMenuVisible) {
		// Call once per activity: the stub is replaced by its inflated header, so a second call
		// finds no vsHeader view.
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		View inflated = stub.inflate();
		TextView txtTitle = (TextView) inflated
				.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading);

		ImageView btnHome = (ImageView) inflated.findViewById(R.id.homeButton);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnHomeOnclick(v);
			}
		});
		// If the header has no sliding-menu button, the lookup gives null. The caught
		// NullPointerException then skips wiring it.
		try {
			ImageButton btnSlidingMenu = (ImageButton) inflated
					.findViewById(R.id.Header_IB_Sliding_Menu_Button);
			btnSlidingMenu.setOnClickListener(slidingMenuClickListner);
		} catch (NullPointerException e) {
		}
		setSlidingMenuContorls(savedInstanceState);
	}

	public void btnHomeOnclick(View v) {
		Intent myIntent = new Intent(MyProfileActivity.this,
				MainActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing the press leaves the release in onKeyUp as the only place back is handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				super.onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		getWindow().getDecorView().requestFocus();
	}
}
