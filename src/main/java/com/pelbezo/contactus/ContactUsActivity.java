/*
 * Contact form screen that collects name, email, mobile and comments and posts them as JSON to the
 * "SaveContact" service. clickedSubmit requires all four fields to be non-empty and the email to
 * match Patterns.EMAIL_ADDRESS. It then checks reachability and serialises a ContactItemsPostBean
 * with Gson. The shared asyncHttpResponseHandler shows progress while the request runs and reports
 * failure. On a positive "Results" value it confirms success and clears the form. The header's
 * home button returns to MainActivity.
 */
package com.pelbezo.contactus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelbezo.MainActivity;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;
import com.pelbezo.common.MyCommon;
import com.pelbezo.common.MyHttpConnection;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
	Button submit, reset;
	EditText etName, etMail, etMobile, etComments;
	Bundle savedInstanceState;

	public ContactUsActivity() {
		super(R.layout.activity_contact_us, R.string.T_A_CONTACT_US);
	}

	@Override
	public void initialization() {
		Views.inject(this);
	}

	@Override
	public void implementation() {
		etMail = (EditText) findViewById(R.id.Login_ET_Email);
		etName = (EditText) findViewById(R.id.Login_ET_Name);
		etMobile = (EditText) findViewById(R.id.Login_ET_Mobile);
		etComments = (EditText) findViewById(R.id.Login_ET_Comments);
		submit = (Button) findViewById(R.id.Btn_Submit);
		submit.setOnClickListener(this);
		reset = (Button) findViewById(R.id.Btn_Reset);
		reset.setOnClickListener(this);
		 setHeader("CONTACT US",true);
	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons by switching on the view id, and clicks from any other
		// id are ignored.
		switch (v.getId()) {
		case R.id.Btn_Submit:
			clickedSubmit();
			break;
		case R.id.Btn_Reset:
			clickedReset();
			break;

		default:
			break;
		}
	}

	/**
	 * Clear all views
	 */
	public void clickedReset() {
		etMail.setText("");
		etName.setText("");
		etMobile.setText("");
		etComments.setText("");

	}

	/**
	 * fetches data from views and validates and call post to send
	 */
	public void clickedSubmit() {
		String name = MyCommon.getStringFromView(etName);
		String email = MyCommon.getStringFromView(etMail);
		String mobile = MyCommon.getStringFromView(etMobile);
		String comments = MyCommon.getStringFromView(etComments);

		// The emptiness check runs first, so missing fields are reported before a bad email. For
		// example, name "Ann", email "ann@", mobile "1" and comments "hi" pass this check but fail
		// validEmail.
		if (name.equalsIgnoreCase("") || email.equalsIgnoreCase("") || mobile.equalsIgnoreCase("") || comments.equalsIgnoreCase("")) {
			Show_Alert_Dialog(R.string.M_Enter_Details);
		} else if (!validEmail(email)) {
			Show_Alert_Dialog(R.string.M_Email_Pass_No_Match);
		} else {
			ContactItemsPostBean contactItemsPostBean = new ContactItemsPostBean(
					name, email, mobile, comments);
			checkInternetConnection(contactItemsPostBean);
		}

	}

	/**
	 * Method used to validate email
	 * 
	 * @param email
	 * @return true if the email address is well formed
	 */
	private boolean validEmail(String email) {
		
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		// matches() needs the whole string to fit the pattern, so text before or after an address
		// makes it fail.
		return emailPattern.matcher(email).matches();
	}

	/**
	 * Checks if internet connection is available
	 * 
	 * @param contactItemsPostBean
	 *            obj of bean to call method if connection is available
	 */
	public void checkInternetConnection(ContactItemsPostBean contactItemsPostBean) {
		// Without reachability nothing is sent and the fields keep their values.
		if (neurology.checkNetworkRechability()) {
			callWebService(contactItemsPostBean);
		} else {
			Show_No_Internet();
		}
	}

	/**
	 * posts data to webservice
	 * 
	 * @param contactItemsPostBean
	 */
	public void callWebService(ContactItemsPostBean contactItemsPostBean) {
		Gson gson = new Gson();
		// The bean's fields become the keys of the JSON request body.
		String stingGson = gson.toJson(contactItemsPostBean);
		try {
			// Encoding as UTF-8 keeps non-ASCII input intact. If the encoding throws, the error is
			// only logged and no request or dialog follows.
			StringEntity stringEntity = new StringEntity(stingGson, "UTF-8");
			MyHttpConnection.postWithJsonEntity(ContactUsActivity.this,"SaveContact",stringEntity, asyncHttpResponseHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the response from the network call
	 */
	AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(Throwable error, String content) {
			Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			super.onFailure(error, content);
		}
		@Override
		public void onFinish() {
			DismissProgress();
			super.onFinish();
		}
		@Override
		public void onStart() {
			DisplayProgress();
			super.onStart();
		}
		@Override
		public void onSuccess(String response) {
			// The extracted text must be a JSON object with an integer "Results". A value of zero
			// or less shows nothing and keeps the form, and a missing key or bad JSON is only
			// logged.
			String jsonFromWebServiceResponse = MyCommon.getJsonFromWebServiceResponse(response);
			try {
				JSONObject jsonObject = new JSONObject(jsonFromWebServiceResponse);
				int result= jsonObject.getInt("Results");
				if(result>0){
					Show_Alert_Dialog(R.string.M_Reg_Success);
					clickedReset();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			// The parent handler receives the extracted JSON, not the raw response.
			super.onSuccess(jsonFromWebServiceResponse);
		}
	};
	
	public void btnHomeOnclick(View v) {
		Intent myIntent = new Intent(ContactUsActivity.this,
				MainActivity.class);
		// With CLEAR_TOP, activities above an existing MainActivity are finished, and finish()
		// also closes this screen.
		myIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}
	/**
	 **Adding header programatically*
	 * @param heading name of the screen
	 */
	public void setHeader(String heading,boolean visible){
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
        // The stub inflates only once, so setHeader runs a single time, from implementation.
        View inflated = stub.inflate();
        TextView txtTitle=(TextView)inflated.findViewById(R.id.txtVenueHeading);
        txtTitle.setText(heading);
        ImageView btnHome=(ImageView)inflated.findViewById(R.id.homeButton);
        btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnHomeOnclick(v);			
			}
		});
        
		try {
		// A header without the sliding menu button throws here, and the empty catch keeps the rest
		// of the header working.
		ImageButton sliding=(ImageButton)inflated.findViewById(R.id.Header_IB_Sliding_Menu_Button);
		sliding.setOnClickListener(slidingMenuClickListner);
		}
		catch (NullPointerException e) {
		}
		setSlidingMenuContorls(savedInstanceState);
	
	} 

}
