/*
 * Drives the favourites and notes screens through the app and checks what comes back for each
 * user. Favourites are added by clicking a row button on the scientific programme. Notes are saved
 * as text on NotesActivity, always opened for user "1". Later screens read back what earlier steps
 * stored, so the order of steps inside each test matters. The helpers reuse
 * ScientificProgramTest's day click, row click and name view ids. Each step waits for the list or
 * the loading dialog before it checks anything.
 */
package com.pelbezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelbezo.common.MyCommon;
import com.pelbezo.login.LoginResponseBean;
import com.pelbezo.myfavorites.FavoriteActivity;
import com.pelbezo.notes.NoteListActivity;
import com.pelbezo.notes.NotesActivity;
import com.pelbezo.scientific.ScientificProgramActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FavoritesAndNotesTest extends AppTestSupport {

    @Test
    public void myFavoritesListsTheUsersFavouritesOfTheDay() {
        // A favourite is added while the bean holds user 2, before the guest logs in. It must not
        // show in the guest's list, which is why this call comes before loginAsGuest.
        MyCommon.sLoginResponseBean = new LoginResponseBean(2, "other@neurology.example", "x", 1);
        favourite(R.id.btnDay1, 1);
        loginAsGuest();
        favourite(R.id.btnDay1, 4);
        // Position 4 is added before position 0. The expected list puts row 0's name first, so the
        // list does not follow the order in which favourites were added.
        favourite(R.id.btnDay1, 0);
        favourite(R.id.btnDay2, 1);

        FavoriteActivity favorites = start(FavoriteActivity.class);
        waitForList(favorites);
        ListView list = (ListView) favorites.findViewById(R.id.displayList);
        assertEquals(List.of("Registration and Opening Ceremony", "Session: Cerebrovascular Disease Case Reviews"),
                names(list));
        // Clicking day 2 on the favourites screen swaps the adapter of this same ListView, so
        // names(list) reads the new day's rows.
        ScientificProgramTest.clickDay(favorites, R.id.btnDay2);
        assertEquals(List.of("Drug-Resistant Epilepsy and Surgical Options"), names(list));
    }

    @Test
    public void myNotesListsTheDaysNotedProgrammesAndOpensTheirNotes() {
        loginAsGuest();
        saveNote("5", "Bring case 3");
        saveNote("2", "Ask about tenecteplase");
        // Programme 9's note is not on the expected list, while 2 and 5 are.
        saveNote("9", "Day two");

        NoteListActivity notes = start(NoteListActivity.class);
        waitForList(notes);
        ListView list = (ListView) notes.findViewById(R.id.displayList);
        // Row 1 opens programme 5, so programme 2's row comes first even though its note was saved
        // second.
        assertEquals(List.of("Acute Ischaemic Stroke: Thrombolysis and Beyond",
                "Session: Cerebrovascular Disease Case Reviews"), names(list));
        shadowOf(list).performItemClick(1);
        Intent next = nextStartedActivity();
        assertEquals(NotesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("UserId"));
        assertEquals("5", next.getStringExtra("ProgramId"));
    }

    @Test
    public void notesShowsTheSavedNoteAndSavesNewText() {
        // With no note saved yet, the field opens empty.
        EditText shown = (EditText) openNotes("4").findViewById(R.id.noteText);
        assertEquals("", shown.getText().toString());

        saveNote("4", "Ask about anticoagulants");
        shown = (EditText) openNotes("4").findViewById(R.id.noteText);
        assertEquals("Ask about anticoagulants", shown.getText().toString());

        // Saving again replaces the note, and the Arabic text must round-trip unchanged through
        // the service.
        saveNote("4", "Ask about DOACs after a bleed (نزيف)");
        shown = (EditText) openNotes("4").findViewById(R.id.noteText);
        assertEquals("Ask about DOACs after a bleed (نزيف)", shown.getText().toString());
    }

    @Test
    public void aNoteTheServiceCannotTakeShowsUnableToFetch() {
        NotesActivity notes = openNotes("4");
        // The server stops only after the note has loaded, so the save request is the one that
        // fails.
        server.stop(0);
        notes.findViewById(R.id.Btn_Save).performClick();
        assertEquals("Unable to fetch data from the server. Please try again later.", nextAlertMessage());
    }

    /** Adds the row at position of a day to the logged-in user's favourites, in the programme. */
    private static void favourite(int dayButton, int position) {
        ScientificProgramActivity program = start(ScientificProgramActivity.class);
        waitForList(program);
        ScientificProgramTest.clickDay(program, dayButton);
        ScientificProgramTest.click((ListView) program.findViewById(R.id.displayList), position, R.id.btnFavorite);
        assertEquals("Added to Favorites", nextAlertMessage());
    }

    /** Opens the guest's notes on a programme, once its note has come. */
    private static NotesActivity openNotes(String programId) {
        // Clears earlier dialogs so getLatestDialog below sees this activity's loading dialog.
        // Without it, a dismissed dialog from an earlier openNotes, such as one inside saveNote,
        // would end the wait at once.
        ShadowDialog.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotesActivity.class)
                .putExtra("UserId", "1").putExtra("ProgramId", programId);
        NotesActivity notes = start(NotesActivity.class, intent);
        // the loading dialog is shown, then dismissed once the note is there
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof ProgressDialog && !dialog.isShowing();
        });
        return notes;
    }

    private static void saveNote(String programId, String text) {
        NotesActivity notes = openNotes(programId);
        ((EditText) notes.findViewById(R.id.noteText)).setText(text);
        notes.findViewById(R.id.Btn_Save).performClick();
        // Blocks until the save's reply alert is shown, so the next openNotes reads the saved
        // text.
        assertEquals("Notes has been saved", nextAlertMessage());
    }

    /** The programme names the list's rows show. */
    private static List<String> names(ListView list) {
        // Each row is inflated fresh, because convertView is null.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row adds the text of each NAME_IDS view it holds. A row with none of them, such as
            // a layout without a programme name, adds nothing.
            for (int id : ScientificProgramTest.NAME_IDS)
                if (row.findViewById(id) != null)
                    names.add(text(row, id));
        }
        return names;
    }
}
