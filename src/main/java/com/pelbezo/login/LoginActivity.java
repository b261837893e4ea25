/*
 * Runs the login screen: it reads email and password, checks connectivity, posts them to the
 * LoginDetials service and, on success, keeps the returned user in MyCommon.sLoginResponseBean and
 * shared preferences before moving on. The forgot-password button opens ForgetPasswordDialog,
 * which calls back onForgetPasswordSubmitClicked to send a ForgotPassword GET request. Both
 * requests follow the same pattern: a handler field shows progress on start, hides it on finish,
 * and maps the integer Results field of the reply to a message dialog. Where login leads next
 * depends on the static MyCommon flags IS_CREATED, IS_MYFav and IS_MYNotes.
 */
package com.pelbezo.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelbezo.MainActivity;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivityWithoutSm;
import com.pelbezo.common.MyCommon;
import com.pelbezo.common.MyCustomDialog;
import com.pelbezo.common.MyHttpConnection;
import com.pelbezo.myfavorites.FavoriteActivity;
import com.pelbezo.notes.NoteListActivity;
import com.pelbezo.profile.MyProfileActivity;
import com.pelbezo.registration.RegistrationActivity;
import com.pelbezo.sharedpreference.MySharedPref;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivityWithoutSm implements View.OnClickListener, ForgetPasswordClickEvent
{

	EditText	etEmail, etPassword;
	Button	btnLogin, btnRegister, btnFrgtPassword;

	public LoginActivity ()
	{
		// Hands the layout and title resources to the base class; this activity never calls
		// setContentView itself.
		super (R.layout.activity_login, R.string.T_A_LOGIN);
	}

	@Override
	public void initialization ()
	{
		// Runs ButterKnife injection on this activity, although the fields used below are still
		// looked up by hand in implementation.
		Views.inject (this);
	}

	@Override
	public void implementation ()
	{
		etEmail = (EditText) findViewById (R.id.Login_ET_Email);
		etPassword = (EditText) findViewById (R.id.Login_ET_Password);

		btnLogin = (Button) findViewById (R.id.Btn_Login);
		// All three buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		btnLogin.setOnClickListener (this);

		btnRegister = (Button) findViewById (R.id.Btn_Register);
		btnRegister.setOnClickListener (this);

		btnFrgtPassword = (Button) findViewById (R.id.Btn_Forgot_Password);
		btnFrgtPassword.setOnClickListener (this);
		// setHeader inflates the header stub, so it may run only once per activity: after a
		// ViewStub inflates, it is removed from the layout and a second lookup of vsHeader returns
		// null.
		setHeader ("LOGIN", false);
	}

	@Override
	public void onClick (View v)
	{
		// Any other view id falls through to the default case and is ignored.
		switch (v.getId ())
		{
		case R.id.Btn_Login:
			clickedLoginSubmit ();
			break;
		case R.id.Btn_Register:
			clickedRegisterHere ();
			break;
		case R.id.Btn_Forgot_Password:
			clickedForgetPassword ();
			break;
		default:
			break;
		}
	}

	public void clickedRegisterHere ()
	{
		startActivity (new Intent (this, RegistrationActivity.class));
	}

	public void clickedForgetPassword ()
	{
		// A new dialog object is built on every click, and it reaches back to this activity
		// through the ForgetPasswordClickEvent interface this class implements.
		ForgetPasswordDialog forgetPasswordDialog = new ForgetPasswordDialog (this);
		forgetPasswordDialog.show ();
	}

	public void clickedLoginSubmit ()
	{
		String email = MyCommon.getStringFromView (etEmail);
		String password = MyCommon.getStringFromView (etPassword);
		// Both fields must be non-empty; if either is empty, the user only sees the enter-details
		// alert and nothing is sent.
		if (!email.equalsIgnoreCase ("") && !password.equalsIgnoreCase (""))
		{
			LoginPostBean loginPostBean = new LoginPostBean (email, password);
			checkInternetConnection (loginPostBean);
		}
		else
		{
			Show_Alert_Dialog (R.string.M_Enter_Details);
		}
	}

	public void checkInternetConnection (LoginPostBean loginPostBean)
	{
		// The request is made only when the reachability check on neurology passes; otherwise the
		// no-internet message is shown and the bean is dropped.
		if (neurology.checkNetworkRechability ())
		{
			callLoginWebService (loginPostBean);
		}
		else
		{
			Show_No_Internet ();
		}
	}

	// ******* Async For Login *******//
	public void callLoginWebService (LoginPostBean loginPostBean)
	{
		// Concatenating with an empty prefix turns a null email or password into the text "null"
		// rather than failing, so both keys are always present in the request.
		RequestParams params = new RequestParams ("Email", "" + loginPostBean.getMEmail ());
		params.put ("Password", "" + loginPostBean.getPassword ());
		// The call returns at once and the reply arrives later in asyncLoginResponseHandler, a
		// single instance reused for every login attempt.
		MyHttpConnection.post ("LoginDetials", params, asyncLoginResponseHandler);
	}

	/**
	 * The async-http library calls onStart before the request, then onSuccess or onFailure, then
	 * onFinish, so the progress shown in onStart is hidden again in onFinish.
	 */
	AsyncHttpResponseHandler	asyncLoginResponseHandler	= new AsyncHttpResponseHandler ()
												{

													@Override
													public void onFailure (Throwable error, String content)
													{
														Show_Alert_Dialog (R.string.M_Unable_To_Fetch_Data);
														super.onFailure (error, content);
													}

													@Override
													public void onFinish ()
													{
														DismissProgress ();
														super.onFinish ();
													}

													@Override
													public void onStart ()
													{
														DisplayProgress ();
														super.onStart ();
													}

													@Override
													public void onSuccess (String content)
													{
														// The raw reply goes through
														// MyCommon.getJsonFromWebServiceResponse before
														// parsing, and that extracted JSON, not the raw
														// content, is what is passed to super.onSuccess at
														// the end.
														String jsonResponse = MyCommon
																.getJsonFromWebServiceResponse (content);
														try
														{
															JSONObject jObject = new JSONObject (jsonResponse);
															// Results selects the outcome: -1 shows the
															// email-not-exists dialog, -2 the password-incorrect
															// dialog, and any positive value continues with the
															// login; 0 or a value below -2 matches no branch and
															// the user sees nothing.
															int nResponse = jObject.getInt ("Results");
															if (nResponse == -1)
															{
																new MyCustomDialog (
																		LoginActivity.this,
																		"Neurology Conference",
																		getString (R.string.T_D_Email_Not_Exists))
																		.show ();
															}
															else if (nResponse == -2)
															{
																new MyCustomDialog (
																		LoginActivity.this,
																		"Neurology Conference",
																		getString (R.string.T_D_Password_incorrect))
																		.show ();
															}
															else if (nResponse > 0)
															{
																// For example, Results 5 with UserDetails holding
																// UserId "12" and IsAndroidUser "1" yields a bean
																// with userId 12 and isAndroidUser 1, because both
																// numbers are read as strings and converted with
																// Integer.valueOf.
																JSONObject jObjectUserDetails = jObject
																		.getJSONObject ("UserDetails");
																LoginResponseBean loginResponseBean = new LoginResponseBean ();
																loginResponseBean.setEmail (jObjectUserDetails
																		.getString ("Email"));
																loginResponseBean
																		.setIsAndroidUser (Integer
																				.valueOf (jObjectUserDetails
																						.getString ("IsAndroidUser")));
																loginResponseBean.setPassword (jObjectUserDetails
																		.getString ("Password"));
																loginResponseBean.setUserId (Integer
																		.valueOf (jObjectUserDetails
																				.getString ("UserId")));
																// The logged-in user is set on the static field
																// first, and that same reference is then written to
																// shared preferences.
																MyCommon.sLoginResponseBean = loginResponseBean;
																MySharedPref.setLoginDetail (LoginActivity.this,
																		MyCommon.sLoginResponseBean);

																// With IS_CREATED set, the activity closes and opens
																// FavoriteActivity if IS_MYFav is set, otherwise
																// NoteListActivity if IS_MYNotes is set; with
																// neither flag set, it only closes.
																if (MyCommon.IS_CREATED)
																{
																	finish ();

																	if (MyCommon.IS_MYFav)
																	{
																		startActivity (new Intent (LoginActivity.this,
																				FavoriteActivity.class));
																	}
																	else if (MyCommon.IS_MYNotes)
																	{
																		startActivity (new Intent (LoginActivity.this,
																				NoteListActivity.class));
																	}
																}
																else
																{
																	// Without IS_CREATED, the user goes on to
																	// MyProfileActivity, and the login screen is
																	// finished so back does not return to it.
																	startActivity (new Intent (LoginActivity.this,
																			MyProfileActivity.class));
																	finish ();
																}
															}
														}
														catch (JSONException e)
														{
															// A missing key or malformed reply lands here and
															// shows the same message as a network failure.
															e.printStackTrace ();
															Show_Alert_Dialog (R.string.M_Unable_To_Fetch_Data);
														}
														super.onSuccess (jsonResponse);
													}
												};

	// ************ Forget Password ************//

	AsyncHttpResponseHandler	asyncForgetPasswordResponseHandler	= new AsyncHttpResponseHandler ()
																	{

																		// Mirrors the login handler's progress and failure
																		// handling for the ForgotPassword request started in
																		// onForgetPasswordSubmitClicked.
																		@Override
																		public void onFailure (Throwable error,
																				String content)
																		{
																			Show_Alert_Dialog (R.string.M_Unable_To_Fetch_Data);
																			super.onFailure (error, content);
																		}

																		@Override
																		public void onFinish ()
																		{
																			DismissProgress ();
																			super.onFinish ();
																		}

																		@Override
																		public void onStart ()
																		{
																			DisplayProgress ();
																			super.onStart ();
																		}

																		@Override
																		public void onSuccess (String content)
																		{
																			String jsonResponse = MyCommon
																					.getJsonFromWebServiceResponse (content);
																			try
																			{
																				JSONObject jObject = new JSONObject (
																						jsonResponse);
																				int nResponse = jObject
																						.getInt ("Results");
																				// Only -1 (email not found) and 1 (email sent)
																				// produce a dialog; any other Results value ends
																				// silently with just the progress hidden.
																				if (nResponse == -1)
																				{
																					new MyCustomDialog (
																							LoginActivity.this,
																							"Neurology Conference",
																							getString (R.string.T_D_Email_Not_Exists))
																							.show ();
																				}
																				else if (nResponse == 1)
																				{
																					new MyCustomDialog (
																							LoginActivity.this,
																							"Neurology Conference",
																							getString (R.string.T_D_Email_Sent))
																							.show ();
																				}
																			}
																			catch (JSONException jexcp)
																			{
																				jexcp.printStackTrace ();
																				Show_Alert_Dialog (R.string.M_Unable_To_Fetch_Data);
																			}

																			super.onSuccess (jsonResponse);

																		}
																	};

	// ********** Click Home Button ************//
	public void btnHomeOnclick (View v)
	{
		Intent myIntent = new Intent (LoginActivity.this, MainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
		// task instead of stacking another copy on top, and finish then closes this screen as
		// well.
		myIntent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity (myIntent);
		finish ();

	}

	public void setHeader (String pageHeading, boolean btnSubmit)
	{
		ViewStub stub = (ViewStub) findViewById (R.id.vsHeader);
		View inflated = stub.inflate ();
		TextView txtVenueHeading = (TextView) inflated.findViewById (R.id.txtVenueHeading);
		txtVenueHeading.setText (pageHeading);
		// The home icon in the inflated header forwards to btnHomeOnclick, which returns to
		// MainActivity.
		ImageView homeButton = (ImageView) inflated.findViewById (R.id.homeButton);
		homeButton.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				btnHomeOnclick (v);
			}
		});

	}

	/* when dialog forget password submit clicked */
	@Override
	public void onForgetPasswordSubmitClicked (String emailAddress)
	{
		// The dialog has already trimmed the address and checked that it is non-empty, so only
		// connectivity is checked here before the GET is sent.
		if (neurology.checkNetworkRechability ())
		{
			RequestParams mRequestParams = new RequestParams ("Email", "" + emailAddress);
			MyHttpConnection.get ("ForgotPassword", mRequestParams, asyncForgetPasswordResponseHandler);
		}
		else
		{
			Show_No_Internet ();
		}
	}

	/* back key press is consumed here and handled in onKeyUp */

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		else
		{
			return super.onKeyDown (keyCode, event);
		}
	}

	/* when back key is released */
	@Override
	public boolean onKeyUp (int keyCode, KeyEvent event)
	{
		boolean bReturn;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Any exception thrown while handling back is printed and swallowed, and the key is
			// still reported as handled.
			try
			{
				super.onBackPressed ();
			}
			catch (Exception e)
			{
				e.printStackTrace ();
			}
			bReturn = true;
		}
		else
		{
			bReturn = super.onKeyUp (keyCode, event);
		}
		return bReturn;
	}

	/**
	 * Gives focus back to the window's decor view on resume
	 */
	@Override
	public void onResume ()
	{
		super.onResume ();
		getWindow ().getDecorView ().requestFocus ();

	}
}
