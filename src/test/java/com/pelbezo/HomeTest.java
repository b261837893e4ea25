/*
 * Checks MainActivity, the home screen. It covers a launch from the launcher intent, the countdown
 * fields and the 19-entry menu list. It also covers the home button swapping with its panel, the
 * sliding menu button, and cancelling the background timer when the activity is destroyed.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestSupport {

    @Test
    public void launcherStartsHomeWithCountdownAndMenu() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.pelbezo", "com.pelbezo.MainActivity");
        MainActivity home = start(MainActivity.class, launch);
        // The four countdown fields joined together must read all zeros.
        assertEquals("00000000", textOf(home, R.id.txtDays) + textOf(home, R.id.txtHours) + textOf(home, R.id.txtMin)
                + textOf(home, R.id.txtSec));
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        // The sliding menu's list uses android.R.id.list and must hold 19 entries.
        assertEquals(19, menu.getAdapter().getCount());
    }

    @Test
    public void closingHomeStopsItsBackgroundTimer() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled. So
        // destroy must have cancelled backgroundTimer; a live timer would accept the task and the
        // assert would fail.
        assertThrows(IllegalStateException.class, () -> home.backgroundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
    }

    @Test
    public void homeButtonSwapsForItsPanelAndBack() {
        MainActivity home = start(MainActivity.class);
        View button = home.findViewById(R.id.Btn_home);
        ViewGroup panel = (ViewGroup) home.findViewById(R.id.Include_Anim);
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel's first child acts as its close control and brings the home button back.
        panel.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void menuButtonShowsAndHidesTheSlidingMenu() {
        MainActivity home = start(MainActivity.class);
        View menuButton = home.findViewById(R.id.Header_IB_Sliding_Menu_Button);
        menuButton.performClick();
        assertTrue(home.getSlidingMenu().isMenuShowing());
        // isShown is true only if the list and all its ancestors are visible, so the menu really
        // is on screen.
        assertTrue(home.findViewById(android.R.id.list).isShown());
        menuButton.performClick();
        assertFalse(home.getSlidingMenu().isMenuShowing());
    }
}
