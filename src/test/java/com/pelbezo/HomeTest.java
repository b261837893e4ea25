package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherStartsHomeWithCountdownAndMenu() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.pelbezo", "com.pelbezo.MainActivity");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00", ((TextView) activity.findViewById(R.id.txtDays)).getText().toString());
        ListView menu = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(19, menu.getAdapter().getCount());
    }
}
