/*
 * Shows a custom-themed dialog that asks for an email address and passes a trimmed, non-empty
 * address to the host activity through ForgetPasswordClickEvent. The constructor captures the
 * activity as both context and listener, and show builds and displays a fresh dialog on each call.
 */
package com.pelbezo.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelbezo.R;

public class ForgetPasswordDialog
{

	Dialog				mDialog;
	Activity			mActivity;
	ForgetPasswordClickEvent	forgetPasswordClickEvent	= null;
	EditText			etEmail;

	public ForgetPasswordDialog (Activity activity)
	{
		mActivity = activity;
		try
		{
			// If the activity does not implement the interface, the cast fails silently and the
			// listener stays null, so Submit then does nothing.
			forgetPasswordClickEvent = (ForgetPasswordClickEvent) activity;
		}
		catch (ClassCastException exception)
		{}
	}

	@SuppressLint ("NewApi")
	public void show ()
	{
		mDialog = new Dialog (mActivity,R.style.CustomDialogTheme);
		View view = mActivity.getLayoutInflater ().inflate (R.layout.dialog_forget_password, null);
		etEmail = (EditText) view.findViewById (R.id.Dialog_ET_Email);
		((Button) view.findViewById (R.id.Btn_Submit)).setOnClickListener (new OnClickListener ()
		{

			@Override
			public void onClick (View v)
			{
				if (forgetPasswordClickEvent != null && etEmail != null)
				{
					String strEmail = etEmail.getText ().toString ().trim ();
					if (strEmail.equalsIgnoreCase (""))
						Toast.makeText (mActivity, R.string.M_Enter_Email, Toast.LENGTH_SHORT).show ();
					else
					{
						forgetPasswordClickEvent.onForgetPasswordSubmitClicked (strEmail);
						mDialog.dismiss ();
					}
				}
			}
		});

		((Button) view.findViewById (R.id.Btn_Cancel)).setOnClickListener (new OnClickListener ()
		{

			@Override
			public void onClick (View v)
			{
				mDialog.dismiss ();
			}
		});
		// This must run before setContentView, because Android rejects window feature requests
		// once content has been set.
		mDialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
		mDialog.setContentView (view);
		mDialog.show ();
	}
}
