/*
 * Checks the screen shown before practice for a book that has no chapter list. It is built from
 * the same extras the practice shelf sends. The test checks what the screen reads from the
 * extracted test content. It then clicks each of its two buttons in turn and inspects the intent
 * that each click starts.
 */
package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The instructions before practice lead to the exercise list or to building one's own test. */
@RunWith(RobolectricTestRunner.class)
public class PracticeInstructionsTest {

    @Test
    public void practiceOpensTheExercisesAndCreateOpensTheChapterPicker() throws Exception {
        // A fresh extracted book is built for this test alone, so the ids asserted below match its
        // files.
        ExtractedTestContent content = new ExtractedTestContent();
        // Dark mode is set on first so that the assertion after setup can show the screen turns it
        // off.
        AppConfig.isDarkMode = true;
        // As the practice shelf opens it for a book without a chapter list.
        Intent intent = new Intent(content.app, InstructionBeforePractice.class)
                .putExtra("testBookCategory", "Practice").putExtra("testBookId", ExtractedTestContent.BOOK)
                .putExtra("bookName", "Sample Book").putExtra("zipName", "book901.zip")
                .putExtra("purchaseType", "1").putExtra("chapters", "").putExtra("createTest", "practice")
                .putExtra("internalMemoryPath", "");
        // setup() takes the activity through create, start and resume, so all loading is done
        // before the fields are read.
        InstructionBeforePractice screen = Robolectric.buildActivity(InstructionBeforePractice.class, intent).setup().get();
        assertFalse(AppConfig.isDarkMode);
        // The first question id is the test title here, as the content fixture lays it out.
        assertEquals(ExtractedTestContent.TITLE, screen.questionIds[0]);
        assertEquals(ExtractedTestContent.TEST, screen.selectedTestId);
        assertEquals(5, screen.totalQuestions);

        // getNextStartedActivity removes the intent it returns, so the second click below is
        // inspected on its own.
        screen.findViewById(R.id.practiceTestButton).performClick();
        Intent exercises = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReviseWiseSubjectList.class.getName(), exercises.getComponent().getClassName());
        assertEquals(ExtractedTestContent.BOOK, exercises.getIntExtra("testBookId", 0));
        assertEquals("practice", exercises.getStringExtra("createTest"));
        assertEquals("book901.zip", exercises.getStringExtra("zipName"));
        // The empty chapter list passes through unchanged to the exercise list.
        assertEquals("", exercises.getStringExtra("chapters"));

        screen.findViewById(R.id.customTestButton).performClick();
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateTestChaptersScreen.class.getName(), create.getComponent().getClassName());
        // The chapter picker is opened with course id "0" in this setup.
        assertEquals("0", create.getStringExtra("courseId"));
    }
}
