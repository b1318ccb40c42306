/*
 * Follows a downloaded book from the shelf through its chapter, exercise, section and synopsis
 * screens, checking each list's rows and the intent each tap starts, and checks that extraction
 * with a wrong key fails. openBook downloads the shelf's one book, taps it again and builds
 * whatever screen it starts. After each tap that extracts a test, drain() runs the queued work
 * before follow() reads the next started activity, so dropping a drain leaves no intent to follow.
 * Each test signs in a fresh fixture and stops its backend afterwards.
 */
package com.privovan.revise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ctet.revise.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chapters, exercises, sections and the test synopsis of a downloaded book. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    BookFixture f;

    @Before
    public void setUp() {
        f = new BookFixture().signedIn();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    /** Downloads the one book of the shelf, then taps it again and follows where it leads. */
    <T extends Activity> T openBook(String shelfName) {
        // The first tap downloads the book; the second, on the downloaded book, starts the next
        // screen. T is inferred from the caller's variable, so a mismatch fails there with a
        // ClassCastException.
        f.download(shelfName);
        ReviseWiseSFOMyBooksActivity shelf = f.shelf(shelfName);
        BookFixture.tapBook(shelf);
        return f.follow(shelf);
    }

    /**
     * The per-title folder under mydir that extraction fills and that leaving the screens deletes.
     */
    File testDir(String title) {
        return new File(f.app.getDir("mydir", Context.MODE_PRIVATE), title);
    }

    @Test
    public void aChapterOpensItsExercisesAndAPracticeExerciseItsSections() {
        ReviseWiseChapterList chapters = openBook("practice");
        ListView list = chapters.findViewById(R.id.subjectListView);
        // The practice book lists three chapters, and the tap picks the third.
        assertEquals(3, list.getAdapter().getCount());
        BookFixture.tap(list, 2);
        ReviseWiseSubjectList exercises = f.follow(chapters);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // "Loading..." closes once the list is up
        assertEquals("Learning and Pedagogy", exercises.chapters);
        ListView items = exercises.findViewById(R.id.subjectListView);
        assertEquals(1, items.getAdapter().getCount());

        // Tapping the exercise extracts its test; the drain lets that finish, and q1.html in the
        // title folder shows it did.
        BookFixture.tap(items, 0);
        f.drain();
        ReviseWiseSection sections = f.follow(exercises);
        assertTrue(new File(testDir("Learning and Pedagogy"), "q1.html").isFile());
        assertArrayEquals(new String[] {"10021"}, sections.sectionIds);
        ListView sectionList = sections.findViewById(R.id.subjectListView);
        BookFixture.tap(sectionList, 0);
        Intent practice = shadowOf(sections).getNextStartedActivity();
        assertEquals(ReviseWisePracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(10021, practice.getIntExtra("sectionId", 0));
        assertEquals(1002, practice.getIntExtra("testId", 0));

        // Backing out of the sections removes the extracted folder.
        sections.onBackPressed();
        assertFalse(testDir("Learning and Pedagogy").exists());
    }

    @Test
    public void aTestShowsItsSynopsisAndStartsOnTheFirstQuestion() {
        // This book's second tap opens the exercise list directly, with no chapter screen in
        // between.
        ReviseWiseSubjectList exercises = openBook("previousYearPapers");
        BookFixture.tap((ListView) exercises.findViewById(R.id.subjectListView), 0);
        f.drain();
        ReviseWiseSynopsis synopsis = f.follow(exercises);
        ListView rows = synopsis.findViewById(R.id.synopsisList);
        // The first row's value follows a line break, and each row is compared in order.
        String[] expected = {"Test Name : \nPYP Set A - Mathematics and EVS", "Test Duration : 12",
                "Subject : Mathematics, EVS", "No. of Questions : 6", "Test Marks : 6"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.descText)).getText().toString());
        }

        synopsis.findViewById(R.id.testButton).performClick();
        f.drain();
        Intent test = shadowOf(synopsis).getNextStartedActivity();
        assertEquals(ReviseWiseNewPDFActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(2001, test.getIntExtra("testId", 0));
        assertArrayEquals(new String[] {"20011"}, test.getStringArrayExtra("sectionIdsArray"));
        assertEquals(testDir("PYP Set A - Mathematics and EVS").getAbsolutePath(), test.getStringExtra("sectionPath"));
        // The attempt id is 1 and the first question's status under attempt 1 is "defer".
        assertEquals(1, test.getIntExtra("attemptId", 0));
        assertEquals("defer", f.app.getProgressDao().getStatus(2001, Integer.parseInt(f.app.getResultDao().getQuestionIds(2001)[0]), 1));
    }

    @Test
    public void aWrongKeyFailsTheExtractionWithAMessage() {
        ReviseWiseSubjectList exercises = openBook("previousYearPapers");
        // The key is replaced after the download, so only the extraction uses the wrong one. It
        // must fail with the file_not_found toast, start no screen and leave no title folder
        // behind.
        f.prefs.edit().putString("freeKey", "NOT_THE_KEY").commit();
        BookFixture.tap((ListView) exercises.findViewById(R.id.subjectListView), 0);
        f.drain();
        assertEquals(f.app.getString(R.string.file_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exercises).getNextStartedActivity());
        assertFalse(testDir("PYP Set A - Mathematics and EVS").exists());
    }
}
