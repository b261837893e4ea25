/*
 * Builds share intents for Facebook, Twitter, SMS and email. Each one is started only after the
 * package manager resolves an activity for it, so a missing app yields false instead of an
 * exception. Facebook and Twitter get a plain-text ACTION_SEND pinned to that app's package.
 */
package com.pelbezo.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a message to the app that shares it. Each method returns false when no installed app
 * can take it. The context may be the application's, so the app is started in a new task.
 */
public class ApplicationUtil {

	static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	static final String TWITTER_PACKAGE = "com.twitter.android";

	private static ApplicationUtil instance;

	/**
	 * Lazily creates a single shared instance; the object keeps no state, so every caller can
	 * share it.
	 */
	public static synchronized ApplicationUtil getInstance() {
		if (instance == null)
			instance = new ApplicationUtil();
		return instance;
	}

	public boolean isFacebookPresent(Context context) {
		// Whether the intent resolves does not depend on its text, so an empty message is enough
		// to find out whether the Facebook app is installed.
		return canStart(context, sendIntent(FACEBOOK_PACKAGE, ""));
	}

	public boolean shareIntentTwitter(Context context, String text) {
		return start(context, sendIntent(TWITTER_PACKAGE, text));
	}

	public boolean shareSms(Context context, String text, String number) {
		// ACTION_SENDTO with an smsto: address limits the choice to messaging apps; the number is
		// appended exactly as given.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", text);
		return start(context, intent);
	}

	public boolean shareEmail(Context context, String subject, String text) {
		// The bare mailto: address leaves the recipient empty and limits the choice to email apps.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return start(context, intent);
	}

	static Intent sendIntent(String packageName, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(packageName);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	private boolean canStart(Context context, Intent intent) {
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	private boolean start(Context context, Intent intent) {
		if (!canStart(context, intent))
			return false;
		// The flag is added only after the check, on the caller's own intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
