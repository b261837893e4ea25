/*
 * Loads, edits and saves the user's note for one programme. It takes the UserId and ProgramId
 * string extras, fetches the stored note from "NotesByProgramId", and puts its Description into
 * the text box when it is not null. Tapping save copies the ids and text into a ProgramNoteBean,
 * serialises it with Gson and posts it as JSON to "ProgramNoteUpdate". A "saved" dialog appears
 * only when the reply's Results is above zero. Both response handlers show progress on start, hide
 * it on finish, and show the same alert on failure.
 */
package com.pelbezo.notes;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;
import com.pelbezo.common.MyCommon;
import com.pelbezo.common.MyCustomAlertDialog;
import com.pelbezo.common.MyHttpConnection;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class NotesActivity extends BaseActivity implements View.OnClickListener {

	EditText noteText;
	Button btnSave;
	/**
	 * Kept as strings from the extras and parsed to int only when a note is saved.
	 */
	String userId, programId;
	ProgramNoteBean programNoteBean;
	ProgramNoteResponseBean programNoteResponseBean;

	Bundle savedInstanceState;
	
	public NotesActivity() {
		super(R.layout.activity_notes, R.string.T_A_NOTES, true);
	}

	@Override
	public void initialization() {

	}

	@Override
	public void implementation() {

		// Expects the two string extras that NoteListActivity adds; if there are no extras at all,
		// getExtras returns null and the next line fails.
		Bundle bundle = getIntent().getExtras();

		userId = bundle.getString("UserId");
		programId = bundle.getString("ProgramId");

		if (neurology.checkNetworkRechability()) { 
			callGetNoteByIdWebService();
		} 
		else {
			Show_No_Internet();
		}
		
		noteText = (EditText) findViewById(R.id.noteText);
		btnSave = (Button) findViewById(R.id.Btn_Save);
		btnSave.setOnClickListener(this);
		setHeader("MY NOTE", true);

	}

	public void callGetNoteByIdWebService() {
		RequestParams params = new RequestParams("ProgramId", "" + programId);
		params.put("UserId", "" + userId);

		MyHttpConnection.get("NotesByProgramId", params, asyncHttpGetNoteByIdResponseHandler);
	}

	@Override
	public void onClick(View v) {
		// The bean must be built first, because clickedSaveNote sends whatever the programNoteBean
		// field holds.
		populateNoteBean();
		clickedSaveNote();
	}

	/**
	 * Unlike the list screen, the back button here only finishes this activity and does not
	 * restart MainActivity.
	 */
	public void setHeader(String heading, boolean isAlive) // for setting the
															// venue and header
															// of the screen
	{

		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		View inflated = stub.inflate();

		TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading);

		ImageButton btnHome = (ImageButton) inflated.findViewById(R.id.bckButton);
		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// for setting up the sliding menu button click listener
		try {
			((ImageButton) inflated.findViewById(R.id.Header_IB_Sliding_Menu_Button))
					.setOnClickListener(slidingMenuClickListner);
		} catch (NullPointerException e) {
		}

		// set up the sliding menu control
		setSlidingMenuContorls(savedInstanceState);

	}

	public void clickedSaveNote() {

		if (neurology.checkNetworkRechability() == true) {
			callWebService(programNoteBean);
		} else {
			Show_No_Internet();
		}
	}

	// for posting note to server
	public void callWebService(ProgramNoteBean programNoteBean) {
		// Gson uses the bean's field names as keys. For example, user 5, programme 12 and text
		// "hi" give {"UserId":5,"ProgramId":12,"Description":"hi"}.
		Gson gson = new Gson();
		String stingGson = gson.toJson(programNoteBean);
		StringEntity stringEntity;
		try {
			// UTF-8 is a standard charset on every Java platform; if the exception were thrown,
			// only the stack trace is printed and nothing is posted.
			stringEntity = new StringEntity(stingGson, "UTF-8");
			MyHttpConnection.postWithJsonEntity(this, "ProgramNoteUpdate", stringEntity, asyncHttpResponseHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void populateNoteBean() {
		programNoteBean = new ProgramNoteBean();
		
		// parseInt throws NumberFormatException on a null or non-numeric string; the ids passed
		// from the list screen are built with String.valueOf on ints.
		programNoteBean.setUserId(Integer.parseInt(userId));
		programNoteBean.setProgramId(Integer.parseInt(programId));
		programNoteBean.setDescription(MyCommon.getStringFromView(noteText));
	}

	AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(String content) {

			String simpleJson = MyCommon.getJsonFromWebServiceResponse(content);
			int countVal = 0;

			try {
				JSONObject jsonObject = new JSONObject(simpleJson);
				// getInt throws when "Results" is missing or not a number, which leads to the
				// alert below. A value of 0 or less shows nothing.
				countVal = jsonObject.getInt("Results");

				if (countVal > 0) {
					MyCustomAlertDialog savedDialog = new MyCustomAlertDialog(NotesActivity.this, "Notes has been saved");
					savedDialog.show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			}

			super.onSuccess(simpleJson);
		}

		@Override
		public void onStart() {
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
			Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			super.onFailure(error, content);
		}

	};

	// For fetching data from server
	AsyncHttpResponseHandler asyncHttpGetNoteByIdResponseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(String content) {

			String getNoteJson = MyCommon.getJsonFromWebServiceResponse(content);

			String valueStr = null;
			try {

				JSONObject jsonObject = new JSONObject(getNoteJson);
				// isNull is true both for a missing key and for JSON null; without this check,
				// getString on a JSON null would put the text "null" into the box.
				valueStr = jsonObject.isNull("Description") ? null : jsonObject.getString("Description");
				if (valueStr != null) {
					noteText.setText(valueStr);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			}

			super.onSuccess(getNoteJson);
		}

		@Override
		public void onStart() {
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
			Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			super.onFailure(error, content);
		}

	};

}
