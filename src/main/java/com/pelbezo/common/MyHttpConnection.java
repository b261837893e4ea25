package com.pelbezo.common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;

/**
 * Calls the conference web service: each method is the service address plus the method name.
 */
public class MyHttpConnection {

	/** The web service's address; by default the stand-in web service on this machine. */
	public static String BASE_URL = "http://localhost:8080/WebService.asmx/";

	/**
	 * One client serves every call. BASE_URL is read on each call, so changing it redirects later
	 * requests.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String method, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(BASE_URL + method, params, handler);
	}

	/** Sends the parameters in the request body, so that they stay out of the address. */
	public static void post(String method, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(BASE_URL + method, params, handler);
	}

	public static void postWithJsonEntity(Context context, String method, StringEntity entity,
			AsyncHttpResponseHandler handler) {
		// The entity is sent as it is, with a JSON content type. The caller builds the JSON text.
		client.post(context, BASE_URL + method, entity, "application/json", handler);
	}
}
