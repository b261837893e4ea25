/*
 * Checks the scientific programme screen. Day buttons swap the list's adapter for each day's rows,
 * whose view type picks one of three layouts. Row buttons like, favourite, open notes or save to
 * the calendar. Logged out, those buttons send the user to login instead. clickDay and click are
 * shared with FavoritesAndNotesTest. A stub calendar provider records the inserted event so its
 * times and title can be checked on an English and an Arabic default locale.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbezo.common.MyCommon;
import com.pelbezo.login.LoginActivity;
import com.pelbezo.notes.NotesActivity;
import com.pelbezo.scientific.ScientificProgramActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScientificProgramTest extends AppTestSupport {

    /**
     * The ids are indexed by view type minus one, so type 1 uses Row_Common_Program_Name and type
     * 3 uses Row_Common_Program_Name3.
     */
    static final int[] NAME_IDS = {R.id.Row_Common_Program_Name,
            R.id.Row_Common_Program_Name2, R.id.Row_Common_Program_Name3};

    @Test
    public void eachDayButtonListsThatDaysSessionsLecturesAndBreaks() {
        ScientificProgramActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.displayList);
        // Day 1 is clicked last, after the list has moved away from the day shown on opening. Each
        // click then installs a new adapter, which clickDay waits for.
        int[] buttons = {R.id.btnDay2, R.id.btnDay3, R.id.btnDay1};
        // Each day lists its rows' view types, then the first two names. The third row of every
        // day is expected to be "Coffee Break".
        String[][] days = {
                {"1232231", "Session: Epilepsy Update", "Drug-Resistant Epilepsy and Surgical Options"},
                {"1232231", "Session: Movement Disorders",
                        "Advanced Parkinson's Disease and Deep Brain Stimulation"},
                {"1232132", "Registration and Opening Ceremony",
                        "Acute Ischaemic Stroke: Thrombolysis and Beyond"}};
        for (int d = 0; d < 3; d++) {
            String[] day = days[d];
            clickDay(activity, buttons[d]);
            ListAdapter adapter = list.getAdapter();
            String types = "";
            List<String> names = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                int type = adapter.getItemViewType(i);
                // For example, "1232231" means row 0 has type 1, row 1 has type 2, row 2 has type
                // 3, and so on.
                types += type;
                // the name sits in the view of the row's own layout
                names.add(text(adapter.getView(i, null, list), NAME_IDS[type - 1]));
            }
            assertEquals(day[0], types);
            assertEquals(List.of(day[1], day[2], "Coffee Break"), names.subList(0, 3));
            // The break row's layout has no like button.
            assertNull(adapter.getView(2, null, list).findViewById(R.id.btnLike));
        }
    }

    @Test
    public void offlineTheProgramSaysNoInternet() {
        setOffline();
        start(ScientificProgramActivity.class);
        assertEquals("No internet connection is available.", nextAlertMessage());
    }

    @Test
    public void aDayTheServiceCannotGiveShowsUnableToFetch() {
        ScientificProgramActivity activity = open();
        // The server stops after day 1 has loaded, so only the day 2 request fails.
        server.stop(0);
        activity.findViewById(R.id.btnDay2).performClick();
        assertEquals("Unable to fetch data from the server. Please try again later.", nextAlertMessage());
    }

    @Test
    public void likeRaisesTheRowsCountOnceThenSaysAlreadyLiked() {
        loginAsGuest();
        ListView list = (ListView) open().findViewById(R.id.displayList);
        // This detached row is kept because the like reply updates its own count view. A second
        // getView would inflate a new row showing the old count.
        View row = list.getAdapter().getView(1, null, list);
        TextView count = (TextView) row.findViewById(R.id.noOfLike);
        assertEquals("7", count.getText().toString());
        row.findViewById(R.id.btnLike).performClick();
        waitFor(() -> "8".equals(count.getText().toString()));
        row.findViewById(R.id.btnLike).performClick();
        assertEquals("Already Liked", nextAlertMessage());
        // The second like is refused and the count stays at 8.
        assertEquals("8", count.getText().toString());
    }

    @Test
    public void favouriteIsAddedOnceThenSaysAlreadyAdded() {
        loginAsGuest();
        ListView list = (ListView) open().findViewById(R.id.displayList);
        click(list, 0, R.id.btnFavorite);
        assertEquals("Added to Favorites", nextAlertMessage());
        click(list, 0, R.id.btnFavorite);
        assertEquals("Already Added to Favorites", nextAlertMessage());
    }

    @Test
    public void loggedOutLikeFavouriteAndNotesOpenLogin() {
        ListView list = (ListView) open().findViewById(R.id.displayList);
        for (int button : new int[] {R.id.btnLike, R.id.btnFavorite, R.id.btnNotes}) {
            // The flag is cleared before each button so every click must set it again.
            MyCommon.IS_CREATED = false;
            click(list, 1, button);
            assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
            assertTrue(MyCommon.IS_CREATED);
        }
    }

    @Test
    public void notesOpensTheRowsNotes() {
        loginAsGuest();
        ListView list = (ListView) open().findViewById(R.id.displayList);
        // Row 3 carries programme 4, sent with the guest's user id "1".
        click(list, 3, R.id.btnNotes);
        Intent next = nextStartedActivity();
        assertEquals(NotesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("UserId"));
        assertEquals("4", next.getStringExtra("ProgramId"));
    }

    @Test
    public void calendarSavesAFiveMinuteEventAtTheProgrammesTime() throws Exception {
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        ListView list = (ListView) open().findViewById(R.id.displayList);
        // The expected start is parsed with a Locale.US 12-hour pattern and AM/PM marker, in the
        // default time zone.
        long start = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).parse("12/12/2014 09:30:00 AM").getTime();
        // on an English device, then on an Arabic one
        for (Locale locale : new Locale[] {Locale.US, new Locale("ar")}) {
            // The event time must come out the same under both default locales, so the app's date
            // handling must not depend on the default locale.
            Locale.setDefault(locale);
            // Clearing the list makes get(0) this round's event, and lets the wait below see a new
            // insert.
            calendar.inserted.clear();
            click(list, 1, R.id.btnCalendar);
            waitFor(() -> !calendar.inserted.isEmpty());
            assertEquals("Saved To Calendar", nextAlertMessage());
            ContentValues event = calendar.inserted.get(0);
            assertEquals(start, (long) event.getAsLong(Events.DTSTART));
            // 5 × 60 × 1000 gives 300000 ms, a five-minute event.
            assertEquals(5 * 60 * 1000L, event.getAsLong(Events.DTEND) - start);
            assertEquals("Acute Ischaemic Stroke: Thrombolysis and Beyond", event.getAsString(Events.TITLE));
            // Id 7 can only come from the single calendar row that CalendarProvider returns.
            assertEquals(7L, (long) event.getAsLong(Events.CALENDAR_ID));
        }
    }

    private static ScientificProgramActivity open() {
        ScientificProgramActivity activity = start(ScientificProgramActivity.class);
        waitForList(activity);
        return activity;
    }

    /** Clicks a day button and waits for the day's list. */
    static void clickDay(Activity activity, int button) {
        ListView list = (ListView) activity.findViewById(R.id.displayList);
        // The wait ends only when a different adapter object is installed, which marks the day's
        // list as loaded.
        ListAdapter before = list.getAdapter();
        activity.findViewById(button).performClick();
        waitFor(() -> list.getAdapter() != before);
    }

    /** Clicks a button of a list row, as shown. */
    static void click(ListView list, int position, int button) {
        // The row is inflated fresh, so its button listeners are the ones getView sets for that
        // position.
        list.getAdapter().getView(position, null, list).findViewById(button).performClick();
    }

    /** The device's calendars: one Gmail calendar, id 7, keeping the events inserted. */
    private static class CalendarProvider extends ContentProvider {
        /**
         * The insert may come from another thread while the test thread polls this list.
         */
        final List<ContentValues> inserted = new CopyOnWriteArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its arguments, returns this one calendar row.
            MatrixCursor cursor = new MatrixCursor(
                    new String[] {"_id", "account_name", "calendar_displayName", "ownerAccount"});
            cursor.addRow(new Object[] {7L, "guest@gmail.com", "Guest", "guest@gmail.com"});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // The returned URI gets the running count appended; the first insert ends in "/1".
            return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
