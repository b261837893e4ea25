/*
 * Shows the signed-in user's programme notes for one of three days and opens a note when a row is
 * tapped. On start and on each day-button tap it checks connectivity, then sends a GET to
 * "ProgramNoteList" with the day and user id. The reply is parsed with Gson into
 * NoteListResponseBean items and shown through a new NoteListAdapter. The static daySelected is
 * the shared state: onClick sets it, callWebService reads it, and it is reset to 1 once the
 * request has been issued. A row tap passes the user id and that row's programme id to
 * NotesActivity.
 */
package com.pelbezo.notes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelbezo.MainActivity;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;
import com.pelbezo.common.MyCommon;
import com.pelbezo.common.MyHttpConnection;
import com.pelbezo.login.LoginResponseBean;
import com.pelbezo.scientific.ProgramListAdapter;

import java.util.ArrayList;

public class NoteListActivity extends BaseActivity implements View.OnClickListener 
{
	
	@InjectView(R.id.btnDay1) ImageButton day1 ;
	@InjectView(R.id.btnDay2) ImageButton day2 ;
	@InjectView(R.id.btnDay3) ImageButton day3 ;
	/**
	 * Read once, when the activity is built, from the login state held in MyCommon; it supplies
	 * the UserId for both the list request and the extras passed to NotesActivity.
	 */
	LoginResponseBean loginResponseBean = MyCommon.sLoginResponseBean;
	
	NoteListResponseBean  noteListResponseBeanVal;
	ListView lvList;
	ProgramListAdapter.ViewHolder holderVal;
	ArrayList<NoteListResponseBean> noteList = new ArrayList<NoteListResponseBean>();
	/**
	 * Static, so it is one value shared by every instance; callWebService turns it into the Day
	 * parameter.
	 */
	public static int daySelected = 1;
	
	/**
	 * Not assigned anywhere in this class, so it is still null when setHeader passes it to
	 * setSlidingMenuContorls.
	 */
	Bundle savedInstanceState;
	
	public NoteListActivity() {
		super(R.layout.activity_mynotes, R.string.T_A_MY_NOTE, true);
	}

	@Override
	public void initialization() 
	{
		Views.inject(this);
	}

	@Override
	public void implementation() 
	{
		// Looks the buttons up again after injection and registers this activity as their click
		// listener, which sends taps to onClick.
		day1 = (ImageButton) findViewById(R.id.btnDay1); 
		day1.setOnClickListener(this);
		
		day2 = (ImageButton) findViewById(R.id.btnDay2);
		day2.setOnClickListener(this);
		
		day3 = (ImageButton) findViewById(R.id.btnDay3);
		day3.setOnClickListener(this);
		
		// The first fetch needs connectivity; without it only the no-internet notice is shown and
		// the list stays empty.
		if(neurology.checkNetworkRechability()==true){
			callWebService();
		}
		else {
			Show_No_Internet();
		}
		
		setHeader("MY NOTE", true);
		
		// Day 1 starts highlighted, which matches the default daySelected of 1 used by the request
		// above.
		setButtonImage();
		
		lvList = ((ListView)findViewById(R.id.displayList));
		lvList.setOnItemClickListener(itemClickListener);
	}

	private void setButtonImage() 
	{
		day1.setImageResource(R.drawable.day_1_sp_hvr);
		day2.setImageResource(R.drawable.day_2_sp);
		day3.setImageResource(R.drawable.day_3_sp);
	}

