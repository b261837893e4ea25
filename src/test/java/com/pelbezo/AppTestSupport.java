/*
 * Base for the screen tests. Before each test it starts a ConferenceWebService server on a free
 * port, points MyHttpConnection.BASE_URL at it and resets the static login and notification state;
 * after each test it stops the server. Helpers start activities, drain the main looper, poll until
 * asynchronous answers arrive, mark the network as lost, and read the next alert or started
 * activity. recordRequests swaps in a recording server, so a test must call it before its screen
 * sends the first request.
 */
package com.pelbezo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbezo.common.ApplicationUtils;
import com.pelbezo.common.MyCommon;
import com.pelbezo.common.MyHttpConnection;
import com.pelbezo.login.LoginResponseBean;
import com.pelbezo.webservice.stub.ConferenceWebService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs the app under Robolectric against the web-service stand-in, started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static final String GUEST_EMAIL = "guest@neurology.example";
    protected static final String GUEST_PASSWORD = "neuro2014";

    protected HttpServer server;

    @Before
    public void startWebService() throws Exception {
        // Port 0 lets the system pick a free port, which pointAppAtServer reads back.
        server = ConferenceWebService.start(0);
        pointAppAtServer();
        // These statics live for the whole JVM, so a login or a pending pushed message left by one
        // test would otherwise change the next.
        MyCommon.sLoginResponseBean = null;
        MyCommon.IS_CREATED = MyCommon.IS_MYFav = MyCommon.IS_MYNotes = false;
        ApplicationUtils.notificationReceived = false;
    }

    @After
    public void stopWebService() {
        server.stop(0);
    }

    /**
     * Puts in the stand-in's place a server that answers every call with json and keeps each request
     * as "METHOD address body".
     */
    protected List<String> recordRequests(String json) throws IOException {
        List<String> requests = new CopyOnWriteArrayList<>();
        // The current server is stopped first; the new one binds to the loopback address on a
        // fresh port, and BASE_URL is pointed at it afterwards.
        server.stop(0);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The string element is the envelope that MyCommon.getJsonFromWebServiceResponse
            // unwraps; it reads the first element's text, so no namespace is needed.
            byte[] answer = ("<string>" + json + "</string>").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 encoding, not the character count, so
            // non-ASCII JSON still gets a matching length.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        pointAppAtServer();
        return requests;
    }

    private void pointAppAtServer() {
        // BASE_URL is static, so every screen started afterwards, in this test, sends its requests
        // to this server.
        MyHttpConnection.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/WebService.asmx/";
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is drained.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds, as the web service's answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 10 seconds, running the main looper before each check,
        // because the HTTP answers come in on other threads and their callbacks are posted back to
        // that looper.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    protected static void waitForList(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.displayList);
        waitFor(() -> list.getAdapter() != null);
    }

    protected static void loginAsGuest() {
        MyCommon.sLoginResponseBean = new LoginResponseBean(1, GUEST_EMAIL, GUEST_PASSWORD, 1);
    }

    protected static void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is marked disconnected and none is active, so ConnectivityManager reports
        // no connection.
        for (NetworkInfo info : cm.getAllNetworkInfo())
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next alert shown since the last one read (progress dialogs aside), waiting for it. */
    protected static AlertDialog nextAlert() {
        // ProgressDialog extends AlertDialog, so a progress dialog from a running request is
        // skipped and waiting goes on until a real alert appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Resetting forgets the alert just read, so the next call waits for a newer one instead of
        // returning the same one again.
        ShadowAlertDialog.reset();
        return dialog;
    }

    protected static String nextAlertMessage() {
        // String.valueOf turns a missing message into the text "null" instead of throwing.
        return String.valueOf(shadowOf(nextAlert()).getMessage());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String textOf(Activity activity, int id) {
        // Looks the view up from the decor view, the root of the whole window.
        return text(activity.getWindow().getDecorView(), id);
    }
}
