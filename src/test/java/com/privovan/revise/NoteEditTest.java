/*
 * One Robolectric case follows a question's note from a running chapter test into the note editor
 * and back in from the notes list. The test screen passes the question id and its chronometer base
 * to the editor. The editor shows that clock only when opened from a test, refuses an empty note,
 * saves the title and body, and puts the question in the flag table. Opening the editor with "_id"
 * and "q_id" edits the same note without the clock, and a long msElapsed extra sets the clock base
 * directly.
 */
package com.privovan.revise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;

import com.alberix.revise.notepad.NoteDao;
import com.alberix.revise.notepad.NoteEdit;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The note of a question, written from a running test and opened again from the notes list. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditTest {

    @Test
    public void noteWrittenDuringATestIsSavedAndCanBeEdited() throws Exception {
        // ChapterTestContent starts the chapter test screen from its chapter intent.
        ReviseWisePDFActivity test = ChapterTestContent.start(ChapterTestContent.chapterTest()).get();
        test.findViewById(R.id.notepadButton).performClick();
        Intent open = shadowOf(test).getNextStartedActivity();
        int qId = open.getIntExtra("qId", 0);
        // The question id passed to the note is the one the test screen is showing.
        assertEquals(test.questionId, qId);

        Activity note = Robolectric.buildActivity(NoteEdit.class, open).setup().get();
        assertEquals(View.VISIBLE, note.findViewById(R.id.timerRelativeLayout).getVisibility());
        // The same base makes the note's chronometer show the test's elapsed time.
        assertEquals(test.timer.getBase(), ((Chronometer) note.findViewById(R.id.noteTimer)).getBase());
        note.findViewById(R.id.confirm).performClick();
        // Confirming with both fields empty shows the message and leaves the editor open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Note can't be empty"));
        assertFalse(note.isFinishing());
        ((EditText) note.findViewById(R.id.title)).setText("Cephalocaudal");
        ((EditText) note.findViewById(R.id.body)).setText("head to toe");
        note.findViewById(R.id.confirm).performClick();
        assertTrue(note.isFinishing());
        // Saving sets the static leftTestScreen flag.
        assertTrue(AppConfig.leftTestScreen);
        // the question goes to the revision table as a notepad question
        ReviseWiseApplication app = ChapterTestContent.app();
        // Flag value 0 in section 1 of the chapter is the row the note adds for this question.
        assertEquals(0, app.getTestDao().getFlag(ChapterTestContent.CHAPTER, 1, qId));

        // "_id" 0 with "q_id" loads the note stored for the question, this time without a test
        // clock.
        Intent fromList = new Intent(app, NoteEdit.class).putExtra("_id", 0L).putExtra("q_id", qId);
        note = Robolectric.buildActivity(NoteEdit.class, fromList).setup().get();
        assertEquals(View.GONE, note.findViewById(R.id.timerRelativeLayout).getVisibility());
        EditText body = (EditText) note.findViewById(R.id.body);
        assertEquals("head to toe", body.getText().toString());
        body.setText("from head to toe");
        note.findViewById(R.id.confirm).performClick();
        assertEquals("Your Note has been saved. It would be available in My Notes section.", ShadowToast.getTextOfLatestToast());
        NoteDao notes = new NoteDao(app).open();
        // The texts come back as title, then body, and the edited body has replaced the old one.
        assertArrayEquals(new String[]{"Cephalocaudal", "from head to toe"}, notes.getNoteTexts(qId));
        notes.close();

        // The synopsis test screen sends the clock base as a long.
        open.putExtra("msElapsed", 123456789L);
        note = Robolectric.buildActivity(NoteEdit.class, open).setup().get();
        // A long extra is used as the base as it is, so the base reads exactly 123456789.
        assertEquals(123456789L, ((Chronometer) note.findViewById(R.id.noteTimer)).getBase());
    }
}
