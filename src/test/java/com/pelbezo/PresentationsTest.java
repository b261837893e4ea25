/*
 * Checks the presentations screen and the photo gallery. A day button on PresentationActivity
 * starts PresentationDetailActivity. The test starts that activity itself from the captured
 * intent, waits for its list, and checks that a row opens its document in WebpageDisplayActivity.
 * The gallery test checks that the category list is filled from the service.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pelbezo.common.WebpageDisplayActivity;
import com.pelbezo.photos.PhotoGalleryActivity;
import com.pelbezo.photos.PhotoItemBean;
import com.pelbezo.presentations.PresentationActivity;
import com.pelbezo.presentations.PresentationDetailActivity;
import com.pelbezo.presentations.PresentationItemBean;

import org.junit.Test;

public class PresentationsTest extends AppTestSupport {

    @Test
    public void dayButtonListsThatDaysPresentersAndRowOpensItsDocument() {
        // The click only records the intent. The test has to start the day screen itself from that
        // intent.
        start(PresentationActivity.class).findViewById(R.id.Btn_Day2).performClick();
        Intent dayIntent = nextStartedActivity();
        assertEquals(PresentationDetailActivity.class.getName(), dayIntent.getComponent().getClassName());

        PresentationDetailActivity day = start(PresentationDetailActivity.class, dayIntent);
        waitForList(day);
        ListView list = (ListView) day.findViewById(R.id.displayList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Yousef Al-Mutairi", text(list.getAdapter().getView(0, null, list), R.id.TV_name));

        shadowOf(list).performItemClick(1);
        Intent document = nextStartedActivity();
        assertEquals(WebpageDisplayActivity.class.getName(), document.getComponent().getClassName());
        // Row 1's bean supplies both extras: the presenter's name as "Title" and the URL as
        // "Content".
        PresentationItemBean row = (PresentationItemBean) list.getAdapter().getItem(1);
        assertEquals("Claire Dubois", document.getStringExtra("Title"));
        assertEquals(row.getPersentorURL(), document.getStringExtra("Content"));
        assertEquals("http://www.conference-portal.example/presentations/day2-ms.pdf", row.getPersentorURL());
    }

    @Test
    public void photoGalleryListsTheServicesCategories() {
        PhotoGalleryActivity gallery = start(PhotoGalleryActivity.class);
        waitForList(gallery);
        ListView list = (ListView) gallery.findViewById(R.id.displayList);
        assertEquals(4, list.getAdapter().getCount());
        // Item 3 is the last of the four categories.
        assertEquals("Gala Dinner", ((PhotoItemBean) list.getAdapter().getItem(3)).getCategoryName());
        assertEquals("Opening Ceremony", text(list.getAdapter().getView(0, null, list), R.id.Row_Common_Category_Name));
    }
}
