/*
 * Loads one day's scientific program from the "ProgramListByDay" web service and shows it in a
 * list. It also handles the row actions the list adapter reports through DiffButtonClicked:
 * favorite, like, notes and add to calendar. A day button sets the static daySelected, and
 * callWebService sends it as the "Day" parameter. The response is parsed with Gson into
 * programList and bound to a new ProgramListAdapter. The favorite, like and notes actions require
 * MyCommon.sLoginResponseBean; when it is null they open LoginActivity instead. The calendar
 * action runs an AsyncTask that picks a calendar id and then inserts an event on a further thread.
 */
package com.pelbezo.scientific;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewStub;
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
import com.pelbezo.common.MyCustomAlertDialog;
import com.pelbezo.common.MyCustomDialog;
import com.pelbezo.common.MyHttpConnection;
import com.pelbezo.login.LoginActivity;
import com.pelbezo.login.LoginResponseBean;
import com.pelbezo.notes.NotesActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ScientificProgramActivity extends BaseActivity implements
		View.OnClickListener, DiffButtonClicked {
	@InjectView(R.id.btnDay1)
	ImageButton day1;

	@InjectView(R.id.btnDay2)
	ImageButton day2;

	@InjectView(R.id.btnDay3)
	ImageButton day3;

	/**
	 * Static, so it is shared by every instance; callWebService reads it when building the
	 * request, and its initial value of 1 makes the first load fetch day one.
	 */
	public static int daySelected = 1;

	/**
	 * These indexes must match the column positions in EVENT_PROJECTION; reordering the array
	 * without updating them makes getCalendarId read the wrong columns.
	 */
	private static final int PROJECTION_ID_INDEX = 0;
	private static final int PROJECTION_ACCOUNT_NAME_INDEX = 1;
	private static final int PROJECTION_DISPLAY_NAME_INDEX = 2;
	private static final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;
	/**
	 * Columns requested from the calendars provider in getCalendarId.
	 */
	public static final String[] EVENT_PROJECTION = new String[] { Calendars._ID, // 0
			Calendars.ACCOUNT_NAME, // 1
			Calendars.CALENDAR_DISPLAY_NAME, // 2
			Calendars.OWNER_ACCOUNT // 3

	};
	ListView lvList;
	/**
	 * Replaced wholesale by each successful fetch rather than appended to.
	 */
	ArrayList<ProgramListResponseBean> programList = new ArrayList<ProgramListResponseBean>();

	/**
	 * These two fields hold the row of the most recent like click so the asynchronous like
	 * response knows which bean and view to update; they only ever hold the latest click.
	 */
	ProgramListAdapter.ViewHolder holderVal;
	ProgramListResponseBean programListResponseBeanVal;
	Bundle savedInstanceState;

	public ScientificProgramActivity() {
		super(R.layout.activity_scientific, R.string.T_A_SCIENTIFIC_PROGRAM,
				true);
	}

	@Override
	public void initialization() {
		Views.inject(this);
	}

	@Override
	public void implementation() {
		day1 = (ImageButton) findViewById(R.id.btnDay1);
		day1.setOnClickListener(this);
		day2 = (ImageButton) findViewById(R.id.btnDay2);
		day2.setOnClickListener(this);
		day3 = (ImageButton) findViewById(R.id.btnDay3);
		day3.setOnClickListener(this);
		// The request completes asynchronously on the main thread, so lvList, assigned further
		// down in this method, is already set by the time onSuccess uses it.
		if (neurology.checkNetworkRechability()) {
			callWebService();
		} else {
			Show_No_Internet();
		}

		// The header comes from a ViewStub, which can be inflated only once, so setHeader must not
		// run a second time on the same layout.
		setHeader("SCIENTIFIC PROGRAM", true);
		setButtonImage();

		lvList = (ListView) findViewById(R.id.displayList);

	}

	/**
	 * Shows day 1 highlighted (the _hvr image) to match the initial daySelected value.
	 */
	private void setButtonImage() {

		day1.setImageResource(R.drawable.day_1_sp_hvr);
		day2.setImageResource(R.drawable.day_2_sp);
		day3.setImageResource(R.drawable.day_3_sp);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing MainActivity, and
	 * finish then closes this screen.
	 */
	public void btnHomeOnclick(View v) {
		Intent myIntent = new Intent(ScientificProgramActivity.this,
				MainActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		ScientificProgramActivity.this.finish();
	}

	public void setHeader(String heading, boolean visible) {
		final ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		final View inflated = stub.inflate();
		TextView txtTitle = (TextView) inflated
				.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading);

		ImageView btnHome = (ImageView) inflated.findViewById(R.id.homeButton);

		btnHome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btnHomeOnclick(v);
			}
		});

		// The sliding-menu button may be absent from the inflated header, so the
		// NullPointerException from the missing view is swallowed and the rest of the header still
		// works.
		try {
			ImageButton slidingMenuButton = (ImageButton) inflated
					.findViewById(R.id.Header_IB_Sliding_Menu_Button);
			slidingMenuButton.setOnClickListener(slidingMenuClickListner);
		} catch (NullPointerException e) {

		}

		setSlidingMenuContorls(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Each case sets daySelected before calling callWebService, because the request reads it,
		// and swaps the images so only the chosen day shows the _hvr variant.
		switch (v.getId()) {
		case R.id.btnDay1:
			daySelected = 1;
			day1.setImageResource(R.drawable.day_1_sp_hvr);
			day2.setImageResource(R.drawable.day_2_sp);
			day3.setImageResource(R.drawable.day_3_sp);
			if (neurology.checkNetworkRechability()) {
				callWebService();
			} else {
				Show_No_Internet();
			}
			daySelected = 1;
			break;

		case R.id.btnDay2:
			daySelected = 2;
			day1.setImageResource(R.drawable.day_1_sp);
			day2.setImageResource(R.drawable.day_2_sp_hvr);
			day3.setImageResource(R.drawable.day_3_sp);
			if (neurology.checkNetworkRechability()) {
				callWebService();
			} else {
				Show_No_Internet();
			}

			daySelected = 1;
			break;

		case R.id.btnDay3:
			daySelected = 3;
			day1.setImageResource(R.drawable.day_1_sp);
			day2.setImageResource(R.drawable.day_2_sp);
			day3.setImageResource(R.drawable.day_3_sp_hvr);
			if (neurology.checkNetworkRechability()) {
				callWebService();
			} else {
				Show_No_Internet();
			}

			daySelected = 1;
			break;

		default:
			break;
		}
	}

	/**
	 * Shared by every program-list request; onStart and onFinish show and hide the progress
	 * indicator around each request, and onFinish runs after either success or failure.
	 */
	AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {

		public void onFailure(Throwable error, String content) {
			Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			super.onFailure(error, content);
		}

		public void onFinish() {
			DismissProgress();
			super.onFinish();
		}

		public void onStart() {
			DisplayProgress();
			super.onStart();
		}

		public void onSuccess(String response) {
			// The TypeToken is needed because Gson cannot see the ArrayList element type at
			// runtime through erasure.
			String jsonString = MyCommon.getJsonFromWebServiceResponse(response);
			Gson gson = new Gson();
			programList = gson.fromJson(jsonString,
					new TypeToken<ArrayList<ProgramListResponseBean>>() {
					}.getType());

			// A new adapter is built for each fetch, so switching days replaces the whole list.
			lvList.setAdapter(new ProgramListAdapter(
					ScientificProgramActivity.this, programList));

			System.out.println("THE SIZE OF lvList------------- "
					+ lvList.getCount());

			super.onSuccess(jsonString);
		}
	};

	public void callWebService() {
		// For example, with daySelected at 2 this sends Day=2 to ProgramListByDay.
		RequestParams params = new RequestParams("Day", "" + daySelected);
		MyHttpConnection.get("ProgramListByDay", params,
				asyncHttpResponseHandler);
	}

	@Override
	public void clickedFavoriteButton(
			ProgramListResponseBean programListResponseBean) {
		LoginResponseBean loginResponseBean = MyCommon.sLoginResponseBean;
		// A null login bean means no user is signed in, so the login screen opens instead of the
		// request.
		if (loginResponseBean == null) {
			MyCommon.IS_CREATED = true;
			Intent i = new Intent(ScientificProgramActivity.this,
					LoginActivity.class);
			startActivity(i);
		} else {
			if (neurology.checkNetworkRechability()) {
				callAddToFavWebService(programListResponseBean,
						loginResponseBean);
			} else {
				Show_No_Internet();
			}
		}
	}

	/**
	 * A Results value of -1 shows "already added" and any positive value shows "added"; zero or
	 * any other negative value shows nothing.
	 */
	AsyncHttpResponseHandler asyncHttpAddToFavResponseHandler = new AsyncHttpResponseHandler() {

		public void onFailure(Throwable error, String content) {
			Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			super.onFailure(error, content);
		}

		public void onFinish() {
			DismissProgress();
			super.onFinish();
		}

		public void onStart() {
			DisplayProgress();
			super.onStart();
		}

		public void onSuccess(String response) {
			String jsonString = MyCommon.getJsonFromWebServiceResponse(response);
			try {
				JSONObject jObj = new JSONObject(jsonString);
				// getInt throws JSONException when Results is missing or not numeric; that is
				// caught below, so no dialog appears.
				int res = jObj.getInt("Results");

				if (res == -1) {
					MyCustomAlertDialog myCustomAlertDialog = new MyCustomAlertDialog(
							ScientificProgramActivity.this, "Already Added to Favorites");
					myCustomAlertDialog.show();
				} else if (res > 0) {
					MyCustomAlertDialog myCustomAlertDialog = new MyCustomAlertDialog(
							ScientificProgramActivity.this, "Added to Favorites");
					myCustomAlertDialog.show();
				}
			} catch (JSONException jexcep) {

				jexcep.printStackTrace();
			}
			super.onSuccess(jsonString);
		}
	};

	public void callAddToFavWebService(
			ProgramListResponseBean programListResponseBean,
			LoginResponseBean loginResponseBean) {
		// Both ids are sent as strings, for example ProgramId=7 and UserId=3.
		RequestParams params = new RequestParams("ProgramId", ""
				+ programListResponseBean.getProgrammeId());
		params.put("UserId", "" + loginResponseBean.getUserId());
		MyHttpConnection.get("ProgramAddToFav", params,
				asyncHttpAddToFavResponseHandler);
	}

	@Override
	public void clickedLikeButton(
			ProgramListResponseBean programListResponseBean,
			ProgramListAdapter.ViewHolder holder) {

		// The row is recorded before the login check, so it is stored even when the login screen
		// opens instead of the request.
		holderVal = holder;
		programListResponseBeanVal = programListResponseBean;

		LoginResponseBean loginResponseBean = MyCommon.sLoginResponseBean;
		if (loginResponseBean == null) {
			MyCommon.IS_CREATED = true;
			Intent i = new Intent(ScientificProgramActivity.this,
					LoginActivity.class);
			startActivity(i);
		} else {
			if (neurology.checkNetworkRechability()) {
				callUpdateLikeWebService(programListResponseBean,
						loginResponseBean);
			} else {
				Show_No_Internet();
			}
		}
	}

	AsyncHttpResponseHandler asyncHttpUpdateLikeResponseHandler = new AsyncHttpResponseHandler() {

		public void onFailure(Throwable error, String content) {
			Show_Alert_Dialog(R.string.M_Unable_To_Fetch_Data);
			super.onFailure(error, content);
		}

		public void onFinish() {
			DismissProgress();
			super.onFinish();
		}

		public void onStart() {
			DisplayProgress();
			super.onStart();
		}

		public void onSuccess(String response) {
			String jsonString = MyCommon.getJsonFromWebServiceResponse(response);
			try {
				JSONObject jObj = new JSONObject(jsonString);
				int res = jObj.getInt("Results");

				if (res == -1) {
					MyCustomAlertDialog myCustomAlertDialog = new MyCustomAlertDialog(
							ScientificProgramActivity.this, "Already Liked");
					myCustomAlertDialog.show();
				} else if (res > 0) {
					// A positive Results is taken as the new like count and written to both the
					// bean and the row's view. For example, a Results of 12 makes the row show
					// "12" without refetching the list.
					programListResponseBeanVal.setNoofLike(res);
					holderVal.noOfLike.setText(String.valueOf(programListResponseBeanVal.getNoofLike()));
				}
			} catch (JSONException jexcep) {

				jexcep.printStackTrace();
			}
			super.onSuccess(jsonString);
		}
	};

	public void callUpdateLikeWebService(
			ProgramListResponseBean programListResponseBean,
			LoginResponseBean loginResponseBean) {
		RequestParams params = new RequestParams("ProgramId", ""
				+ programListResponseBean.getProgrammeId());
		params.put("UserId", "" + loginResponseBean.getUserId());
		MyHttpConnection.get("ProgramLike", params,
				asyncHttpUpdateLikeResponseHandler);
	}

	@Override
	public void clickedNotesButton(
			ProgramListResponseBean programListResponseBean) {
		LoginResponseBean loginResponseBean = MyCommon.sLoginResponseBean;
		if (loginResponseBean == null) {
			MyCommon.IS_CREATED = true;
			Intent i = new Intent(ScientificProgramActivity.this,
					LoginActivity.class);
			startActivity(i);
		} else {
			// The notes screen receives both ids as strings in the extras bundle.
			Intent intent = new Intent(ScientificProgramActivity.this,
					NotesActivity.class);
			Bundle b = new Bundle();
			b.putString("UserId",
					String.valueOf(loginResponseBean.getUserId()));
			b.putString("ProgramId",
					String.valueOf(programListResponseBean.getProgrammeId()));
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	@Override
	public void clickedCalendarButton(
			ProgramListResponseBean programListResponseBean) {

		// Stored in a field because the AsyncTask reads it in doInBackground rather than taking it
		// as a parameter.
		programListResponseBeanVal = programListResponseBean;
		AddToCalendar addToCalendar = new AddToCalendar();
		addToCalendar.execute();
	}

	public class AddToCalendar extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			DisplayProgress();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String lessonTitle = programListResponseBeanVal.getProgrammeName();
			// The CalendarContract columns used below exist from API 14 (Ice Cream Sandwich); on
			// older devices nothing is inserted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				addEventToCalendarForICS(programListResponseBeanVal, lessonTitle);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DismissProgress();
			MyCustomDialog myCustomDialog = new MyCustomDialog(
					ScientificProgramActivity.this, "Congratulations",
					"Saved To Calendar");
			myCustomDialog.show();

			super.onPostExecute(result);
		}
	}

	long calID;

	public void addEventToCalendarForICS(
			final ProgramListResponseBean programListResponseBean,
			final String lessonTitle) {
		// The id is queried on the AsyncTask worker thread and stored in calID, which
		// addToCalendar reads from the new thread.
		calID = getCalendarId();
		// The insert runs on its own thread, so doInBackground returns without waiting for it.
		new Thread() {

			public void run() {

				try {
					addToCalendar(programListResponseBean.getProgrammeDateTime(), lessonTitle);

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// Picks the first calendar of a Gmail account, otherwise the last calendar listed
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public long getCalendarId() {
		ContentResolver cr = getContentResolver();
		Uri uri = Uri.parse("content://com.android.calendar/calendars");

		Cursor cur = cr.query(uri, EVENT_PROJECTION, null, null, null);

		// Stays 0 when the provider lists no calendars.
		long calID = 0;
		while (cur.moveToNext()) {

			// Get the field values
			calID = cur.getLong(PROJECTION_ID_INDEX);
			String displayName = cur.getString(PROJECTION_DISPLAY_NAME_INDEX);
			String accountName = cur.getString(PROJECTION_ACCOUNT_NAME_INDEX);
			String ownerName = cur.getString(PROJECTION_OWNER_ACCOUNT_INDEX);

			if (accountName.contains("gmail.com")) {
				break;
			}
		}

		cur.close();
		return calID;
	}

	@SuppressLint("SimpleDateFormat")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void addToCalendar(String lessonDateTime, String lessonTitle)
			throws ParseException {
		// Expects a 12-hour time with an AM/PM marker; Locale.US makes the marker parse as AM/PM
		// on any device locale. Text that does not match throws ParseException, which the calling
		// thread logs, and no event is inserted.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"MM/dd/yyyy hh:mm:ss aa", Locale.US);

		// Parsed in the device's default time zone, the same zone recorded in EVENT_TIMEZONE
		// below.
		Date date = simpleDateFormat.parse(lessonDateTime);
		Calendar beginTime = Calendar.getInstance();
		beginTime.setTime(date);

		ContentResolver cr = getContentResolver();

		ContentValues values = new ContentValues();
		// The start time is read before date is changed on the next line, so DTSTART keeps the
		// parsed time.
		values.put(Events.DTSTART, beginTime.getTimeInMillis());
		// The event end is the start plus five minutes; for example, a start of 02:30:00 PM gives
		// an end of 02:35:00 PM.
		date.setMinutes(date.getMinutes() + 5);
		values.put(Events.DTEND, date.getTime());
		values.put(Events.TITLE, lessonTitle);
		// Uses the id chosen by getCalendarId before this thread started.
		values.put(Events.CALENDAR_ID, calID);
		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		cr.insert(Events.CONTENT_URI, values);
	}

}