	@Override
	public void onClick(View v) {
		// the selected day only applies to the request fired here; it falls back to day 1 afterwards
		switch (v.getId())
		{
		
			// Each case highlights the tapped day with its "_hvr" drawable and resets the other
			// two, then fetches that day. For example, tapping day 3 sends Day=3, and daySelected
			// goes back to 1 straight after the request is issued.
			case R.id.btnDay1:
				daySelected = 1;
				day1.setImageResource(R.drawable.day_1_sp_hvr);
				day2.setImageResource(R.drawable.day_2_sp);
				day3.setImageResource(R.drawable.day_3_sp);
				if(neurology.checkNetworkRechability()==true){
					callWebService();
				}
				else {
					Show_No_Internet();
				}
				daySelected = 1;
			break;

			case R.id.btnDay2:
				daySelected = 2;
				day1.setImageResource(R.drawable.day_1_sp);
				day2.setImageResource(R.drawable.day_2_sp_hvr);
				day3.setImageResource(R.drawable.day_3_sp);
				if(neurology.checkNetworkRechability()==true){
					callWebService();
				}
				else {
					Show_No_Internet();
				}
				daySelected = 1;
			break;

			case R.id.btnDay3:
				daySelected = 3;
				day1.setImageResource(R.drawable.day_1_sp);
				day2.setImageResource(R.drawable.day_2_sp);
				day3.setImageResource(R.drawable.day_3_sp_hvr);
				if(neurology.checkNetworkRechability()==true){
					callWebService();
				}
				else {
					Show_No_Internet();
				}
				daySelected = 1;
			break;

		}
	}
	
	/**
	 * The stub replaces itself when inflated, so this can run only once; a second call would get
	 * null from findViewById and fail.
	 */
	public void setHeader(String heading,boolean isAlive) //for setting the venue and header of the screen
	{
        ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
        View inflated = stub.inflate();
        
        TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
        txtTitle.setText(heading);
        

        ImageView btnHome = (ImageView)inflated.findViewById(R.id.homeButton);
        btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnHomeOnclick(v);
			}
		});
        
//      for setting up the sliding menu button click listener
        try {
			((ImageButton) inflated
					.findViewById(R.id.Header_IB_Sliding_Menu_Button))	.setOnClickListener(slidingMenuClickListner);
		} catch (NullPointerException e) {
		}
        
//        set up the sliding menu control
		setSlidingMenuContorls(savedInstanceState);

	}
	
	public void btnHomeOnclick(View v) {
		// CLEAR_TOP brings an existing MainActivity on the back stack to the front and removes the
		// activities above it; finish closes this screen as well.
		Intent myIntent = new Intent(this, MainActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}
	
	/**
	 * Both values are sent as strings. For example, daySelected 2 and user id 7 give Day="2" and
	 * UserId="7".
	 */
	public  void callWebService(){
		 RequestParams params = new RequestParams("Day",""+daySelected);
		 params.put("UserId", ""+loginResponseBean.getUserId());
		 
		 MyHttpConnection.get("ProgramNoteList", params, asyncHttpResponseHandler);
	}
	
	AsyncHttpResponseHandler asyncHttpResponseHandler =new AsyncHttpResponseHandler(){
		
		@Override
		public void onSuccess(String content) {
			// Strips the service wrapper through MyCommon, then parses the JSON array; each reply
			// replaces noteList and the list's adapter outright.
			String simpleJson = MyCommon.getJsonFromWebServiceResponse(content);
			Gson gson = new Gson();
			noteList = gson.fromJson(simpleJson, new TypeToken<ArrayList<NoteListResponseBean>>(){}.getType());
			
			lvList.setAdapter(new NoteListAdapter(NoteListActivity.this, noteList));
			super.onSuccess(simpleJson);
		}
		
		@Override
		public void onStart() {
			// The progress indicator opens here and closes in onFinish, which covers both the
			// success and the failure path.
			DisplayProgress();
			super.onStart();
		}
		
		@Override
		public void onFinish() {
			DismissProgress();
			super.onFinish();
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			// On failure the adapter is not changed, so rows from an earlier successful fetch stay
			// visible.
			Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			super.onFailure(error, content);
		}
	};
	
	AdapterView.OnItemClickListener itemClickListener =new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item comes from the adapter now set on the list, so the position matches the row
			// the user saw.
			NoteListAdapter  noteListAdapter = (NoteListAdapter) lvList.getAdapter();
			Intent intent = new Intent(NoteListActivity.this, NotesActivity.class);
			Bundle bundle= new Bundle();
			
			bundle.putString("UserId", String.valueOf(loginResponseBean.getUserId()));
			bundle.putString("ProgramId", String.valueOf(noteListAdapter.getItem(position).getProgrammeId()));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

}
