/*
 * Builds the notifications screen on the shared BaseActivity frame. implementation() first shows
 * any pushed message waiting in ApplicationUtils. Then, if a network is reachable, it requests the
 * NotificationList method, and after that it installs the header. The response handler shows
 * progress from start to finish. On success it unwraps the JSON from its XML envelope with
 * MyCommon and parses it into Notification objects for the list adapter.
 */
package com.pelbezo.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelbezo.MainActivity;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;
import com.pelbezo.common.ApplicationUtils;
import com.pelbezo.common.MyCommon;
import com.pelbezo.common.MyCustomDialog;
import com.pelbezo.common.MyHttpConnection;

import java.util.ArrayList;

/**
 * The conference's notifications; a message that has just been pushed is shown first.
 */
public class NotificationActivity extends BaseActivity {

	ListView lvList;
	Bundle savedInstanceState;

	public NotificationActivity() {
		super(R.layout.activity_notifications, R.string.T_A_NOTIFICATIONS, true);
	}

	@Override
	public void initialization() {

	}

	@Override
	public void implementation() {
		lvList = (ListView) findViewById(R.id.displayList);

		// The flag is cleared before the dialog is shown, so a later run of implementation() does
		// not show the same pushed message again.
		if (ApplicationUtils.notificationReceived) {
			ApplicationUtils.notificationReceived = false;
			new MyCustomDialog(this, ApplicationUtils.notiTitle, ApplicationUtils.notiMsg).show();
		}

		if (neurology.checkNetworkRechability()) {
			// Results come later through asyncHttpResponseHandler; with no network the request is
			// never sent and the list gets no adapter.
			MyHttpConnection.get("NotificationList", null, asyncHttpResponseHandler);
		} else {
			Show_No_Internet();
		}
		setHeader("NOTIFICATIONS", true);
	}

	AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {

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
			// If the body cannot be read as an XML element, the raw body is returned and parsed as
			// JSON instead.
			String jsonString = MyCommon.getJsonFromWebServiceResponse(response);
			ArrayList<Notification> notifications = new Gson().fromJson(jsonString,
					new TypeToken<ArrayList<Notification>>() {
					}.getType());
			lvList.setAdapter(new NotificationAdapter(NotificationActivity.this, notifications));
			super.onSuccess(jsonString);
		}
	};

	public void btnHomeOnclick(View v) {
		Intent myIntent = new Intent(this, MainActivity.class);
		// CLEAR_TOP reuses a MainActivity already in the back stack and closes the screens above
		// it; finish() closes this one as well.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}

	public void setHeader(String heading, boolean isMenuVisible) {
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		// inflate() replaces the stub in the layout, so setHeader can run only once per screen; a
		// second call would find no stub.
		View inflated = stub.inflate();
		TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading);

		inflated.findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnHomeOnclick(v);
			}
		});
		((ImageButton) inflated.findViewById(R.id.Header_IB_Sliding_Menu_Button))
				.setOnClickListener(slidingMenuClickListner);
		setSlidingMenuContorls(savedInstanceState);
	}
}
