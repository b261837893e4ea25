/*
 * Shows a registration web page in a WebView and drives a progress bar from the page's load
 * progress, hiding the bar once loading reaches 100. Setup first asks the base class whether the
 * network is reachable. If it is and a login bean was cached, it loads the mobile page with that
 * user's email in the query; otherwise it loads the URL from string resources. Offline, it shows
 * an alert and loads nothing. The header's home button opens a RegistrationDialog, whose submit
 * calls back into onRegistrationSubmitClicked and reloads the WebView with the entered email.
 */
package com.pelbezo.registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;
import com.pelbezo.common.MyCommon;
import com.pelbezo.login.LoginResponseBean;

public class FromMenuRegistrationActivity extends BaseActivity implements RegistrationClickEvent
{
	@InjectView(R.id.loading)
	ProgressBar progressBar;
	@InjectView(R.id.webViewContent)
	WebView webView;
	/**
	 * Captured once, when the activity is created, from the shared static field, so later changes
	 * to MyCommon.sLoginResponseBean are not seen by this instance.
	 */
	LoginResponseBean loginResponseBean=MyCommon.sLoginResponseBean;
	
	Bundle savedInstanceState;
	
  public FromMenuRegistrationActivity()
  {
    super(R.layout.activity_frommenu_registration, R.string.T_A_Register,true);
  }
  
  @Override
  public void initialization()
  {
	  Views.inject(this);
  }
  
  @Override
  public void implementation()
  {
	  // Looks up the same views that the @InjectView annotations name, so both fields are assigned
	  // here whatever injection did.
	  progressBar = (ProgressBar) findViewById(R.id.loading);
	  webView = (WebView) findViewById(R.id.webViewContent);
	  
	  progressBar.setProgress(0);
	  progressBar.setVisibility(ProgressBar.VISIBLE);
	  webView.setWebChromeClient(new WebChromeClient() {

	   // Progress runs from 0 to 100; the bar stays visible and keeps updating until a load
	   // reports exactly 100.
	   public void onProgressChanged(WebView view, int progress)
	   {
		   progressBar.setProgress(progress);
	    if(progress == 100)
	    {
	    	progressBar.setVisibility(ProgressBar.GONE);
	    }
	   }
	  });
	  
	  webView.getSettings();
	  
	  // Color 0 is fully transparent ARGB, so the activity background shows through the web page's
	  // empty areas.
	  webView.setBackgroundColor(0);
	  if(neurology.checkNetworkRechability())
	  {
		  if(loginResponseBean!=null)
			{
		  String registrationUrl="http://www.conference-portal.example/mobile/mobile.aspx?emailid="+Uri.encode(loginResponseBean.getEmail(), "@");
		
		  gotoPage(registrationUrl);
			}
			else
			{
			
		  gotoPage(getString(R.string.RegistrationUrl));
			}
	  }
	  else
	  {
			showNetworkErrorDialog();
	  }
	  
	  setHeader("REGISTRATION", true);
  }
  
  /**
   * Returns true whenever an active network exists, without checking whether it is actually
   * connected.
   */
  public boolean isNetworkAvailable() 
  {
	  ConnectivityManager cm = (ConnectivityManager) 
			  getSystemService(Context.CONNECTIVITY_SERVICE);
	  NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	  // if no network is available the active network info is null
	  if (activeNetwork != null) 
	  { 
	      return true;
	  }
	  return false;
  } 
	  /**
	   * Each call reapplies zoom, JavaScript and DOM storage settings and installs a fresh
	   * Callback before loading, so every load runs with the same configuration.
	   */
	  private void gotoPage(String url) {
		
		  WebSettings webSettings = webView.getSettings();	      
	      webSettings.setBuiltInZoomControls(true);
	      webSettings.setJavaScriptEnabled(true);
	      webSettings.setDomStorageEnabled(true); 
	      webView.setWebViewClient(new Callback());
	      webView.loadUrl(url);
	  }
	  
	  private class Callback extends WebViewClient
	  {

	      /**
	       * Returning false keeps link navigation inside this WebView instead of handing the URL
	       * to another app.
	       */
	      @Override
	      public boolean shouldOverrideUrlLoading(WebView view, String url) {
	          return false;
	      }

	  }
	  
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
	    // Back is consumed on key down so the back action runs once, in onKeyUp.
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
	    	  // Runs the base class's back handling; an exception is only printed, and the key
	    	  // still counts as handled.
	    	  super.onBackPressed();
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
	  
	  public void showNetworkErrorDialog()
	  {
	    // The dialog only dismisses; it offers no retry, so the WebView stays empty until the
	    // activity is reopened.
	    AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setMessage("Network connection is not available. Please check your internet connection and try again later.");
		alert.setButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		
	    alert.show();
	    
	  }
	  
	  
	  	/**
	  	 * On this screen the header's home button opens the email dialog instead of navigating.
	  	 */
	  	public void btnHomeOnclick(View v)
		{
			clickedRegistration();
		}
	  	
	  	public void clickedRegistration()
	  	{
	  		// The dialog casts this activity to RegistrationClickEvent, which it implements, so a
	  		// submitted email arrives at onRegistrationSubmitClicked.
	  		RegistrationDialog registrationDialog = new RegistrationDialog(this);
			registrationDialog.show();
	  	}
	  
	    public void setHeader(String heading, boolean visible)
	  	{
	  		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
	  		// A ViewStub removes itself when inflated, so setHeader works only once per activity;
	  		// a second call finds no stub.
	  		View inflated = stub.inflate();
	  		
	  		TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
	  		txtTitle.setText(heading);
	  		
	  		ImageView btnHome = (ImageView) inflated.findViewById(R.id.homeButton);
	  		btnHome.setOnClickListener(new View.OnClickListener()
	  		{
	  			@Override
	  			public void onClick(View v)
	  			{
	  				btnHomeOnclick(v);
	  			}
	  		});
	  		
	  		try
	  		{
	  			// The layout may lack this button, in which case findViewById returns null and the
	  			// NullPointerException is swallowed.
	  			ImageButton slidingMenuButton = (ImageButton) inflated.findViewById(R.id.Header_IB_Sliding_Menu_Button);
	  			slidingMenuButton.setOnClickListener(slidingMenuClickListner);
	  		}
	  		catch(NullPointerException exception)
	  		{
	  			// the header may have no sliding menu button
	  		}
	  		// Passes the stored bundle field to the base class's sliding menu setup after the
	  		// header exists.
	  		setSlidingMenuContorls(savedInstanceState);
	  	}

		@Override
		public void onRegistrationSubmitClicked(String emailAddress) 
		{			
			// Builds the same URL as for a cached login, but from the dialog's email, and replaces
			// the current page.
			String registrationUrl="http://www.conference-portal.example/mobile/mobile.aspx?emailid="+Uri.encode(emailAddress, "@");
			
			  gotoPage(registrationUrl);
		}
}
