/*
 * Checks the screens that show a web page in a WebView under a heading. Each screen loads its URL
 * and shows its title. Registration puts the logged-in or typed email into the portal address. The
 * hotel buttons and the location button pass the right page or coordinates to the screens they
 * start. Offline screens alert and stay open. The back key first closes a full-screen video, then
 * goes back in the page history, then leaves. Assertions read the WebView's last loaded URL
 * through Robolectric shadows, and the heading from the view with id txtVenueHeading.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.pelbezo.chairperson.ChairpersonActivity;
import com.pelbezo.committe.CommitteeActivity;
import com.pelbezo.common.LocationMapActivity;
import com.pelbezo.common.WebpageDisplayActivity;
import com.pelbezo.exhibition.ExhibitionActivity;
import com.pelbezo.hotel.HotelActivity;
import com.pelbezo.hotel.HotelWebPageDisplayActivity;
import com.pelbezo.registration.FromMenuRegistrationActivity;
import com.pelbezo.speakers.SpeakersActivity;
import com.pelbezo.sponsors.SponsorsActivity;
import com.pelbezo.topics.TopicsActivity;
import com.pelbezo.venue.VenueActivity;
import com.pelbezo.video.VideoGalleryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WebScreensTest extends AppTestSupport {

    /**
     * Per-user portal page: the expected URLs append the email as typed, with no encoding.
     */
    private static final String PORTAL = "http://www.conference-portal.example/mobile/mobile.aspx?emailid=";

    @Test
    public void exhibitionLoadsItsPage() {
        ExhibitionActivity activity = start(ExhibitionActivity.class);
        assertPage(activity, "Exhibition", activity.getString(R.string.ExhibitionUrl));
    }

    @Test
    public void registrationLoadsTheGeneralPageOrTheLoggedInUsersOwn() {
        FromMenuRegistrationActivity activity = start(FromMenuRegistrationActivity.class);
        assertPage(activity, "REGISTRATION", activity.getString(R.string.RegistrationUrl));
        loginAsGuest();
        // After login, the page carries the guest's email instead of the general registration URL.
        assertPage(start(FromMenuRegistrationActivity.class), "REGISTRATION", PORTAL + GUEST_EMAIL);
    }

    @Test
    public void registrationDialogLoadsThePageOfTheTypedEmail() {
        FromMenuRegistrationActivity activity = start(FromMenuRegistrationActivity.class);
        // On this screen the home button opens a dialog asking for an email.
        activity.findViewById(R.id.homeButton).performClick();
        // Robolectric's latest dialog is the one this click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Dialog_ET_Email)).setText("neuro@clinic.example");
        dialog.findViewById(R.id.Btn_Submit).performClick();
        assertPage(activity, "REGISTRATION", PORTAL + "neuro@clinic.example");
        // Submitting both loads the typed email's page and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachHotelButtonOpensThatHotelsPage() {
        HotelActivity hotels = start(HotelActivity.class);
        List<Button> buttons = new ArrayList<>();
        // Every Button in the window with a click listener is collected. Any other such Button on
        // the screen would be counted too, and its click would have to start the hotel page screen
        // as well.
        collectButtons(hotels.getWindow().getDecorView(), buttons);
        assertEquals(13, buttons.size());
        for (Button button : buttons) {
            button.performClick();
            Intent intent = nextStartedActivity();
            assertEquals(HotelWebPageDisplayActivity.class.getName(), intent.getComponent().getClassName());
            String title = intent.getStringExtra("Title");
            String content = intent.getStringExtra("Content");
            // The title passed on is the button's own text.
            assertEquals(button.getText().toString(), title);
            assertTrue(content, content.matches("https?://www\\..+"));
            // Starting the page screen with this very intent shows that it loads Content under the
            // heading Title.
            assertPage(start(HotelWebPageDisplayActivity.class, intent), title, content);
        }
    }

    @Test
    public void hotelLocationOpensTheMapOfTheVenue() {
        start(HotelActivity.class).findViewById(R.id.locationButton).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(LocationMapActivity.class.getName(), intent.getComponent().getClassName());
        // Coordinates travel as integers in millionths of a degree: 29268974 becomes 29.268974,
        // the form the map screen puts into MapUrl.
        assertEquals(29268974, intent.getIntExtra("Lat", 0));
        assertEquals(48089068, intent.getIntExtra("Long", 0));
        Activity map = start(LocationMapActivity.class, intent);
        assertPage(map, map.getString(R.string.T_A_LOCATION),
                map.getString(R.string.MapUrl, "29.268974", "48.089068"));
    }

    @Test
    public void portalScreensLoadTheirPages() {
        // Each row holds the screen class, then its heading string resource, then its URL string
        // resource. The casts in the loop depend on this order.
        Object[][] screens = {
            {ChairpersonActivity.class, R.string.T_A_CHAIRPERSON, R.string.ChairpersonUrl},
            {CommitteeActivity.class, R.string.T_A_COMMITTEE, R.string.CommitteeUrl},
            {TopicsActivity.class, R.string.T_A_TOPICS, R.string.TopicsUrl},
            {SpeakersActivity.class, R.string.T_A_SPEAKERS, R.string.SpeakersUrl},
            {VenueActivity.class, R.string.T_A_VENUE, R.string.VenueUrl},
            {SponsorsActivity.class, R.string.T_A_SPONSORS, R.string.SponsorsUrl},
            {VideoGalleryActivity.class, R.string.T_A_VIDEO_GALLERY, R.string.VideoGalleryUrl}};
        for (Object[] screen : screens) {
            // The array holds its Class objects as Object, so the cast back to an Activity class
            // is unchecked.
            @SuppressWarnings("unchecked")
            Activity activity = start((Class<Activity>) screen[0]);
            assertPage(activity, activity.getString((Integer) screen[1]), activity.getString((Integer) screen[2]));
        }
    }

    @Test
    public void offlineScreensSayTheNetworkIsMissingAndStayOpen() {
        setOffline();
        // One intent with Title and Content extras serves all four screens.
        Intent page = new Intent().putExtra("Title", "Marina Hotel").putExtra("Content", "http://www.marinahotel.com/");
        for (Class<? extends Activity> screen : List.of(ExhibitionActivity.class, FromMenuRegistrationActivity.class,
                WebpageDisplayActivity.class, HotelWebPageDisplayActivity.class)) {
            // new Intent(page) copies the extras, so setting the class on the copy leaves the
            // shared intent unchanged for the next screen.
            Activity activity = start(screen, new Intent(page).setClass(RuntimeEnvironment.getApplication(), screen));
            assertEquals("Network connection is not available. Please check your internet connection and try again"
                    + " later.", nextAlertMessage());
            // Nothing was loaded into the WebView at all.
            assertNull(loaded(activity));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void backClosesTheFullScreenVideoThenGoesBackAPageThenLeaves() {
        Intent page = new Intent().putExtra("Title", "Marina Hotel").putExtra("Content", "http://www.marinahotel.com/");
        for (Class<? extends Activity> screen : List.of(WebpageDisplayActivity.class, HotelWebPageDisplayActivity.class)) {
            Activity activity = start(screen, new Intent(page).setClass(RuntimeEnvironment.getApplication(), screen));
            WebView web = (WebView) activity.findViewById(R.id.webViewContent);
            WebChromeClient chrome = shadowOf(web).getWebChromeClient();
            // The first video is shown and hidden before any history exists. The second video
            // stays shown, so the first back press meets an open video and two history entries.
            chrome.onShowCustomView(new View(activity), () -> {});
            chrome.onHideCustomView();
            // the page, then a link followed in it
            shadowOf(web).pushEntryToHistory("http://www.marinahotel.com/");
            shadowOf(web).pushEntryToHistory("http://www.marinahotel.com/rooms");
            boolean[] videoClosed = {false};
            // The callback records that the screen asked the video to close.
            chrome.onShowCustomView(new View(activity), () -> videoClosed[0] = true);

            // The first press closes the video and does not touch the history.
            pressBack(activity);
            assertTrue(videoClosed[0]);
            assertEquals(0, shadowOf(web).getGoBackInvocations());
            // The second press goes back one page, because the history has an earlier entry, and
            // the screen stays.
            pressBack(activity);
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(activity.isFinishing());
            // After one goBack, the shadow's history holds a single entry. Nothing is left to go
            // back to, so this press finishes the screen.
            pressBack(activity);
            assertTrue(activity.isFinishing());
        }
    }

    private static void pressBack(Activity activity) {
        // Both the down and the up event are sent, so a screen passes whichever of the two it
        // handles back on.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String loaded(Activity activity) {
        // The URL of the last load on the screen's WebView, or null when nothing was loaded.
        return shadowOf((WebView) activity.findViewById(R.id.webViewContent)).getLastLoadedUrl();
    }

    private static void assertPage(Activity activity, String heading, String url) {
        assertEquals(url, loaded(activity));
        // The heading is looked up in the whole window, not only in the content view.
        assertEquals(heading, text(activity.getWindow().getDecorView(), R.id.txtVenueHeading));
    }

    private static void collectButtons(View view, List<Button> buttons) {
        // Walks the view tree depth first, so buttons are collected, and later clicked, in tree
        // order. A Button has no children, so nothing below it is searched.
        if (view instanceof Button && view.hasOnClickListeners())
            buttons.add((Button) view);
        else if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++)
                collectButtons(group.getChildAt(i), buttons);
    }
}
