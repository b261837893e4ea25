/*
 * Checks the app's sliding side menu from two sides. First, picking an entry opens the screen it
 * names and finishes the current one, unless that screen is already open. Second, the profile,
 * favorites and notes entries open the login screen while no one is logged in, and set MyCommon
 * flags according to the entry. Each check clicks a menu row by its position and reads the intent
 * that was started next.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pelbezo.common.MyCommon;
import com.pelbezo.hotel.HotelActivity;
import com.pelbezo.login.LoginActivity;
import com.pelbezo.profile.MyProfileActivity;

import org.junit.Test;

public class SlidingMenuTest extends AppTestSupport {

    /**
     * Row positions in the menu list; if the menu's order changes, these picks land on other
     * entries and the checks fail.
     */
    private static final int MY_PROFILE = 8, MY_FAVORITES = 9, MY_NOTES = 10, HOTELS = 12;

    private static Intent pick(Activity activity, int entry) {
        // Clicks the row through Robolectric's shadow of the list, then returns the next started
        // intent, which is null when the click started nothing.
        shadowOf((ListView) activity.findViewById(android.R.id.list)).performItemClick(entry);
        return nextStartedActivity();
    }

    @Test
    public void entryOpensItsScreenAndClosesTheCurrentOne() {
        MainActivity home = start(MainActivity.class);
        assertEquals(HotelActivity.class.getName(), pick(home, HOTELS).getComponent().getClassName());
        assertTrue(home.isFinishing());

        HotelActivity hotels = start(HotelActivity.class);
        // Picking the screen that is already showing starts nothing and keeps it open.
        assertNull(pick(hotels, HOTELS));
        assertFalse(hotels.isFinishing());

        // Once a guest is logged in, the profile entry goes to the profile screen rather than the
        // login.
        loginAsGuest();
        assertEquals(MyProfileActivity.class.getName(), pick(start(MainActivity.class), MY_PROFILE)
                .getComponent().getClassName());
    }

    @Test
    public void loggedOutProfileFavoritesAndNotesOpenTheLogin() {
        assertEquals(LoginActivity.class.getName(), pick(start(MainActivity.class), MY_PROFILE)
                .getComponent().getClassName());
        // The profile entry leaves IS_CREATED unset, while favorites and notes set it.
        assertFalse(MyCommon.IS_CREATED);

        assertEquals(LoginActivity.class.getName(), pick(start(MainActivity.class), MY_FAVORITES)
                .getComponent().getClassName());
        assertTrue(MyCommon.IS_CREATED && MyCommon.IS_MYFav && !MyCommon.IS_MYNotes);

        // The flags are static and keep their values between picks, so the favorites flag is
        // cleared here to show that the notes entry sets only its own flag.
        MyCommon.IS_MYFav = false;
        assertEquals(LoginActivity.class.getName(), pick(start(MainActivity.class), MY_NOTES)
                .getComponent().getClassName());
        assertTrue(MyCommon.IS_MYNotes && !MyCommon.IS_MYFav);
    }
}
