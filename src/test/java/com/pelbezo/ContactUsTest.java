/*
 * Drives the contact form: each test fills the four fields and presses Submit, then checks the
 * alert that follows and the state of the fields. One test records the outgoing request to check
 * that non-ASCII text reaches the service unchanged. Another checks that an incomplete form and a
 * malformed email are both refused.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelbezo.contactus.ContactUsActivity;

import java.util.List;

import org.junit.Test;

public class ContactUsTest extends AppTestSupport {

    private static void fill(ContactUsActivity activity, String name, String email, String mobile, String comments) {
        ((EditText) activity.findViewById(R.id.Login_ET_Name)).setText(name);
        ((EditText) activity.findViewById(R.id.Login_ET_Email)).setText(email);
        ((EditText) activity.findViewById(R.id.Login_ET_Mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.Login_ET_Comments)).setText(comments);
        // The click runs the form's own checks and sending; the test then reads the result through
        // nextAlertMessage.
        activity.findViewById(R.id.Btn_Submit).performClick();
    }

    @Test
    public void fullFormIsSavedThankedAndCleared() {
        ContactUsActivity activity = start(ContactUsActivity.class);
        fill(activity, "Ali", "ali@example.com", "99887766", "Is parking available?");
        assertEquals(activity.getString(R.string.M_Reg_Success), nextAlertMessage());
        // Comparing the four fields joined together with the empty string checks in one step that
        // every field was cleared.
        assertEquals("", textOf(activity, R.id.Login_ET_Name) + textOf(activity, R.id.Login_ET_Email)
                + textOf(activity, R.id.Login_ET_Mobile) + textOf(activity, R.id.Login_ET_Comments));
    }

    @Test
    public void arabicNameAndCommentsReachTheServiceIntact() throws Exception {
        // recordRequests is called before the screen starts, so that its request goes to the
        // recording server.
        List<String> requests = recordRequests("{\"Results\":1}");
        ContactUsActivity activity = start(ContactUsActivity.class);
        fill(activity, "علي", "ali@example.com", "99887766", "هل يوجد موقف؟");
        assertEquals(activity.getString(R.string.M_Reg_Success), nextAlertMessage());
        String request = requests.get(0);
        // The quotes around each value show the text arrived inside the body as a JSON string, as
        // typed.
        assertTrue(request, request.contains("\"علي\"") && request.contains("\"هل يوجد موقف؟\""));
    }

    @Test
    public void emptyFieldsAndMalformedEmailAreRefused() {
        ContactUsActivity activity = start(ContactUsActivity.class);
        fill(activity, "Ali", "ali@example.com", "", "Hello");
        // An empty mobile field alone is enough to refuse the form.
        assertEquals(activity.getString(R.string.M_Enter_Details), nextAlertMessage());
        fill(activity, "Ali", "ali.example.com", "99887766", "Hello");
        assertEquals(activity.getString(R.string.M_Email_Pass_No_Match), nextAlertMessage());
        // The name is still there, which shows that a refused form is not cleared.
        assertEquals("Ali", textOf(activity, R.id.Login_ET_Name));
    }
}
