/*
 * Shows the gallery's photo categories on the shared BaseActivity frame. When a network is
 * reachable, implementation() requests PhotoCategoryList, then installs the header whether or not
 * the request was sent. The handler wraps the request in a progress dialog and shows an alert on
 * failure. On success it unwraps the JSON from the XML envelope and parses it into PhotoItemBean
 * objects that back PhotoListAdapter.
 */
package com.pelbezo.photos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelbezo.MainActivity;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;
import com.pelbezo.common.MyCommon;
import com.pelbezo.common.MyHttpConnection;

import java.util.ArrayList;

/**
 * The photo categories of the conference's gallery.
 */
public class PhotoGalleryActivity extends BaseActivity {

	ListView lvList;
	Bundle savedInstanceState;

	public PhotoGalleryActivity() {
		super(R.layout.activity_photo_gallery, R.string.T_A_PHOTO_GALLERY, true);
	}

	@Override
	public void initialization() {

	}

	@Override
	public void implementation() {
		lvList = (ListView) findViewById(R.id.displayList);

		if (neurology.checkNetworkRechability()) {
			// The list stays without an adapter until the answer arrives on the main thread
			// through asyncHttpResponseHandler.
			MyHttpConnection.get("PhotoCategoryList", null, asyncHttpResponseHandler);
		} else {
			Show_No_Internet();
		}
		setHeader("PHOTO GALLERY", true);
	}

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
			// The JSON must be an array; each element's CategoryName key fills the bean field of
			// the same name.
			String jsonString = MyCommon.getJsonFromWebServiceResponse(response);
			ArrayList<PhotoItemBean> categories = new Gson().fromJson(jsonString,
					new TypeToken<ArrayList<PhotoItemBean>>() {
					}.getType());
			lvList.setAdapter(new PhotoListAdapter(PhotoGalleryActivity.this, categories));
			super.onSuccess(jsonString);
		}
	};

	public void btnHomeOnclick(View v) {
		Intent myIntent = new Intent(this, MainActivity.class);
		// The home button brings back an existing MainActivity, closing everything above it, and
		// then closes this screen too.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}

	public void setHeader(String heading, boolean isMenuVisible) {
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		// The header comes from a ViewStub, which can be inflated once, so this method must not be
		// called twice on one screen.
		View inflated = stub.inflate();
		TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading);

		inflated.findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnHomeOnclick(v);
			}
		});
		((ImageButton) inflated.findViewById(R.id.Header_IB_Sliding_Menu_Button))
				.setOnClickListener(slidingMenuClickListner);
		setSlidingMenuContorls(savedInstanceState);
	}
}
