/*
 * Checks the profile screens after loginAsGuest. ViewProfileActivity must fill the email and both
 * password fields, Logout must clear MyCommon.sLoginResponseBean and open login, and the profile
 * button must open ViewProfileActivity.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.pelbezo.common.MyCommon;
import com.pelbezo.login.LoginActivity;
import com.pelbezo.profile.MyProfileActivity;
import com.pelbezo.profile.ViewProfileActivity;

import org.junit.Test;

public class ProfileTest extends AppTestSupport {

    private static void assertStarted(Class<? extends Activity> expected) {
        assertEquals(expected.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewProfileShowsTheUsersDetails() {
        loginAsGuest();
        View screen = start(ViewProfileActivity.class).findViewById(android.R.id.content);
        // The fields are filled only after the profile arrives, so the test waits until the email
        // field is no longer empty.
        waitFor(() -> !text(screen, R.id.Login_ET_Email).isEmpty());
        assertEquals(GUEST_EMAIL, text(screen, R.id.Login_ET_Email));
        assertEquals(GUEST_PASSWORD, text(screen, R.id.Login_ET_Password));
        // The confirm field shows the same stored password as the password field.
        assertEquals(GUEST_PASSWORD, text(screen, R.id.Login_ET_Confirm_Password));
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        loginAsGuest();
        start(MyProfileActivity.class).findViewById(R.id.Btn_Logout).performClick();
        // Logout clears the bean at once, with no wait needed, before LoginActivity is started.
        assertNull(MyCommon.sLoginResponseBean);
        assertStarted(LoginActivity.class);
    }

    @Test
    public void profileButtonOpensViewProfile() {
        loginAsGuest();
        start(MyProfileActivity.class).findViewById(R.id.Btn_Profie).performClick();
        assertStarted(ViewProfileActivity.class);
    }
}
