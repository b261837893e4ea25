/*
 * Holds the login email, password, push registration id and an Android flag as an int, copied from
 * the constructor without any checks.
 */
package com.pelbezo.registration;

/**
 * Body of the "UserMobileRegistration" request.
 */
public class RegistrationPostBean {

	String Email;
	String Password;
	String RegistrationId;
	int IsAndroidUser;

	public RegistrationPostBean(String email, String password, String registrationId, int isAndroidUser) {
		Email = email;
		Password = password;
		RegistrationId = registrationId;
		IsAndroidUser = isAndroidUser;
	}
}
