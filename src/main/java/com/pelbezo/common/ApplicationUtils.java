package com.pelbezo.common;

/**
 * Push notification settings and the last message received.
 */
public class ApplicationUtils {

	/** The project number that the push service sends for. */
	public static final String GCMSenderId = "105632184590";
	public static String registrationId;
	/**
	 * Title and text of the last pushed message, read by NotificationActivity's dialog.
	 */
	public static String notiTitle;
	public static String notiMsg;
	/** Set when a message arrives; NotificationActivity shows it once and clears the flag. */
	public static boolean notificationReceived = false;
}
