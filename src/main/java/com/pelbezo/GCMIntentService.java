/*
 * Receives Google Cloud Messaging callbacks for the app's sender ID. An incoming message is copied
 * into static fields on ApplicationUtils and shown as a status-bar notification that opens
 * NotificationActivity. A new registration ID is kept in ApplicationUtils and saved through
 * MKHSharedService. A background task then reads the saved ID back and, if one exists, calls
 * OrgWebService.getDeviceRegistration.
 */
package com.pelbezo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.pelbezo.common.ApplicationUtils;
import com.pelbezo.common.MKHSharedService;
import com.pelbezo.notifications.NotificationActivity;
import com.pelbezo.webservice.OrgWebService;

public class GCMIntentService extends GCMBaseIntentService {
	private static final int PUSH_NOTIFICATION_ID = 11002;

	public GCMIntentService() {
		// Uses the same sender ID that MainActivity passes to GCMRegistrar.register.
		super(ApplicationUtils.GCMSenderId);
		
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("", "error registration id : " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		handleMessage(context, intent);
	}
	
	@Override
	protected void onRegistered(Context context, String regId) {
		handleRegistration(context, regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		
	}
	
	private void handleMessage(Context context, Intent intent) {
		ApplicationUtils.notiTitle = intent.getDataString();		
		ApplicationUtils.notiMsg = intent.getStringExtra("message");
		
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = ApplicationUtils.notiTitle;
		long when = System.currentTimeMillis();
		CharSequence contentTitle = "" + ApplicationUtils.notiMsg;
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(icon, tickerText, when);

		Intent notificationIntent = new Intent(context, NotificationActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		notification.setLatestEventInfo(context, getString(R.string.app_name), contentTitle, contentIntent);
		// The vibration pattern alternates off and on: wait 100 ms, buzz 100 ms, pause 200 ms,
		// buzz 500 ms.
		notification.vibrate = new long[] { 100, 100, 200, 500};
		// Because the ID is fixed, each new message replaces the previous notification instead of
		// adding another.
		notificationManager.notify(PUSH_NOTIFICATION_ID, notification);
		ApplicationUtils.notificationReceived = true;
	}
	
	private void handleRegistration(Context context, String regId) {
		Log.e("GCMIntentService", "registration id : " + regId);

		ApplicationUtils.registrationId = regId;

		// The ID is saved before the task starts because the task reads it back from
		// MKHSharedService rather than using regId.
		MKHSharedService.saveRegistrationId(context, regId);

		new RegisterPushNotificationTask().execute();
	}
	
	public class RegisterPushNotificationTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			String reg_id = MKHSharedService.getRegistrationId(GCMIntentService.this);
			if (reg_id != null) {
				OrgWebService.getDeviceRegistration(GCMIntentService.this);
			}
			return null;
		}
		
	}
}
