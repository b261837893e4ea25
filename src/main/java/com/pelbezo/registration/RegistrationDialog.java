/*
 * Shows a custom dialog, built from the forget-password layout, that asks for an email and passes
 * it to the host activity. The activity becomes the listener only if it implements
 * RegistrationClickEvent. Submit trims the text, shows a toast when it is empty, and otherwise
 * calls the listener, then dismisses the dialog; Cancel only dismisses it.
 */
package com.pelbezo.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelbezo.R;

public class RegistrationDialog
{
	Activity mActivity;
	Dialog mDialog;
	EditText etEmail;

    RegistrationClickEvent registrationClickEvent = null;

	public RegistrationDialog(Activity activity)
	{
    mActivity = activity;
    try
    {
      // If the cast fails, the listener stays null and Submit then does nothing.
      registrationClickEvent = (RegistrationClickEvent) activity;
    }
    catch(ClassCastException exception)
    {

    }
  }
  
  @SuppressLint("NewApi")
public void show()
  {
	  // Each show builds a new Dialog and replaces mDialog, and the button listeners dismiss
	  // whichever dialog is current.
	  mDialog = new Dialog(mActivity, R.style.CustomDialogTheme);
	  View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_forget_password, null);
	  etEmail = (EditText)dialogView.findViewById(R.id.Dialog_ET_Email);
	  Button btnSubmit = (Button)dialogView.findViewById(R.id.Btn_Submit);
	  btnSubmit.setOnClickListener(new View.OnClickListener() 
	  {
		@Override
		public void onClick(View v)
		{
			if(registrationClickEvent!=null && etEmail!=null)
			{
				String strEmail = etEmail.getText().toString().trim();
				if(strEmail.equalsIgnoreCase(""))
					Toast.makeText(mActivity, R.string.M_Enter_Email, Toast.LENGTH_SHORT).show();
				else
				{
					registrationClickEvent.onRegistrationSubmitClicked(strEmail);
					mDialog.dismiss();
					
				}
			}
		}
	});
	  
	  Button btnCancel = (Button)dialogView.findViewById(R.id.Btn_Cancel);
	  btnCancel.setOnClickListener(new View.OnClickListener() 
	  {
		@Override
		public void onClick(View v)
		{
			mDialog.dismiss();
		}
	});
	  
	  // The title must be removed before setContentView, or Android throws.
	  mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  mDialog.setContentView(dialogView);
	  mDialog.show();
	
  	}
}
