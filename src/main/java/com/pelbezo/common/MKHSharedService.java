package com.pelbezo.common;

import android.content.Context;

/**
 * Keeps the push registration id in shared preferences.
 */
public class MKHSharedService {

	private static final String PREFS_NAME = "Neurology_Push_Prefrence";
	private static final String KEY_REGISTRATION_ID = "Key_Registration_Id";

	public static void saveRegistrationId(Context context, String registrationId) {
		// commit() writes at once, so the id is stored before this returns. MODE_PRIVATE keeps the
		// file to this app.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_REGISTRATION_ID, registrationId).commit();
	}

	/** Null when no id is stored. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, null);
	}
}
