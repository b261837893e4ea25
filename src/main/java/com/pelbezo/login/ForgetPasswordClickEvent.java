/*
 * Callback through which the forgot-password dialog hands the entered address to its host
 * activity.
 */
package com.pelbezo.login;

public interface ForgetPasswordClickEvent {

	public void onForgetPasswordSubmitClicked(String emailAddress);
}
