/*
 * Checks ShareActivity's four buttons against fake apps registered in Robolectric's package
 * manager. With no app installed, each button shows the app-not-present alert and starts nothing.
 * With matching apps installed, Twitter, SMS and email each get an intent carrying the share text.
 * Facebook goes through FacebookActivity, which sends the text to the Facebook package and
 * finishes.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelbezo.share.FacebookActivity;
import com.pelbezo.share.ShareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class ShareTest extends AppTestSupport {

    /**
     * The shared text need only contain this phrase.
     */
    private static final String MESSAGE = "Neurology Conference";

    @Test
    public void withoutAppsEachButtonSaysNoAppCanShare() {
        ShareActivity share = start(ShareActivity.class);
        // No app has been installed in this test, so none of the four buttons finds a target.
        for (int button : new int[] {R.id.Share_IV_Facebook, R.id.Share_IV_Twitter, R.id.Share_IV_SMS,
                R.id.Share_IV_Email}) {
            share.findViewById(button).performClick();
            assertEquals(share.getString(R.string.M_App_Not_Present), nextAlertMessage());
            assertNull(nextStartedActivity());
        }
    }

    @Test
    public void twitterSmsAndEmailGetTheMessage() throws Exception {
        // Twitter matches on an ACTION_SEND filter for text/plain. SMS and email match on an
        // ACTION_SENDTO filter with their URI scheme.
        install("com.twitter.android", sendFilter());
        install("com.android.mms", sendToFilter("smsto"));
        install("com.android.email", sendToFilter("mailto"));
        ShareActivity share = start(ShareActivity.class);

        share.findViewById(R.id.Share_IV_Twitter).performClick();
        Intent tweet = nextStartedActivity();
        // The Twitter intent is aimed at the Twitter package, not left to a chooser.
        assertEquals("com.twitter.android", tweet.getPackage());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains(MESSAGE));

        share.findViewById(R.id.Share_IV_SMS).performClick();
        Intent sms = nextStartedActivity();
        assertEquals("smsto", sms.getData().getScheme());
        // The SMS text travels in the "sms_body" extra, not in EXTRA_TEXT.
        assertTrue(sms.getStringExtra("sms_body").contains(MESSAGE));

        share.findViewById(R.id.Share_IV_Email).performClick();
        Intent mail = nextStartedActivity();
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(MESSAGE));
    }

    @Test
    public void facebookGetsTheMessageThroughFacebookActivity() throws Exception {
        install("com.facebook.katana", sendFilter());
        start(ShareActivity.class).findViewById(R.id.Share_IV_Facebook).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), intent.getComponent().getClassName());
        // The text reaches FacebookActivity in the "Extra_Facebook_Message" extra.
        String message = intent.getStringExtra("Extra_Facebook_Message");
        assertTrue(message, message.contains(MESSAGE));

        FacebookActivity facebook = start(FacebookActivity.class, intent);
        // Just starting FacebookActivity sends the message onward, with no click needed.
        Intent post = nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, post.getAction());
        assertEquals("com.facebook.katana", post.getPackage());
        assertEquals(message, post.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(facebook.isFinishing());
    }

    private static void install(String packageName, IntentFilter filter) {
        // Each fake app gets a single activity named packageName.ShareActivity.
        ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(component);
        // Implicit intents resolved for startActivity only match filters that carry
        // CATEGORY_DEFAULT, so without it the app would count as absent.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(component, filter);
    }

    private static IntentFilter sendFilter() throws Exception {
        // This constructor throws the checked MalformedMimeTypeException, hence the throws clause.
        return new IntentFilter(Intent.ACTION_SEND, "text/plain");
    }

    private static IntentFilter sendToFilter(String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        // The filter matches only data URIs with this scheme, for example smsto: for the SMS app.
        filter.addDataScheme(scheme);
        return filter;
    }
}
