/*
 * Drives ReviseWisePDFCustomActivity over the five-question test ExtractedTestContent writes,
 * clicking its buttons and checking the question counter, the answer and status saved in the
 * progress table, the flag values in the test and attempt tables, and the intent handed to the
 * summary. setUp builds fresh content and a focused screen before each test. Within a test each
 * step starts where the previous one left the screen, so the clicks must keep their order.
 */
package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The custom-test screen: Submit stores a chosen answer, Next and Previous move, Review hands on. */
@RunWith(RobolectricTestRunner.class)
public class CustomTestScreenTest {
    private ExtractedTestContent content;
    private ReviseWisePDFCustomActivity screen;

    @Before
    public void setUp() throws Exception {
        content = new ExtractedTestContent();
        // All ids come from ExtractedTestContent, and sectionPath is testDir, the folder holding
        // the question pages.
        Intent intent = new Intent(content.app, ReviseWisePDFCustomActivity.class)
                .putExtra("testId", ExtractedTestContent.TEST).putExtra("sectionId", ExtractedTestContent.SECTION)
                .putExtra("testBookId", ExtractedTestContent.BOOK).putExtra("test_title", ExtractedTestContent.TITLE)
                .putExtra("section_name", "Paper One").putExtra("t_category", "Practice")
                .putExtra("sectionPath", content.testDir.getAbsolutePath());
        screen = Robolectric.buildActivity(ReviseWisePDFCustomActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    /**
     * The counter text starts with two spaces, as in "  Q: 1/5".
     */
    private String count() {
        return screen.questionCountView.getText().toString();
    }

    @Test
    public void submitNeedsAnAnswerThenStoresItAndMovesOn() {
        assertEquals("  Q: 1/5", count());
        // this screen binds Submit but neither Calc nor End
        assertEquals(View.VISIBLE, screen.submitButton.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.calculator).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.endTestButton).getVisibility());
        // With no option chosen, Submit only shows the ALERT_SUBMIT_MESSAGE toast and stays on
        // question 1.
        screen.submitButton.performClick();
        assertEquals(content.app.getString(R.string.ALERT_SUBMIT_MESSAGE), ShadowToast.getTextOfLatestToast());
        assertEquals("  Q: 1/5", count());

        // Index 1 is the second option, saved as "b", question one's answer in ANSWERS. The
        // attempt argument is 0 because ExtractedTestContent reset AppConfig.correctCount to 0.
        screen.optionButtons[1].performClick();
        screen.submitButton.performClick();
        assertEquals("  Q: 2/5", count());
        assertEquals("b", content.app.getProgressDao().getYourAnswer(ExtractedTestContent.TEST, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[0], 0));
        assertEquals("attempt", content.app.getProgressDao().getStatus(ExtractedTestContent.TEST, ExtractedTestContent.QIDS[0], 0));

        // Next goes from 2 to 3 and two Previous clicks go back to 1, where the earlier submitted
        // option shows checked again.
        screen.nextButton.performClick();
        assertEquals("  Q: 3/5", count());
        screen.previousButton.performClick();
        screen.previousButton.performClick();
        assertEquals("  Q: 1/5", count());
        assertTrue(screen.optionButtons[1].isChecked());

        // Flagging saves the question to the revision table, the second press removes it.
        screen.flagButton.performClick();
        // A flagged question reads 0 from getFlag and a removed one reads -1.
        assertEquals(0, content.app.getTestDao().getFlag(ExtractedTestContent.TEST, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[0]));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("flagged as Important"));
        screen.flagButton.performClick();
        assertEquals(-1, content.app.getTestDao().getFlag(ExtractedTestContent.TEST, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[0]));

        // The tag strip jumps to a question.
        ViewGroup strip = screen.findViewById(R.id.scrollLinearLayout);
        ((ViewGroup) strip.getChildAt(3)).getChildAt(1).performClick();
        // Child 3 of the strip is the fourth tag and its child 1 is the clickable view; the
        // zero-based index 3 means question 4.
        assertEquals(3, screen.questionIndex);
        // Submitted again, a question keeps its changed answer.
        screen.optionButtons[0].performClick();
        screen.submitButton.performClick();
        screen.previousButton.performClick();
        screen.optionButtons[3].performClick();
        screen.submitButton.performClick();
        assertEquals("d", content.app.getProgressDao().getYourAnswer(ExtractedTestContent.TEST, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[3], 0));
        // The second submit left the screen on question 5, so this returns to question 4.
        screen.previousButton.performClick();

        // Review needs a chosen option, then opens the summary with the test's extras.
        screen.optionButtons[3].performClick();
        // An option is chosen first because Review, like Submit, needs one before it moves on.
        screen.findViewById(R.id.previewButton).performClick();
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReviseWiseBeforeSummary.class.getName(), review.getComponent().getClassName());
        assertEquals(ExtractedTestContent.TEST, review.getIntExtra("testId", 0));
        assertEquals(content.testDir.getAbsolutePath(), review.getStringExtra("sectionPath"));
    }

    @Test
    public void afterAChapterTestTheFlagIsRemovedFromTheAttemptTable() {
        // With isDarkMode set, flags go to the attempt table instead of the test table. The
        // finally block resets the process-wide flag so later tests in the JVM start with it
        // false.
        AppConfig.isDarkMode = true;
        try {
            screen.flagButton.performClick();
            assertEquals(0, content.app.getAttemptDao().getFlag(ExtractedTestContent.TEST, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[0]));
            screen.flagButton.performClick();
            assertEquals(-1, content.app.getAttemptDao().getFlag(ExtractedTestContent.TEST, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[0]));
        } finally {
            AppConfig.isDarkMode = false;
        }
    }

    @Test
    public void backAsksThenLeavesAndDeletesTheFolder() {
        // The first back press is cancelled and leaves the screen open. The second is confirmed,
        // which finishes it with result code 1 and deletes testDir.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(content.testDir.exists());
        assertEquals(1, shadowOf(screen).getResultCode());
    }
}
