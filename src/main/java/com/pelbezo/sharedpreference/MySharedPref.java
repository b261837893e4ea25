/*
 * Stores the login response as a single Gson JSON string in a private preferences file,
 * overwriting any earlier value under the same key.
 */
package com.pelbezo.sharedpreference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelbezo.login.LoginResponseBean;

public class MySharedPref {

	private static final String PREFS_NAME = "Neurology_SharedPrefrence_Name";

	private static final String KEY_LOGIN_DETAIL = "Key_Login_Detail";

	public static void setLoginDetail(Activity activity, LoginResponseBean loginDetail) {
		SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Passing null stores Gson's text null, which is how the sliding menu clears a login;
		// commit writes synchronously.
		editor.putString(KEY_LOGIN_DETAIL, new Gson().toJson(loginDetail));
		editor.commit();		
	}

	
}
