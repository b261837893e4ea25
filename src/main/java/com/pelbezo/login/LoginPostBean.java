/*
 * Carries the email and password typed on the login screen from clickedLoginSubmit to
 * callLoginWebService, which copies them into request parameters.
 */
package com.pelbezo.login;

public class LoginPostBean
{

	String	MEmail;
	String	Password;

	public LoginPostBean (String mEmail, String password)
	{
		super ();
		MEmail = mEmail;
		Password = password;
	}

	public void setMEmail (String mEmail)
	{
		MEmail = mEmail;
	}

	public String getMEmail ()
	{
		return MEmail;
	}

	public String getPassword ()
	{
		return Password;
	}

	public void setPassword (String password)
	{
		Password = password;
	}

}
