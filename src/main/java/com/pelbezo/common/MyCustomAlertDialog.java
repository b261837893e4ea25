package com.pelbezo.common;

import android.app.Activity;

/**
 * A message with an OK button and no title.
 */
public class MyCustomAlertDialog extends MyCustomDialog {

	public MyCustomAlertDialog(Activity activity, String message) {
		// With a null title, the builder shows only the message.
		super(activity, null, message);
	}
}
