/*
 * Launches MainActivity with a launcher intent under Robolectric while the ConferenceWebService
 * server runs in the same process. It then prints the screen title, the four countdown fields and
 * the sliding menu entries. The server is stopped in the finally block even when a step throws.
 */
package com.pelbezo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbezo.slidingmenu.SlidingMenuListBean;
import com.pelbezo.webservice.stub.ConferenceWebService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, in Robolectric, with the web-service stand-in running in
 * the same process, and prints what the home screen shows. Not a test: run it with
 * {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port defaults to 8080, the port in MyHttpConnection.BASE_URL's default, so the app
        // reaches this server without BASE_URL being changed.
        HttpServer server = ConferenceWebService.start(Integer.getInteger("webservice.port", 8080));
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.pelbezo", "com.pelbezo.MainActivity");
            MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // Runs the tasks queued on the main looper, so that work the screen posted during
            // setup has reached its views before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            home.toggle();

            System.out.println("Screen: " + home.getTitle());
            System.out.println("Countdown: " + text(home, R.id.txtDays) + " days " + text(home, R.id.txtHours)
                    + " hours " + text(home, R.id.txtMin) + " minutes " + text(home, R.id.txtSec) + " seconds");
            // The menu entries are read from the adapter of the list with the platform id
            // android.R.id.list; each item is a SlidingMenuListBean.
            ListAdapter menu = ((ListView) home.findViewById(android.R.id.list)).getAdapter();
            System.out.println("Menu (" + (home.getSlidingMenu().isMenuShowing() ? "open" : "closed") + "):");
            for (int i = 0; i < menu.getCount(); i++)
                System.out.println("  " + ((SlidingMenuListBean) menu.getItem(i)).getTitle());
        } finally {
            server.stop(0);
        }
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
