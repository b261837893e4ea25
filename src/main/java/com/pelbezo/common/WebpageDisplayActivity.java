/*
 * Shows one web page in a WebView with a header, a progress bar and support for a fullscreen
 * custom view. The page URL and title come from the intent extras "Content" and "Title". A
 * subclass can instead pass resource ids to the constructor, and these are written into the intent
 * before it is read. implementation checks connectivity, then loads the page with JavaScript and
 * DOM storage enabled. MyWebChromeClient moves the progress bar and can swap the activity content
 * for a custom view. mCustomView is set only while that view is showing, and the back handling
 * reads it.
 */
package com.pelbezo.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class WebpageDisplayActivity extends BaseActivity {

	/**
	 * Assigned in implementation, and onBackPressed and btnBackOnclick dereference it, so they
	 * need implementation to have run first.
	 */
	WebView webView;
	Bundle savedInstanceState;
	private RelativeLayout mContentView;
	private FrameLayout mCustomViewContainer;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	/**
	 * Created in implementation and kept so that onBackPressed can call onHideCustomView on the
	 * same instance that showed the view.
	 */
	private MyWebChromeClient mWebChromeClient = null;
	/**
	 * Non-null exactly while a custom view is showing: onShowCustomView sets it and
	 * onHideCustomView clears it.
	 */
	private View mCustomView;
	ProgressBar progressBar;
	/**
	 * Both are zero after the default constructor, so the caller's intent extras are used
	 * unchanged.
	 */
	private int mPageTitleResId, mPageUrlResId;

	public WebpageDisplayActivity() {
		// The default title resource is T_A_HOTEL, and the URL must arrive as the "Content" extra.
		super(R.layout.activity_webpage_display, R.string.T_A_HOTEL, true);
	}

	/**
	 * For the screens that show one page of the conference portal under their own heading.
	 */
	protected WebpageDisplayActivity(int titleResId, int urlResId) {
		super(R.layout.activity_webpage_display, titleResId, true);
		mPageTitleResId = titleResId;
		mPageUrlResId = urlResId;
	}

	@Override
	public void initialization() {
		Views.inject(this);
	}

	@Override
	public void implementation() {
		// When a URL resource was given, its strings overwrite any "Title" and "Content" extras,
		// so the single read path below serves both constructors.
		if (mPageUrlResId != 0)
			getIntent().putExtra("Title", getString(mPageTitleResId)).putExtra("Content", getString(mPageUrlResId));
		Bundle extras = getIntent().getExtras();
		String url = extras.getString("Content");
		String Title = extras.getString("Title");
		setContentView(R.layout.activity_webpage_display);
		webView = (WebView) findViewById(R.id.webViewContent);

		mWebChromeClient = new MyWebChromeClient();
		webView.setWebChromeClient(mWebChromeClient);

		progressBar = (ProgressBar) findViewById(R.id.loading);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);

		webView.getSettings();
		// An alpha of zero makes the WebView transparent, so the layout behind it shows until the
		// page paints.
		webView.setBackgroundColor(0x00000000);

		// The page loads only when the active network is connected. Otherwise a dialog is shown
		// and the WebView stays empty.
		if (isNetworkAvailable())
			gotoPage(url);
		else
			showNetworkErrorDialog();

		// setHeader inflates a ViewStub, which works only once, so it must run once per content
		// view.
		setHeader(Title, true);
	}

	@Override
	public void onBackPressed() {
		// Back closes things in this order: first an open custom view, then the WebView's history
		// one page at a time, and only then the screen.
		if (mCustomView != null)
			mWebChromeClient.onHideCustomView();
		else if (webView.canGoBack()) {
			webView.goBack();
		} else
			super.onBackPressed();

	}

	private void gotoPage(String url) {
		// The settings are applied before loadUrl so that the first page already runs with
		// JavaScript and DOM storage enabled.
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new Callback());
		webView.loadUrl(url);
	}

	/**
	 * Keeps every link inside this WebView.
	 */
	private class Callback extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning false makes the WebView load each clicked URL itself instead of handing it
			// to another app.
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed on key down, and onKeyUp performs the action once, so one press
		// acts once.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean returnValue;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Back is handled by onBackPressed. When that closes the screen, the current page is
				// replaced and stopped, so loading halts as the screen closes.
				onBackPressed();
				// This is true only when onBackPressed reached the default path and closed the
				// screen.
				if (isFinishing()) {
					webView.loadUrl("");
					webView.stopLoading();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			returnValue = true;
		} else
			returnValue = super.onKeyUp(keyCode, event);

		return returnValue;
	}

	@Override
	public void onResume() {
		super.onResume();
		getWindow().getDecorView().requestFocus();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network, so both no network and a
		// network that is not connected give false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * The OK button only dismisses the dialog and nothing retries, so the WebView stays empty
	 * until the screen is opened again.
	 */
	public void showNetworkErrorDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog
				.setMessage("Network connection is not available. Please check your internet connection and try again later.");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alertDialog.show();
	}

	private class MyWebChromeClient extends WebChromeClient {
		/**
		 * One fill-parent params object is shared by the container and by each custom view.
		 */
		FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		public void onProgressChanged(WebView view, int progress) {
			progressBar.setProgress(progress);
			// Only implementation makes the bar visible, so after the first page reaches 100 later
			// pages load without it.
			if (progress == 100) {progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// A second show request while one view is up is refused by calling its callback at
			// once.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}

			// The layout root is kept so that onHideCustomView can restore it with setContentView.
			mContentView = (RelativeLayout) findViewById(R.id.activity_main);
			mContentView.setVisibility(View.GONE);
			mCustomViewContainer = new FrameLayout(
					WebpageDisplayActivity.this);
			mCustomViewContainer.setLayoutParams(LayoutParameters);
			mCustomViewContainer.setBackgroundResource(android.R.color.black);
			view.setLayoutParams(LayoutParameters);
			mCustomViewContainer.addView(view);
			mCustomView = view;
			mCustomViewCallback = callback;
			mCustomViewContainer.setVisibility(View.VISIBLE);
			// The container replaces the whole content view, so the header and WebView are out of
			// the hierarchy until the view is hidden.
			setContentView(mCustomViewContainer);
		}

		@Override
		public void onHideCustomView() {

			// Does nothing when no custom view is showing, so both the WebView and onBackPressed
			// may call it.
			if (mCustomView == null) {
				return;
			} else {

				// Hide the custom view.
				mCustomView.setVisibility(View.GONE);
				// Remove the custom view from its container.
				mCustomViewContainer.removeView(mCustomView);
				mCustomView = null;
				mCustomViewContainer.setVisibility(View.GONE);
				// This tells the WebView that its custom view is gone.
				mCustomViewCallback.onCustomViewHidden();
				// Show the content view.
				mContentView.setVisibility(View.VISIBLE);
				setContentView(mContentView);
			}
		}
	}

	/**
	 * Adding header programatically
	 * 
	 * @param heading
	 *            name of the screen
	 */
	public void setHeader(String heading, boolean visible) {
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		// inflate replaces the stub in the hierarchy, so a later findViewById for vsHeader returns
		// null.
		View inflated = stub.inflate();
		TextView txtTitle = (TextView) inflated
				.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading);
		ImageView btnHome = (ImageView) inflated.findViewById(R.id.bckButton);
		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnBackOnclick(v);
			}
		});
		
		try {
		// If the inflated header has no sliding menu button, the caught NullPointerException
		// leaves the header working without it.
		ImageButton sliding=(ImageButton)inflated.findViewById(R.id.Header_IB_Sliding_Menu_Button);
		sliding.setOnClickListener(slidingMenuClickListner);
		}
		catch (NullPointerException e) {
		}
		setSlidingMenuContorls(savedInstanceState);
	}

	public void btnBackOnclick(View v) {
		// This is the same teardown as closing with the back key, but it finishes directly without
		// stepping back through WebView history.
		webView.loadUrl("");
		webView.stopLoading();
		finish();
	}

}
