/*
 * Keeps an activity, a title and a message, and builds a platform alert from them only when show()
 * is called.
 */
package com.pelbezo.common;

import android.app.Activity;
import android.app.AlertDialog;

import com.pelbezo.R;

/**
 * A message with a title and an OK button.
 */
public class MyCustomDialog {

	Activity mActivity;
	String mTitle, mMessage;

	public MyCustomDialog(Activity activity, String title, String message) {
		mActivity = activity;
		mTitle = title;
		mMessage = message;
	}

	/**
	 * The OK button has no listener, so pressing it only closes the dialog.
	 */
	public void show() {
		new AlertDialog.Builder(mActivity).setTitle(mTitle).setMessage(mMessage)
				.setPositiveButton(R.string.Ok, null).show();
	}
}
