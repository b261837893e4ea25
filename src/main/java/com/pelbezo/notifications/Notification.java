/*
 * Plain data holder for one notification: an id, a time kept as a preformatted string, and the
 * message text, in public fields that the getters and setters read and write directly.
 */
package com.pelbezo.notifications;

public class Notification {

	public String Message;
	public int NotificationId;
	public String NotificationTime;

	public Notification() {
		super();
	}

	/**
	 * Sets all three fields. The no-argument constructor leaves both strings null and the id zero.
	 */
	public Notification(int notificationId, String notificationTime,
			String message) {
		super();
		this.NotificationId = notificationId;
		this.NotificationTime = notificationTime;
		this.Message = message;
	}

	public int getNotificationId() {
		return NotificationId;
	}

	public void setNotificationId(int notificationId) {
		this.NotificationId = notificationId;
	}

	public String getNotificationTime() {
		return NotificationTime;
	}

	public void setNotificationTime(String notificationTime) {
		this.NotificationTime = notificationTime;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

}
