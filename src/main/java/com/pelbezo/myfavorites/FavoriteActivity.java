/*
 * Shows the signed-in user's favourite programmes for one of three days, and lets each row add a
 * favourite, add a like, open notes or write a calendar event. Tapping a day button restyles the
 * three buttons and, when the network check passes, sends a FavoriteProgramList request; its
 * handler parses the JSON reply with Gson into programList and binds it to the list view. Row
 * callbacks store the clicked bean and view holder in fields that the like handler and the
 * calendar task read later. The calendar path looks up a calendar id first, then inserts the event
 * on a separate thread.
 */
package com.pelbezo.myfavorites;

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
import android.provider.CalendarContract;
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
import com.pelbezo.scientific.DiffButtonClicked;
import com.pelbezo.scientific.ProgramListAdapter;
import com.pelbezo.scientific.ProgramListResponseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every row callback except the calendar one opens the login screen when no login bean is stored,
 * and otherwise acts for the stored user.
 */
public class FavoriteActivity extends BaseActivity implements View.OnClickListener,
		DiffButtonClicked {

	@InjectView(R.id.btnDay1)
	ImageButton day1;

	@InjectView(R.id.btnDay2)
	ImageButton day2;

	@InjectView(R.id.btnDay3)
	ImageButton day3;

	/**
	 * Static, so every instance shares it; callWebService reads it to build the Day parameter.
	 */
	public static int daySelected = 1;

	/**
	 * Read once, when the activity is constructed; callWebService needs it non-null because it
	 * reads the user id from it, while the row callbacks re-read MyCommon.sLoginResponseBean on
	 * each click.
	 */
	LoginResponseBean loginResponseBean = MyCommon.sLoginResponseBean;
	ArrayList<ProgramListResponseBean> programList = new ArrayList<ProgramListResponseBean>();
	ListView lvList;
	/**
	 * Set by clickedLikeButton and clickedCalendarButton for the handler and task that finish
	 * later; each new click overwrites them, and those readers use whatever was stored last.
	 */
	ProgramListAdapter.ViewHolder holderVal;
	ProgramListResponseBean programListResponseBeanVal;

	/**
	 * Calendar row id found by getCalendarId and read by addToCalendar when it inserts the event.
	 */
	long calID;

	/**
	 * Column order here fixes the index constants below, which getCalendarId uses to read each
	 * cursor row.
	 */
	public static final String[] EVENT_PROJECTION = new String[] {
			CalendarContract.Calendars._ID, // 0
			CalendarContract.Calendars.ACCOUNT_NAME, // 1
			CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, // 2
			CalendarContract.Calendars.OWNER_ACCOUNT // 3
	};

	// The indices for the projection array above.
	private static final int PROJECTION_ID_INDEX = 0;
	private static final int PROJECTION_ACCOUNT_NAME_INDEX = 1;
	private static final int PROJECTION_DISPLAY_NAME_INDEX = 2;
	private static final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;
	
	Bundle savedInstanceState;

	public FavoriteActivity() {
		super(R.layout.activity_myfavorites, R.string.T_A_MY_FAVORITE, true);
	}

	@Override
	public void initialization() {
		// ButterKnife binds the @InjectView day buttons to their views.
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

		// The first load uses the current static daySelected, which every click branch leaves at
		// 1.
		if (neurology.checkNetworkRechability()) {
			callWebService();
		} else {
			Show_No_Internet();
		}
		setHeader("MY FAVORITE", true);

		setButtonImage();

		// onSuccess sets its adapter on lvList, so this must be assigned before a list reply is
		// handled.
		lvList = (ListView) findViewById(R.id.displayList);
	}

	/**
	 * Marks day 1 as selected, matching the day the first request loads.
	 */
	private void setButtonImage() {

		day1.setImageResource(R.drawable.day_1_sp_hvr);

		day2.setImageResource(R.drawable.day_2_sp);

		day3.setImageResource(R.drawable.day_3_sp);
	}

	@Override
	public void onClick(View v) {
		// Each branch sets daySelected, shows the hover image only on the tapped day, reloads that
		// day, then sets daySelected back to 1.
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
			// callWebService has already copied daySelected into the request parameters, so the
			// day 2 request still sends Day=2 after this reset.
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
		}
	}

	/**
	 * A ViewStub can be inflated only once, so this runs a single time per activity, from
	 * implementation.
	 */
	public void setHeader(String heading, boolean visible) {
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		View inflated = stub.inflate();
		TextView txtTitle = (TextView) inflated
				.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading);

		ImageView btnHome = (ImageView) inflated.findViewById(R.id.homeButton);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnHomeOnclick(v);
			}
		});

		// When the inflated header has no sliding-menu button, findViewById returns null, and the
		// resulting NullPointerException is swallowed so the sliding-menu setup below still runs.
		try {
			ImageButton btnSliding = (ImageButton) inflated
					.findViewById(R.id.Header_IB_Sliding_Menu_Button);
			btnSliding.setOnClickListener(slidingMenuClickListner);
		} catch (NullPointerException e) {
		}
		setSlidingMenuContorls(savedInstanceState);
	}

	public void btnHomeOnclick(View v) {
		Intent myIntent = new Intent(this, MainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity by clearing the activities
		// above it, and finish() removes this screen as well.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}

	public void callWebService() {
		// Both values are sent as strings; for daySelected 3 and user id 42 the query carries
		// Day=3 and UserId=42.
		RequestParams params = new RequestParams("Day", "" + daySelected);
		params.put("UserId", "" + loginResponseBean.getUserId());

		MyHttpConnection.get("FavoriteProgramList", params,
				asyncHttpResponseHandler);
	}

	/**
	 * One handler instance serves every list request: onStart shows the progress indicator and
	 * onFinish hides it, whether the request succeeds or fails.
	 */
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
			// The JSON is extracted from the raw reply before Gson reads it as a list of beans;
			// the new list replaces programList in a fresh adapter, so rows from the previous day
			// are dropped.
			String jsonFromWebServiceResponse = MyCommon
					.getJsonFromWebServiceResponse(response);
			Gson gson = new Gson();
			programList = gson.fromJson(jsonFromWebServiceResponse,
					new TypeToken<ArrayList<ProgramListResponseBean>>() {
					}.getType());
			lvList.setAdapter(new ProgramListAdapter(FavoriteActivity.this,
					programList));
			super.onSuccess(jsonFromWebServiceResponse);
		}
	};

	@Override
	public void clickedFavoriteButton(
			ProgramListResponseBean programListResponseBean) {
		// Re-reads the stored login instead of using the field captured at construction, so a
		// login completed after this screen opened is used.
		LoginResponseBean loginResponseBean = MyCommon.sLoginResponseBean;
		if (loginResponseBean == null) {
			MyCommon.IS_CREATED = true;
			Intent i = new Intent(this, LoginActivity.class);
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

	public void callAddToFavWebService(
			ProgramListResponseBean programListResponseBean,
			LoginResponseBean loginResponseBean) {
		// Sends the clicked programme id with the user id to ProgramAddToFav; the reply is handled
		// by asyncHttpAddToFavResponseHandler.
		RequestParams params = new RequestParams("ProgramId", ""
				+ programListResponseBean.getProgrammeId());
		params.put("UserId", "" + loginResponseBean.getUserId());

		MyHttpConnection.get("ProgramAddToFav", params,
				asyncHttpAddToFavResponseHandler);
	}

	AsyncHttpResponseHandler asyncHttpAddToFavResponseHandler = new AsyncHttpResponseHandler() {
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
			String jsonFromWebServiceResponse = MyCommon
					.getJsonFromWebServiceResponse(response);
			try {
				JSONObject jobj = new JSONObject(jsonFromWebServiceResponse);

				// Results -1 means the programme was already a favourite and any positive value
				// means it was added; 0 or another negative shows nothing, and a missing or
				// non-integer Results key throws JSONException, which is only logged.
				int result = jobj.getInt("Results");
				if (result == -1) {
					new MyCustomAlertDialog(FavoriteActivity.this,
							"Already Added to Favorites").show();
				} else if (result > 0) {
					new MyCustomAlertDialog(FavoriteActivity.this,
							"Added to Favorites").show();
				}
			} catch (JSONException jexcep) {
				jexcep.printStackTrace();
			}
			super.onSuccess(jsonFromWebServiceResponse);
		}
	};

	@Override
	public void clickedLikeButton(
			ProgramListResponseBean programListResponseBean,
			ProgramListAdapter.ViewHolder holder) {
		// Saved so that asyncHttpUpdateLikeResponseHandler can update this row once the reply
		// arrives.
		holderVal = holder;
		programListResponseBeanVal = programListResponseBean;
		LoginResponseBean loginResponseBean = MyCommon.sLoginResponseBean;
		if (loginResponseBean == null) {
			MyCommon.IS_CREATED = true;
			Intent i = new Intent(this, LoginActivity.class);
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

	public void callUpdateLikeWebService(
			ProgramListResponseBean programListResponseBean,
			LoginResponseBean loginResponseBean) {
		RequestParams params = new RequestParams("ProgramId", ""
				+ programListResponseBean.getProgrammeId());
		params.put("UserId", "" + loginResponseBean.getUserId());

		MyHttpConnection.get("ProgramLike", params,
				asyncHttpUpdateLikeResponseHandler);
	}

	AsyncHttpResponseHandler asyncHttpUpdateLikeResponseHandler = new AsyncHttpResponseHandler() {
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
			String jsonFromWebServiceResponse = MyCommon
					.getJsonFromWebServiceResponse(response);
			try {
				JSONObject jobj = new JSONObject(jsonFromWebServiceResponse);

				// Here a positive Results is the new like count: it is stored on the saved bean
				// and written into the saved holder's like text, so a reply of 12 shows 12 in the
				// row clicked last.
				int result = jobj.getInt("Results");
				if (result == -1) {
					new MyCustomAlertDialog(FavoriteActivity.this,
							"Already Liked").show();
				} else if (result > 0) {
					programListResponseBeanVal.setNoofLike(result);

					holderVal.noOfLike.setText(String.valueOf(programListResponseBeanVal.getNoofLike()));

				}
			} catch (JSONException jexcep) {
				jexcep.printStackTrace();
			}
			super.onSuccess(jsonFromWebServiceResponse);
		}
	};

	@Override
	public void clickedNotesButton(
			ProgramListResponseBean programListResponseBean) {

		LoginResponseBean loginResponseBean = MyCommon.sLoginResponseBean;
		if (loginResponseBean == null) {
			MyCommon.IS_CREATED = true;
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		} else {
			Intent intent = new Intent(this, NotesActivity.class);
			Bundle b = new Bundle();
			// Both ids are passed to NotesActivity as strings in the extras Bundle under the keys
			// UserId and ProgramId.
			b.putString("UserId", String.valueOf(loginResponseBean.getUserId()));
			b.putString("ProgramId",
					String.valueOf(programListResponseBean.getProgrammeId()));
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	@Override
	public void clickedCalendarButton(
			ProgramListResponseBean programListResponseBean) {
		// AddToCalendar takes no parameters and reads the bean from this field, so the field must
		// be stored before execute.
		programListResponseBeanVal = programListResponseBean;

		AddToCalendar addToCalendar = new AddToCalendar();
		addToCalendar.execute();

	}

	/**
	 * Shows progress on the main thread, does the calendar work in doInBackground, then hides
	 * progress and shows the confirmation dialog.
	 */
	public class AddToCalendar extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			DisplayProgress();
			super.onPreExecute();
		}

		@SuppressLint("InlinedApi")
		@Override
		protected Void doInBackground(Void... params) {
			String lessonTitle = programListResponseBeanVal.getProgrammeName();
			// Below Ice Cream Sandwich nothing is written, because CalendarContract only exists
			// from that API level.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				addEventToCalendarForICS(programListResponseBeanVal, lessonTitle);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DismissProgress();
			new MyCustomDialog(FavoriteActivity.this, "Congratulations",
					"Saved To Calendar").show();
			super.onPostExecute(result);
		}
	}

	public void addEventToCalendarForICS(
			final ProgramListResponseBean programListResponseBean,
			final String lessonTitle) {

		// calID must be set before the insert thread starts, because addToCalendar reads the field
		// instead of taking a parameter.
		calID = getCalendarId();
		new Thread() {
			public void run() {

				// A programme time that does not match the expected pattern throws ParseException,
				// which is only logged, so no event is inserted.
				try {
					addToCalendar(
							programListResponseBean.getProgrammeDateTime(),
							lessonTitle);
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public long getCalendarId() {
		// Queries all calendar rows and returns the first whose account name contains the domain
		// checked below; an empty result leaves the id at 0.
		ContentResolver cr = getContentResolver();
		Uri uri = Uri.parse("content://com.android.calendar/calendars");
		Cursor cur = cr.query(uri, EVENT_PROJECTION, null, null, null);
		// Falls back to the last calendar read when no gmail account matches
		long calID = 0;
		while (cur.moveToNext()) {
			// Get the field values
			calID = cur.getLong(PROJECTION_ID_INDEX);
			cur.getString(PROJECTION_DISPLAY_NAME_INDEX);
			String accountName = cur.getString(PROJECTION_ACCOUNT_NAME_INDEX);
			cur.getString(PROJECTION_OWNER_ACCOUNT_INDEX);
			if (accountName.contains("gmail.com")) {
				cur.close();
				return calID;
			}
		}
		cur.close();
		return calID;

	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SimpleDateFormat", "NewApi" })
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void addToCalendar(String lessonDateTime, String lessonTitle)
			throws ParseException {

		// The pattern uses a 12-hour clock with an AM/PM marker in the US locale, so 02:30:00 PM
		// parses as 14:30 in the device's default time zone, which is also stored as the event
		// time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"MM/dd/yyyy hh:mm:ss aa", Locale.US);
		Date date = simpleDateFormat.parse(lessonDateTime);

		Calendar beginTime = Calendar.getInstance();
		beginTime.setTime(date);

		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();
		// DTSTART comes from beginTime, which setTime gave its own copy of the parsed instant, so
		// moving date forward afterwards does not change it.
		values.put(Events.DTSTART, beginTime.getTimeInMillis());
		date.setMinutes(date.getMinutes() + 5); // events get a fixed five-minute length
		// After the change above, DTEND is DTSTART plus 300000 ms.
		values.put(Events.DTEND, date.getTime());

		values.put(Events.TITLE, lessonTitle);
		// Uses the id getCalendarId stored before this thread started; 0 when no calendar rows
		// were found.
		values.put(Events.CALENDAR_ID, calID);
		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		// The insert runs through the ContentResolver on the worker thread, and the returned Uri
		// is not used.
		cr.insert(Events.CONTENT_URI, values);
	}

}
