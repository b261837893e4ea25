/*
 * Collects an email, a password and its confirmation, checks them, and posts them as JSON to the
 * "UserMobileRegistration" service. Checks run in order: all three fields filled, email matching
 * Android's EMAIL_ADDRESS pattern, then password equal to confirmation; the first failure shows
 * its alert and stops. Only when the network is reachable is the bean serialized with Gson and
 * sent through MyHttpConnection, with the shared asyncHttpResponseHandler receiving the result. A
 * "Results" value other than -1 logs the user in, stores the details in shared preferences and
 * opens the profile screen; -1 shows an email-exists dialog. The header back button and the back
 * key both finish the activity.
 */
package com.pelbezo.registration;

import android.content.Intent;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivityWithoutSm;
import com.pelbezo.common.MyCommon;
import com.pelbezo.common.MyCustomDialog;
import com.pelbezo.common.MyHttpConnection;
import com.pelbezo.login.LoginActivity;
import com.pelbezo.login.LoginResponseBean;
import com.pelbezo.profile.MyProfileActivity;
import com.pelbezo.sharedpreference.MySharedPref;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseActivityWithoutSm implements View.OnClickListener
{
	EditText etMail,etPassword,etConfirmPassword;
	Button submit,reset;
	
	public RegistrationActivity()
	{
		super(R.layout.activity_registration,R.string.T_A_Register);
	}

	@Override
	public void initialization() 
	{
		Views.inject(this);
	}

	@Override
	public void implementation() 
	{
		etMail=(EditText)findViewById(R.id.Login_ET_Email);
		etPassword=(EditText)findViewById(R.id.Login_ET_Password);
		etConfirmPassword=(EditText)findViewById(R.id.Login_ET_Confirm_Password);
		
		submit=(Button)findViewById(R.id.Btn_Submit);
		submit.setOnClickListener(this);
		reset=(Button)findViewById(R.id.Btn_Reset);
		reset.setOnClickListener(this);
		// The header stub can be inflated only once, so setHeader is called only here.
		setHeader("REGISTRATION", true);
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.Btn_Submit:

			clickedSubmit();
			break;
			
		case R.id.Btn_Reset:
			
			clickedReset();
			break;
		}
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP returns to an existing LoginActivity in the task and closes the
	 * activities above it.
	 */
	public void btnHomeOnclick(View v)
	{
		Intent myIntent = new Intent(this, LoginActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
	}
	
	public void clickedReset()
	{
		etMail.setText("");
		etPassword.setText("");
		etConfirmPassword.setText("");
	}
	
	public void clickedSubmit()
	{
		String confirmPass=MyCommon.getStringFromView(etConfirmPassword);
		String email=MyCommon.getStringFromView(etMail);
		String password=MyCommon.getStringFromView(etPassword);
		// A field counts as missing only when its text is empty; all three must be filled before
		// format checks run.
		if(confirmPass.equalsIgnoreCase("")||email.equalsIgnoreCase("")||password.equalsIgnoreCase(""))
		{
			Show_Alert_Dialog(R.string.M_Enter_Details);
		}
		else
		{
			// A bad email format shows the M_Email_Pass_No_Match message; mismatched passwords are
			// checked only after the email passes.
			if(!validEmail(email))
				Show_Alert_Dialog(R.string.M_Email_Pass_No_Match);
			else if(password.equals(confirmPass))
			{
                // Carries the entered email and password into the bean that callWebService
                // serializes.
                checkInternetConnection(new RegistrationPostBean(email, password, "", 1));
			}
			else
				Show_Alert_Dialog(R.string.M_Password_Confirm_Not_Match);
		}
	}
	
	private boolean validEmail(String email)
	{
	    Pattern pattern = android.util.Patterns.EMAIL_ADDRESS;
	    return pattern.matcher(email).matches();
	}
	
	public void checkInternetConnection(RegistrationPostBean registrationPostBean)
	{
		if(neurology.checkNetworkRechability())
		{			
			callWebService(registrationPostBean);
		}
		else
		{
			Show_No_Internet();
		}
	}
	public void callWebService(RegistrationPostBean registrationPostBean)
	{
		Gson gson= new Gson();
		String stingGson=gson.toJson(registrationPostBean);
		
		try{
		// UTF-8 is always supported, so the catch is not expected to run; if it did, nothing would
		// be sent and no message shown.
		StringEntity stringEntity = new StringEntity(stingGson, "UTF-8");
		
		MyHttpConnection.postWithJsonEntity(this, "UserMobileRegistration", stringEntity, asyncHttpResponseHandler);
		}catch(UnsupportedEncodingException ex){
		    ex.printStackTrace();
		}            
		
	}
	
	/**
	 * One handler instance serves every submit of this activity.
	 */
	AsyncHttpResponseHandler asyncHttpResponseHandler=new AsyncHttpResponseHandler()
	{

		@Override
		public void onFailure(Throwable error, String content)
		{
			Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			super.onFailure(error, content);
		}

		@Override
		public void onFinish() 
		{
			// The library calls onFinish after both success and failure, so the progress indicator
			// always closes.
			DismissProgress();
			super.onFinish();
		}

		@Override
		public void onStart() {
			DisplayProgress();
			super.onStart();
		}

		@Override
		public void onSuccess(String content)
		{
			// MyCommon converts the raw response into the JSON text parsed below.
			content = MyCommon.getJsonFromWebServiceResponse(content);
			try
			{
				JSONObject jsonObj=new JSONObject(content);
				// getInt throws JSONException when "Results" is missing or not a number, which the
				// catch reports as a fetch failure.
				int userId = jsonObj.getInt("Results");
				// E.g. {"Results":42} logs in user 42, while {"Results":-1} means the email is
				// already registered.
				if (userId!=-1)
				{
					// The email and password are read from the fields when the response arrives,
					// trimmed, rather than taken from the bean that was sent.
					MyCommon.sLoginResponseBean = new LoginResponseBean(userId,etMail.getText().toString().trim(),etPassword.getText().toString().trim(),0);
					// Persists the login so it is available beyond this session, alongside the
					// in-memory copy in MyCommon.
					MySharedPref.setLoginDetail(RegistrationActivity.this, MyCommon.sLoginResponseBean);
					
					Intent myIntent = new Intent(RegistrationActivity.this, MyProfileActivity.class);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myIntent);
				}
				else
				{
					MyCustomDialog customDialog = new MyCustomDialog(RegistrationActivity.this, "Neurology Conference", getString(R.string.T_D_Email_Exists));
					  customDialog.show();
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			}
			
			super.onSuccess(content);
		}
		
	};
	
	  public void setHeader(String heading, boolean visible)
	  	{
	  		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
	  		View inflated = stub.inflate();
	  		
	  		TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
	  		txtTitle.setText(heading);
	  		
	  		// Unlike the menu registration screen, this header wires the back button, which closes
	  		// the screen.
	  		ImageView btnHome = (ImageView) inflated.findViewById(R.id.bckButton);
	  		btnHome.setOnClickListener(new View.OnClickListener()
	  		{
	  			@Override
	  			public void onClick(View v)
	  			{
	  				btnBckOnclick(v);
	  			}
	  		});
	  		
	  	}
	  
	  
	  public void btnBckOnclick(View v)
	  {
	   finish();
	  }
	  
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
	    // Back is consumed on key down so finish runs once, in onKeyUp.
	    if(keyCode == KeyEvent.KEYCODE_BACK)
	    {
	      return true;
	    }
	    else
	    {
	      return super.onKeyDown(keyCode, event);
	    }
	  }
	  
	  @Override
	  public boolean onKeyUp(int keyCode, KeyEvent event)
	  {
	    if(keyCode == KeyEvent.KEYCODE_BACK)
	    {
	      try
	      {
	    	  finish();
	      }
	      catch(Exception e)
	      {
	        e.printStackTrace();
	      }
	      
	      return true;
	    }
	    else
	    {
	      return super.onKeyUp(keyCode, event);
	    }
	  }
	  
	  @Override
	  public void onResume()
	  {
	    super.onResume();
	    getWindow().getDecorView().requestFocus();
	  }
}
