/*
 * Shows one hotel's web page. implementation reads the address under "Content" and the header text
 * under "Title" from the launching Intent. It loads the address into a WebView when a connected
 * network exists and shows an error dialog otherwise. MyWebChromeClient drives the progress bar;
 * when page content asks for a custom view, such as full-screen video, it swaps the whole content
 * view for a black container and swaps back on hide. Back, from the hardware key or onBackPressed,
 * first leaves full-screen, then steps back in WebView history, and only then leaves the activity.
 */
package com.pelbezo.hotel;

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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Views;

import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;

public class HotelWebPageDisplayActivity extends BaseActivity {

	Bundle savedInstanceState;
	ProgressBar progressBar;
	WebView webView;
	private FrameLayout mCustomViewContainer;
	/**
	 * Non-null exactly while a custom view is shown. onShowCustomView, onHideCustomView and
	 * onBackPressed all branch on it.
	 */
	private View mCustomView;
	/**
	 * The normal layout root, kept so onHideCustomView can restore it as the content view.
	 */
	private RelativeLayout mContentView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	/**
	 * Kept in a field so onBackPressed can ask this same client to hide a full-screen view.
	 */
	private MyWebChromeClient mWebChromeClient = null;
	
	public HotelWebPageDisplayActivity() 
	{
		super(R.layout.activity_webpage_display,R.string.T_A_HOTEL,true);
	}
	
	@Override
	public void initialization() 
	{
		Views.inject(this);
	}

	@Override
	public void implementation() 
	{
		// Requires extras: if the activity is launched without any, b is null and getString
		// throws. Every HotelActivity handler supplies both keys, and a missing key yields null
		// for that value.
		Bundle b=getIntent().getExtras();
		final String url = b.getString("Content");
		final String Title = b.getString("Title");
	
			// Re-applies the layout before the views are looked up, so webView and progressBar
			// come from this layout instance.
			setContentView(R.layout.activity_webpage_display);
			
			webView = (WebView)this.findViewById(R.id.webViewContent);
			mWebChromeClient = new MyWebChromeClient();
			webView.setWebChromeClient(mWebChromeClient);
			progressBar = (ProgressBar)this.findViewById(R.id.loading);
			progressBar.setProgress(0);
			progressBar.setVisibility(View.VISIBLE);

			 webView.getSettings();
			 webView.setBackgroundColor(0);
			 // This check also requires isConnected, so a network that exists but is not connected
			 // leads to the dialog.
			 if(isNetworkAvailable())
			 {
				 gotoPage(url);			 
			 }
			 else
			 {
				 showNetworkErrorDialog();
			 }
		// Runs on both branches, so the title shows even without a network.
		setHeader(Title, true);
	}
	
	@Override
	public void onBackPressed() {
	    if (mCustomView != null) 
	    {
	        // Leaving full-screen takes priority over page history.
	        mWebChromeClient.onHideCustomView();
	    } 
	    else 
	    {
	        if (webView.canGoBack()) 
	        {
	            // Steps back through pages visited inside the WebView before the activity itself
	            // closes.
	            webView.goBack();
	        } 
	        else 
	        {
	            super.onBackPressed();
	        }
	    }

	}

	private class MyWebChromeClient extends WebChromeClient {
	    FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

	    @Override
	    public void onProgressChanged(WebView view, int progress) 
	    {
	        progressBar.setProgress(progress);
	        // Hidden at 100 and never shown again in this class, so later navigation inside the
	        // page shows no bar.
	        if (progress==100) 
	        {
	        	progressBar.setVisibility(View.GONE);
		    }	
	    }

