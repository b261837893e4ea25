/*
 * Lists the presentations for one day and opens the document of a tapped row. implementation()
 * attaches the row click listener. If a network is reachable, it sends the day from the intent to
 * PresentationListByDay, and then it builds a header with a back button. The handler parses the
 * unwrapped JSON into PresentationItemBean rows for PresentationAdapter. A click passes the row's
 * presenter name and address to WebpageDisplayActivity as its Title and Content extras.
 */
package com.pelbezo.presentations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;
import com.pelbezo.common.MyCommon;
import com.pelbezo.common.MyHttpConnection;
import com.pelbezo.common.WebpageDisplayActivity;

import java.util.ArrayList;

/**
 * The presentations of the day in the "day" extra; a row opens its document.
 */
public class PresentationDetailActivity extends BaseActivity {

	ListView lvList;
	Bundle savedInstanceState;

	public PresentationDetailActivity() {
		super(R.layout.activity_presentation_detail, R.string.T_A_PRESENTATION, true);
	}

	@Override
	public void initialization() {

	}

	@Override
	public void implementation() {
		lvList = (ListView) findViewById(R.id.displayList);
		// The listener is attached before any data exists; it only fires once the adapter set in
		// onSuccess supplies rows.
		lvList.setOnItemClickListener(itemClickListener);

		if (neurology.checkNetworkRechability()) {
			callWebService();
		} else {
			Show_No_Internet();
		}
		setHeader("PRESENTATION", true);
	}

	public void callWebService() {
		// The caller must put the "day" extra; its value goes unchanged into the Day query
		// parameter.
		RequestParams params = new RequestParams("Day", getIntent().getStringExtra("day"));
		MyHttpConnection.get("PresentationListByDay", params, asyncHttpResponseHandler);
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
			// Any JSON array of presentation objects is accepted; fields missing from an element
			// stay unset in its bean.
			String jsonString = MyCommon.getJsonFromWebServiceResponse(response);
			ArrayList<PresentationItemBean> presentations = new Gson().fromJson(jsonString,
					new TypeToken<ArrayList<PresentationItemBean>>() {
					}.getType());
			// The row layout is passed in, so the same adapter class can draw other row designs.
			lvList.setAdapter(new PresentationAdapter(PresentationDetailActivity.this,
					R.layout.row_presentation_detail, presentations));
			super.onSuccess(jsonString);
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// getItemAtPosition asks the adapter, so this cast holds only while the list is backed
			// by PresentationItemBean rows.
			PresentationItemBean presentation = (PresentationItemBean) parent.getItemAtPosition(position);
			Intent intent = new Intent(PresentationDetailActivity.this, WebpageDisplayActivity.class);
			// WebpageDisplayActivity reads the page title and address from the Title and Content
			// extras, the same pair LocationMapActivity fills in.
			intent.putExtra("Title", presentation.getPersentorName());
			intent.putExtra("Content", presentation.getPersentorURL());
			startActivity(intent);
		}
	};

	public void setHeader(String heading, boolean isMenuVisible) {
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		View inflated = stub.inflate();
		TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading);

		ImageButton btnBack = (ImageButton) inflated.findViewById(R.id.bckButton);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike the home button on the list screens, back only closes this screen and
				// returns to whatever opened it.
				finish();
			}
		});
		((ImageButton) inflated.findViewById(R.id.Header_IB_Sliding_Menu_Button))
				.setOnClickListener(slidingMenuClickListner);
		setSlidingMenuContorls(savedInstanceState);
	}
}
