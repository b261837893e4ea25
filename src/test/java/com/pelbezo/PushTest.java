/*
 * Feeds GCM intents straight into the app's GCMIntentService and checks what they leave behind. A
 * registration intent must store the id both in MKHSharedService and in GCMRegistrar, and then
 * reach the service. A message intent must post one notification whose content intent opens
 * NotificationActivity. That activity shows the message in an alert, clears
 * ApplicationUtils.notificationReceived and fills its list.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.pelbezo.common.ApplicationUtils;
import com.pelbezo.common.MKHSharedService;
import com.pelbezo.common.MyHttpConnection;
import com.pelbezo.notifications.NotificationActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PushTest extends AppTestSupport {

    /**
     * The application context is the one whose stored registration id and NotificationManager the
     * service uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registrationKeepsTheIdAndRegistersTheDevice() throws Exception {
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-42"));
        assertEquals("reg-42", MKHSharedService.getRegistrationId(context));
        assertEquals("reg-42", GCMRegistrar.getRegistrationId(context));
        // Registration with the server runs in the background. The test polls the
        // DeviceRegistration endpoint with a different id until the reply contains "Results":2,
        // and takes that as the sign that reg-42 was registered.
        waitFor(() -> registeredDevicesWithOther().contains("\"Results\":2"));
    }

    @Test
    public void messagePostsANotificationThatOpensIt() throws Exception {
        push(new Intent("com.google.android.c2dm.intent.RECEIVE", Uri.parse("news:Keynote"))
                .putExtra("message", "Hall B opens at nine"));
        // Exactly one notification may be posted for one message.
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // The saved intent of the notification's PendingIntent is the one that would run on tap,
        // so the test can start it directly.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());

        NotificationActivity activity = start(NotificationActivity.class, open);
        AlertDialog shown = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        // The alert's title is the intent's data URI as a string, and its message is the "message"
        // extra.
        assertEquals("news:Keynote", String.valueOf(shadowOf(shown).getTitle()));
        assertEquals("Hall B opens at nine", String.valueOf(shadowOf(shown).getMessage()));
        assertFalse(ApplicationUtils.notificationReceived);
        waitForList(activity);
        assertEquals(3, ((ListView) activity.findViewById(R.id.displayList)).getAdapter().getCount());
    }

    private static void push(Intent intent) throws Exception {
        // The service is created but not started. onHandleIntent is protected in
        // GCMBaseIntentService, so it is called by reflection. This runs the intent on the test
        // thread instead of through the service's own queue.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        Method handle = GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }

    private static String registeredDevicesWithOther() {
        try (InputStream in = new URL(MyHttpConnection.BASE_URL
                + "DeviceRegistration?RegistrationId=other&DeviceType=Android").openStream()) {
            // The reply bytes are decoded with the platform's default charset.
            return new String(in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
