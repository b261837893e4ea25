/*
 * Menu screen with three day buttons, each opening PresentationDetailActivity with the chosen day
 * in the "day" extra. implementation wires the buttons and then builds the header. The header's
 * home button returns to MainActivity, and its optional menu button is given the inherited
 * sliding-menu listener. The back key is swallowed on press and handled on release.
 */
package com.pelbezo.presentations;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbezo.MainActivity;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;

public class PresentationActivity extends BaseActivity implements View.OnClickListener{

	Bundle savedInstanceState;

	ImageButton btnDay1, btnDay2, btnDay3; 

	public PresentationActivity() {
		super(R.layout.activity_presentation, R.string.T_A_HOTEL, true);
	}

	@Override
	public void initialization() {

	}

	@SuppressWarnings("static-access")
	@Override
	public void implementation() {

		btnDay1 = (ImageButton) findViewById(R.id.Btn_Day1);
		btnDay1.setOnClickListener(this);
		btnDay2 = (ImageButton) findViewById(R.id.Btn_Day2);
		btnDay2.setOnClickListener(this);
		btnDay3 = (ImageButton) findViewById(R.id.Btn_Day3);
		btnDay3.setOnClickListener(this);

		setHeader("Presentation", true);	
	}

	@Override
	public void onClick(View v) {

		// For example, tapping Btn_Day2 sends the string "2". FLAG_ACTIVITY_CLEAR_TOP means that
		// if a detail screen is already in the task, the screens above it are closed instead of a
		// new one being stacked on top.
		switch (v.getId()) {
		case R.id.Btn_Day1:
			Intent day1Intent = new Intent(PresentationActivity.this,PresentationDetailActivity.class);
			day1Intent.putExtra("day", "1");
			day1Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(day1Intent);
			break;

		case R.id.Btn_Day2:
			Intent day2Intent = new Intent(PresentationActivity.this,PresentationDetailActivity.class);
			day2Intent.putExtra("day", "2");
			day2Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(day2Intent);
			break;

		case R.id.Btn_Day3:
			Intent day3Intent = new Intent(PresentationActivity.this,PresentationDetailActivity.class);
			day3Intent.putExtra("day", "3");
			day3Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(day3Intent);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the press keeps the default back handling from running, so onKeyUp is the only
		// place back is acted on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Runs the parent class's back handling on release. Any exception it throws is
				// printed, and the key still counts as handled.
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
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Finishing after the start keeps this screen off the back stack once MainActivity is shown.
	 */
	public void btnHomeOnclick(View v) {
		Intent myIntent = new Intent(PresentationActivity.this,
				MainActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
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
		// Must run only once per activity: inflating the stub replaces it in the layout, so a
		// second lookup of vsHeader finds nothing.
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
		// A header layout without the sliding-menu button gives null here. The caught
		// NullPointerException lets the header work without that button.
		try {
			ImageButton btnSlidingMenu = (ImageButton) inflated
					.findViewById(R.id.Header_IB_Sliding_Menu_Button);
			btnSlidingMenu.setOnClickListener(slidingMenuClickListner);
		} catch (NullPointerException e) {
		}
		setSlidingMenuContorls(savedInstanceState);
	}

}
