/*
 * Drives LoginActivity by filling its email and password fields and pressing the buttons. It
 * checks which activity starts after login, what MyCommon.sLoginResponseBean holds, and the
 * request the login sends. The tests cover a guest login, a login redirected to favourites by the
 * MyCommon flags, refused logins, and the forgot-password dialog's three outcomes. The helpers
 * only click and do not wait; each test waits through assertStarted or nextAlertMessage.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.pelbezo.common.MyCommon;
import com.pelbezo.login.LoginActivity;
import com.pelbezo.myfavorites.FavoriteActivity;
import com.pelbezo.profile.MyProfileActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestSupport {

    /**
     * A new activity is started on every call, so repeated logins in one test never share fields.
     */
    private static LoginActivity login(String email, String password) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.Login_ET_Email)).setText(email);
        ((EditText) activity.findViewById(R.id.Login_ET_Password)).setText(password);
        activity.findViewById(R.id.Btn_Login).performClick();
        return activity;
    }

    private static void assertStarted(Class<? extends Activity> expected) {
        // The bean is set only after the login reply is handled, so waiting for it ensures the
        // next activity has been started before it is read.
        waitFor(() -> MyCommon.sLoginResponseBean != null);
        assertEquals(expected.getName(), nextStartedActivity().getComponent().getClassName());
    }

    private static Dialog forgotPassword(LoginActivity activity, String email) {
        activity.findViewById(R.id.Btn_Forgot_Password).performClick();
        // The dialog opened by the forgot-password button is the latest one shown, and its own
        // views hold the email field and submit button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Dialog_ET_Email)).setText(email);
        dialog.findViewById(R.id.Btn_Submit).performClick();
        return dialog;
    }

    @Test
    public void guestLogsInAndSeesProfile() {
        LoginActivity activity = login(GUEST_EMAIL, GUEST_PASSWORD);
        assertStarted(MyProfileActivity.class);
        assertEquals(1, MyCommon.sLoginResponseBean.getUserId());
        // A successful login finishes LoginActivity, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginSendsThePasswordInTheBodyNotTheAddress() throws Exception {
        // The recorded server replies {"Results":-2} to every request, and the app shows that
        // reply as the wrong-password message.
        List<String> requests = recordRequests("{\"Results\":-2}");
        login(GUEST_EMAIL, GUEST_PASSWORD);
        assertEquals(string(R.string.T_D_Password_incorrect), nextAlertMessage());
        // The recorded request reads method, path, a space, then the form body. The "@" is
        // URL-encoded as %40 and the password sits in the body, not in the query string.
        assertEquals("POST /WebService.asmx/LoginDetials Email=guest%40neurology.example&Password=neuro2014",
                requests.get(0));
    }

    @Test
    public void loginAskedForByMyFavoritesOpensFavorites() {
        // With both flags set, a successful login goes to FavoriteActivity instead of the profile.
        MyCommon.IS_CREATED = MyCommon.IS_MYFav = true;
        LoginActivity activity = login(GUEST_EMAIL, GUEST_PASSWORD);
        assertStarted(FavoriteActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badLoginsAreRefused() {
        // An empty password gives the enter-details message. Then an unknown email and a wrong
        // password each get their own message.
        login(GUEST_EMAIL, "");
        assertEquals(string(R.string.M_Enter_Details), nextAlertMessage());
        login("nobody@neurology.example", GUEST_PASSWORD);
        assertEquals(string(R.string.T_D_Email_Not_Exists), nextAlertMessage());
        login(GUEST_EMAIL, "wrong");
        assertEquals(string(R.string.T_D_Password_incorrect), nextAlertMessage());
        // None of the three attempts left a user logged in.
        assertNull(MyCommon.sLoginResponseBean);
    }

    @Test
    public void forgotPasswordSendsItToKnownEmail() {
        LoginActivity activity = start(LoginActivity.class);
        Dialog dialog = forgotPassword(activity, "");
        // An empty email gives a toast, not an alert, and the dialog stays open for another try.
        assertEquals(string(R.string.M_Enter_Email), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        forgotPassword(activity, "nobody@neurology.example");
        assertEquals(string(R.string.T_D_Email_Not_Exists), nextAlertMessage());
        forgotPassword(activity, GUEST_EMAIL);
        assertEquals(string(R.string.T_D_Email_Sent), nextAlertMessage());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