	    @Override
	    public void onShowCustomView(View view, CustomViewCallback callback) 
	    {
	        // Only one custom view is allowed at a time; a second request is declined at once by
	        // telling its callback it is hidden.
	        if (mCustomView != null) {
	            callback.onCustomViewHidden();
	            return;
	        }
	        // The normal layout is hidden and kept so onHideCustomView can put it back.
	        mContentView = (RelativeLayout) findViewById(R.id.activity_main);
	        mContentView.setVisibility(View.GONE);
	        mCustomViewContainer = new FrameLayout(HotelWebPageDisplayActivity.this);
	        mCustomViewContainer.setLayoutParams(LayoutParameters);
	        mCustomViewContainer.setBackgroundResource(android.R.color.black);
	        view.setLayoutParams(LayoutParameters);
	        mCustomViewContainer.addView(view);
	        mCustomView = view;
	        mCustomViewCallback = callback;
	        mCustomViewContainer.setVisibility(View.VISIBLE);
	        // Replaces the whole content view, header included, with the black full-screen
	        // container.
	        setContentView(mCustomViewContainer);
	    }

	    @Override
	    public void onHideCustomView() 
	    {
	        // Does nothing when no custom view is shown, so a call from onBackPressed or the
	        // WebView in that state changes nothing.
	        if (mCustomView == null) {return;}             	
	        mCustomView.setVisibility(View.GONE);
	        mCustomViewContainer.removeView(mCustomView);
	        mCustomView = null;
	        mCustomViewContainer.setVisibility(View.GONE);
	        // Tells the WebView, through the callback saved in onShowCustomView, that its custom
	        // view has been hidden.
	        mCustomViewCallback.onCustomViewHidden();
	        mContentView.setVisibility(View.VISIBLE);
	        // Restores the saved normal layout as the content view.
	        setContentView(mContentView);
	    }
	}
	
	private void gotoPage(String url) {
        // Enable zoom, javascript and DOM storage
		WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDomStorageEnabled(true);
        
        // Stop local links and redirects from opening in browser instead of WebView
        webView.setWebViewClient(new Callback());
        // Load site
        webView.loadUrl(url);
    }
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back on key down; onKeyUp runs the back logic once, on release.
		return (keyCode == KeyEvent.KEYCODE_BACK) ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isConsumed;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
        	try{				
				// Goes through this class's onBackPressed, not the superclass's, so full-screen
				// and page history are handled before the activity is left.
				onBackPressed();
			}catch (Exception e) {
				e.printStackTrace();
			}
        	isConsumed = true;
        }
        else {
        	isConsumed = super.onKeyUp(keyCode, event);
        }
		return isConsumed;
		}
		
		
	
	@Override
	public void onResume() {
		super.onResume();
		getWindow().getDecorView().requestFocus();

	}
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	public void showNetworkErrorDialog()
	{
		 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	    	alertDialog.setMessage("Network connection is not available. Please check your internet connection and try again later.");
	    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	          
	         }
	     });
	   
	    alertDialog.show();
	}
	

	
	
	   private class Callback extends WebViewClient{

	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            // Returning false lets the WebView load every link and redirect itself.
	            return (false);
	        }

	    }
	 
	
	//Set header details like Header, Back Button, Sliding Menu Button etc
	public void setHeader(String heading, boolean visible) 
	{
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		// A stub can be inflated only once, so setHeader must run only once per screen.
		View inflated = stub.inflate();
		TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading); // string heading passed as parameter

		// This is the header's back button, and it is bound to btnBackOnclick.
		ImageView btnHome = (ImageView) inflated.findViewById(R.id.bckButton);
		btnHome.setOnClickListener(new View.OnClickListener()
		{
				@Override
				public void onClick(View v) 
				{
					btnBackOnclick(v);	
				}
		     });
		
		/*Code to initialize header sliding menu button*/
		try{
			// A header without a sliding menu button gives null here, and the NullPointerException
			// is swallowed.
			ImageButton slidingMenuButton = (ImageButton) inflated.findViewById(R.id.Header_IB_Sliding_Menu_Button);
			slidingMenuButton.setOnClickListener(slidingMenuClickListner);
		}catch (NullPointerException e) {
			// do nothing
		}
		setSlidingMenuContorls(savedInstanceState);
	}
		
	public void btnBackOnclick(View v) {

		Intent myIntent = new Intent(this, HotelActivity.class);
		// If HotelActivity is in the task, FLAG_ACTIVITY_CLEAR_TOP closes every activity above it,
		// including this one. This method does not call finish itself.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
	}
}
