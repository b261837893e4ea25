package com.pelbezo.webservice;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.pelbezo.common.MKHSharedService;
import com.pelbezo.common.MyHttpConnection;

/**
 * Web service calls made from background tasks; they return when the answer has come.
 */
public class OrgWebService {

	/** Registers the stored push registration id of this device with the web service. */
	public static void getDeviceRegistration(Context context) {
		RequestParams params = new RequestParams("RegistrationId", MKHSharedService.getRegistrationId(context));
		params.put("DeviceType", "Android");
		// SyncHttpClient blocks until the answer is handled, so this must not run on the main
		// thread.
		new SyncHttpClient().get(MyHttpConnection.BASE_URL + "DeviceRegistration", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						Log.v("OrgWebService", "device registered: " + content);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Failures are only logged. The caller is not told, and nothing is
						// retried.
						Log.e("OrgWebService", "device registration failed", error);
					}
				});
	}
}
