/*
 * Shows one web page, whose address is the R.string.ExhibitionUrl resource, inside a WebView with
 * a progress bar and a header. implementation wires a progress callback that hides the bar at 100.
 * It then loads the page only if neurology.checkNetworkRechability() passes, shows an error dialog
 * otherwise, and finally inflates the header. The back key is swallowed on key down and acted on
 * at key up. The header's home button returns to MainActivity and finishes this screen.
 */
package com.pelbezo.exhibition;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.pelbezo.MainActivity;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;

public class ExhibitionActivity extends BaseActivity {

	/**
	 * Passed to setSlidingMenuContorls at the end of setHeader.
	 */
	Bundle savedInstanceState;
	@InjectView(R.id.loading)
	ProgressBar progressBar;
	@InjectView(R.id.webViewContent)
    WebView webView;
	
	public ExhibitionActivity() 
	{
		super(R.layout.activity_exhibition,R.string.T_A_EXHIBITION,true);
	}
	
	@Override
	public void initialization() {
		Views.inject(this);
	}

	@Override
	public void implementation() 
	{
			// Looks both views up directly and assigns the same fields the @InjectView annotations
			// target, so the steps below do not depend on the injection done in initialization.
			progressBar = (ProgressBar)this.findViewById(R.id.loading);
			webView = (WebView)this.findViewById(R.id.webViewContent);
			
			// The bar starts at 0 and visible. This is the only place it is shown, so once it
			// hides at 100 it stays hidden for later navigation inside the WebView.
			progressBar.setProgress(0);
			progressBar.setVisibility(View.VISIBLE);
			webView.setWebChromeClient(new WebChromeClient() {
				  @Override
				  public void onProgressChanged(WebView view, int progress)
				     {
				       
				        // progress runs from 0 to 100 against the bar's default maximum of 100.
				        // For example, 40 fills the bar to 40 and keeps it visible, while 100
				        // hides it.
				        progressBar.setProgress(progress);
				        if (progress==100) {
				        	progressBar.setVisibility(View.GONE);
					    }					     
				     }
		     });
			
			webView.getSettings();

			// 0 is fully transparent ARGB, so whatever lies behind the WebView shows through until
			// the page paints.
			webView.setBackgroundColor(0);
			 // The page is loaded only when this check passes; otherwise the WebView stays empty
			 // and the dialog is the only feedback.
			 if(neurology.checkNetworkRechability())
			 {
				 	gotoPage(getString(R.string.ExhibitionUrl));
			 }
			 else
			 {
				 showNetworkErrorDialog();
			 }
			// Runs on both branches, so the header appears even without a network.
			setHeader("Exhibition", true);
	}
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // True whenever an active network exists, without asking whether it is connected.
	    return activeNetworkInfo != null;
	}
	
	private void gotoPage(String url) {
          // Enable zoom, javascript and DOM storage
			WebSettings webSettings = webView.getSettings();
	        // Settings are applied before loadUrl, so the first page already runs with JavaScript
	        // and DOM storage.
	        webSettings.setBuiltInZoomControls(true);
	        webSettings.setJavaScriptEnabled(true);
	        webSettings.setDomStorageEnabled(true);

        // Stop local links and redirects from opening in browser instead of WebView
        webView.setWebViewClient(new Callback());
        // Load site
        webView.loadUrl(url);
  }
     

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key on key down so the default back handling does not run; the action
		// happens in onKeyUp instead.
		return (keyCode == KeyEvent.KEYCODE_BACK) ? true : super.onKeyDown(keyCode, event);
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	try{				
									
						// Calls the superclass back handling directly. Any exception is printed,
						// and the key is still reported as handled.
						super.onBackPressed();
					}catch (Exception e) {
						e.printStackTrace();
						}		
		        return true;
		    }
	        else {
	        	return super.onKeyUp(keyCode, event);
	        }
		}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Puts focus back on the window's root view each time the activity resumes.
		getWindow().getDecorView().requestFocus();
	}
		
	public void showNetworkErrorDialog()
	{
		 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	    	alertDialog.setMessage("Network connection is not available. Please check your internet connection and try again later.");
	    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
	            // Only dismisses the dialog; nothing in this class retries the load.
	            dialog.dismiss();
	          
	         }
	     });
	   
	    alertDialog.show();
	}
	
	// Goes back to the home screen when the home button is clicked
		public void btnHomeOnclick(View v) {

			Intent myIntent = new Intent(this, MainActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
			// above it are closed instead of a second copy being stacked. finish() also removes
			// this screen in case MainActivity was not there.
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			finish();
		}
	
		//Set header details like Header, Home Button, Sliding Menu Button etc
		public void setHeader(String heading, boolean visible) 
		{
			ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
			// A ViewStub can be inflated only once, after which it leaves the view tree and
			// findViewById returns null, so setHeader must run only once per screen.
			View inflated = stub.inflate();

			TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
			txtTitle.setText(heading); // string heading passed as parameter

			ImageView btnHome = (ImageView) inflated.findViewById(R.id.homeButton);
			btnHome.setOnClickListener(new View.OnClickListener()
			{
					@Override
					public void onClick(View v) 
					{
						btnHomeOnclick(v);	
					}
			      });				
			
			//Wire the sliding menu button in the header
			try
			{
				// If the inflated header has no sliding menu button, findViewById returns null and
				// the NullPointerException from setOnClickListener is swallowed, leaving the
				// header without that button.
				ImageButton slidingMenuButton = (ImageButton) inflated.findViewById(R.id.Header_IB_Sliding_Menu_Button);
				slidingMenuButton.setOnClickListener(slidingMenuClickListner);				
			}catch (NullPointerException e) {
				// do nothing
			}
			setSlidingMenuContorls(savedInstanceState);
		}
		
		
	   private class Callback extends WebViewClient{

	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            // Returning false lets the WebView load every link and redirect itself.
	            return (false);
	        }

	    }
		
	
}
