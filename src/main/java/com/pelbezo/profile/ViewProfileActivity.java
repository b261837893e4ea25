/*
 * Shows the logged-in user's email and password in three fields, filled from the UserDetailsById
 * web service using the user id in the stored login. implementation finds the fields, sends the
 * request only when the network check passes, and builds a header whose back button finishes the
 * screen. The response handler shows progress from start to finish. It fills the fields on success
 * and shows an alert on failure or unreadable JSON.
 */
package com.pelbezo.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivityWithoutSm;
import com.pelbezo.common.MyCommon;
import com.pelbezo.common.MyHttpConnection;
import com.pelbezo.login.LoginResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewProfileActivity extends BaseActivityWithoutSm {

	Bundle savedInstanceState;
	/**
	 * Read once, when the activity object is created, so a login stored later is not picked up. It
	 * must be non-null by then, because the request reads its user id.
	 */
	LoginResponseBean loginResponseBean = MyCommon.sLoginResponseBean;

	EditText etEmail;

	EditText etPassword;

	EditText etConfirmPassword;

	public ViewProfileActivity() {
		super(R.layout.activity_view_profile, R.string.T_A_PROFILE);
	}

	@Override
	public void initialization() {

		Views.inject(ViewProfileActivity.this);
	}

	@Override
	public void implementation() {

		etEmail = (EditText) findViewById(R.id.Login_ET_Email);
		etPassword = (EditText) findViewById(R.id.Login_ET_Password);
		etConfirmPassword = (EditText) findViewById(R.id.Login_ET_Confirm_Password);

		// Without a network the request is skipped and the fields stay empty.
		if (neurology.checkNetworkRechability()) {
			callViewProfileWebService(loginResponseBean);
		} else {
			Show_No_Internet();
		}

		setHeader("PROFILE", true);
	}

	public void callViewProfileWebService(LoginResponseBean loginResponseBean) {

		// The user id is sent as a string; for example, 42 becomes "42".
		RequestParams params = new RequestParams("UserId", ""
				+ loginResponseBean.getUserId());
		MyHttpConnection.get("UserDetailsById", params,
				asyncViewProfileResponseHandler);
	}

	AsyncHttpResponseHandler asyncViewProfileResponseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(Throwable error, String content) {

			Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			super.onFailure(error, content);
		}

		@Override
		public void onFinish() {

			DismissProgress();
			super.onFinish();
		}

		@Override
		public void onStart() {

			DisplayProgress();
			super.onStart();
		}

		@Override
		public void onSuccess(String response) {

			// The raw response is first unwrapped by MyCommon before JSON parsing, and the
			// unwrapped text is what is passed to the superclass.
			String result = MyCommon.getJsonFromWebServiceResponse(response);

			try {

				JSONObject jo = new JSONObject(result);
				String email = jo.getString("Email");
				String password = jo.getString("Password");
				// Reads the same "Password" key again, so both password fields show the same
				// value.
				String cnfrmPassword = jo.getString("Password");

				etEmail.setText(email);
				etPassword.setText(password);
				etConfirmPassword.setText(cnfrmPassword);

			} catch (JSONException e) {
				e.printStackTrace();
				Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			}
			super.onSuccess(result);
		}
	};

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

	public void setHeader(String heading, boolean isMenuVisible) {
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		View inflated = stub.inflate();
		TextView txtTitle = (TextView) inflated
				.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading);

		// This header uses the back button rather than home, and the button just finishes the
		// activity.
		ImageView btnHome = (ImageView) inflated.findViewById(R.id.bckButton);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnBckOnclick(v);
			}
		});
	}

	public void btnBckOnclick(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on release closes this screen directly instead of calling the parent's back
			// handling.
			try {
				finish();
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
