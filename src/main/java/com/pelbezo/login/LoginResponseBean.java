/*
 * Holds the user fields parsed from a successful login reply (id, email, Android flag and
 * password), which LoginActivity keeps in a static field and in shared preferences.
 */
package com.pelbezo.login;

public class LoginResponseBean
{

	int		UserId;
	String	Email;
	int		IsAndroidUser;
	String	Password;

	public int getUserId ()
	{
		return UserId;
	}

	public void setUserId (int userId)
	{
		UserId = userId;
	}

	public int getIsAndroidUser ()
	{
		return IsAndroidUser;
	}

	public void setIsAndroidUser (int isAndroidUser)
	{
		IsAndroidUser = isAndroidUser;
	}

	public String getEmail ()
	{
		return Email;
	}

	public void setEmail (String email)
	{
		Email = email;
	}

	public String getPassword ()
	{
		return Password;
	}

	public void setPassword (String password)
	{
		Password = password;
	}

	public LoginResponseBean () {
		super ();
	}

	/**
	 * The argument order puts password before isAndroidUser, unlike the order of the fields.
	 */
	public LoginResponseBean (int userId, String email, String password, int isAndroidUser)
	{
		super ();
		UserId = userId;
		Email = email;
		IsAndroidUser = isAndroidUser;
		Password = password;
	}
}
