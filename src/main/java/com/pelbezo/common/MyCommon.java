package com.pelbezo.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Xml;
import android.widget.EditText;

import com.pelbezo.login.LoginResponseBean;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * State and helpers shared by the screens.
 */
public class MyCommon {

	/** The logged-in user, null when nobody is logged in. */
	public static LoginResponseBean sLoginResponseBean;
	/** Set when a screen sent the user to log in; the login screen then closes instead of opening the profile. */
	public static boolean IS_CREATED = false;
	/** The login screen opens My Favorites after the login. */
	public static boolean IS_MYFav = false;
	/** The login screen opens My Notes after the login. */
	public static boolean IS_MYNotes = false;

	public static void setPortraitOrientation(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static String getStringFromView(EditText editText) {
		// Spaces at either end are dropped, so a field of only spaces reads as empty.
		return editText.getText().toString().trim();
	}

	/**
	 * The web service answers with its JSON inside an XML string element,
	 * {@code <string xmlns="http://tempuri.org/">...</string>}; this returns that JSON.
	 */
	public static String getJsonFromWebServiceResponse(String response) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			// nextTag() moves to the root element. nextText() returns its text and fails if that
			// element holds child elements.
			parser.nextTag();
			return parser.nextText();
		} catch (Exception e) {
			e.printStackTrace();
			// On any parse failure the raw response is returned unchanged, and callers still hand
			// it to Gson.
			return response;
		}
	}
}
