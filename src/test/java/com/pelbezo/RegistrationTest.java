/*
 * Drives RegistrationActivity by filling its three fields, then pressing Submit or Reset. It
 * checks that a new email logs the user in as id 2 and opens the profile. It also checks that bad
 * entries and a taken email are refused with their messages, and that Reset empties every field.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.pelbezo.common.MyCommon;
import com.pelbezo.profile.MyProfileActivity;
import com.pelbezo.registration.RegistrationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RegistrationTest extends AppTestSupport {

    /**
     * The order here is the order of the values passed to fill: email, password, confirm.
     */
    private static final int[] FIELDS = {R.id.Login_ET_Email, R.id.Login_ET_Password, R.id.Login_ET_Confirm_Password};

    private static RegistrationActivity fill(String... values) {
        RegistrationActivity activity = start(RegistrationActivity.class);
        // values needs at least three entries, or the loop throws ArrayIndexOutOfBoundsException.
        // Any extra entries are ignored.
        for (int i = 0; i < FIELDS.length; i++)
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        return activity;
    }

    private static void register(String... values) {
        fill(values).findViewById(R.id.Btn_Submit).performClick();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void newUserRegistersAndIsLoggedIn() {
        // A new email is logged in straight after registering, so the bean is set without a
        // separate login.
        register("new@neurology.example", "secret", "secret");
        waitFor(() -> MyCommon.sLoginResponseBean != null);
        assertEquals(2, MyCommon.sLoginResponseBean.getUserId());
        assertEquals("new@neurology.example", MyCommon.sLoginResponseBean.getEmail());
        assertEquals(MyProfileActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invalidEntriesAreRefused() {
        // In turn, this checks an empty confirm, an email without "@", and a confirm that differs
        // from the password.
        register("new@neurology.example", "secret", "");
        assertEquals(string(R.string.M_Enter_Details), nextAlertMessage());
        register("new.neurology.example", "secret", "secret");
        assertEquals(string(R.string.M_Email_Pass_No_Match), nextAlertMessage());
        register("new@neurology.example", "secret", "secrets");
        assertEquals(string(R.string.M_Password_Confirm_Not_Match), nextAlertMessage());
        // None of the three refusals started an activity.
        assertNull(nextStartedActivity());
    }

    @Test
    public void takenEmailIsRefused() {
        register(GUEST_EMAIL, "secret", "secret");
        assertEquals(string(R.string.T_D_Email_Exists), nextAlertMessage());
        // A taken email must not log anyone in.
        assertNull(MyCommon.sLoginResponseBean);
    }

    @Test
    public void resetClearsTheFields() {
        RegistrationActivity activity = fill("new@neurology.example", "secret", "secret");
        activity.findViewById(R.id.Btn_Reset).performClick();
        // Each field is read from the content view after Reset.
        for (int id : FIELDS)
            assertEquals("", text(activity.findViewById(android.R.id.content), id));
    }
}
