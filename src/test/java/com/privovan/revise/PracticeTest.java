/*
 * Drives one practice round end to end. The section list opens the practice activity, and five
 * questions are answered through its buttons. The test then checks the status text, the question
 * badges, the stored answers and the next round. Further tests cover the back dialog that deletes
 * the section folder and the chronometer tick that ends practice on time up. Every test starts
 * from openPractice, so each gets a freshly extracted book and a newly launched activity.
 */
package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Practice: five questions a round, each checked right or wrong, then "Practice More". */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * Rebuilt before each test, so a deleted folder or stored answers never carry into the next
     * test.
     */
    private ExtractedTestContent content;

    @Before
    public void setUp() throws Exception {
        content = new ExtractedTestContent();
    }

    /** The section list opens practice on its first page of five questions. */
    private ReviseWisePracticeActivity openPractice() {
        Intent sections = new Intent(content.app, ReviseWiseSection.class)
                .putExtra("testId", ExtractedTestContent.TEST).putExtra("test_title", ExtractedTestContent.TITLE)
                .putExtra("testBookId", ExtractedTestContent.BOOK).putExtra("t_category", "Practice")
                .putExtra("sectionIdsArray", new String[] {String.valueOf(ExtractedTestContent.SECTION)})
                .putExtra("sectionNamesArray", new String[] {"Paper One"})
                .putExtra("sectionPath", content.testDir.getAbsolutePath());
        // The section screen gets one section, so the list's first child is the only row to click.
        ReviseWiseSection section = Robolectric.buildActivity(ReviseWiseSection.class, sections).setup().get();
        ListView list = section.findViewById(R.id.subjectListView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent practice = shadowOf(section).getNextStartedActivity();
        // Focus is given after setup, as a shown window receives it, before the page is inspected.
        return Robolectric.buildActivity(ReviseWisePracticeActivity.class, practice).setup().windowFocusChanged(true).get();
    }

    /**
     * Options are zero-based: 0 is "a", 1 is "b", 3 is "d".
     */
    private static void choose(ReviseWisePracticeActivity p, int option) {
        p.radioButtons[option].performClick();
    }

    private static String status(ReviseWisePracticeActivity p) {
        return p.answerStatusView.getText().toString();
    }

    @Test
    public void practiceMarksEachAnswerAndOffersMoreAfterFive() {
        ReviseWisePracticeActivity p = openPractice();
        // questions is static, so its size reflects the round loaded by the last practice activity
        // created.
        assertEquals(5, ReviseWisePracticeActivity.questions.size());
        // The first page loads q1.html from the folder named after the test title.
        assertTrue(shadowOf(p.pdfWebView).getLastLoadedUrl().endsWith(ExtractedTestContent.TITLE + "/q1.html"));

        choose(p, 1); // "b" is right
        p.checkAnswerButton.performClick();
        assertEquals("Right Answer !!", status(p));
        assertEquals(View.VISIBLE, p.nextButton.getVisibility());
        assertEquals(View.GONE, p.checkAnswerButton.getVisibility());
        // A right answer turns the question's badge green, and a wrong one turns it red, as
        // question 2 shows.
        assertEquals(R.drawable.green_oval_practice,
                shadowOf(p.findViewById(R.id.question1).getBackground()).getCreatedFromResId());
        p.nextButton.performClick();

        choose(p, 0); // "a" is wrong, "c" is right
        p.checkAnswerButton.performClick();
        assertEquals("Wrong Answer !! Right Answer - c", status(p));
        assertEquals(R.drawable.red_practice,
                shadowOf(p.findViewById(R.id.question2).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, p.solutionLayout.getVisibility());
        // A wrong answer also opens the solution page, s2.html for question 2.
        assertTrue(shadowOf(p.pdfWebView).getLastLoadedUrl().endsWith("/s2.html"));
        p.nextButton.performClick();

        // Question 3 is checked with no option chosen: it counts as wrong.
        p.checkAnswerButton.performClick();
        assertEquals("Wrong Answer !! Right Answer - a", status(p));
        p.nextButton.performClick();
        choose(p, 3);
        p.checkAnswerButton.performClick();
        p.nextButton.performClick();

        // The fifth question is typed.
        assertEquals(View.VISIBLE, p.numericInput.getVisibility());
        p.numericInput.setText("50");
        // 6 is EditorInfo.IME_ACTION_DONE, which confirms the typed value the way the keyboard
        // would.
        p.numericInput.onEditorAction(6);
        p.checkAnswerButton.performClick();
        assertEquals("Right Answer !!", status(p));
        // After the fifth question, Next becomes "Practice More" rather than moving on.
        assertEquals("Practice More", p.nextButton.getText().toString());

        // Each answer left with Next was stored with its time and attempt status.
        com.alberix.revise.database.ReportStore answers = content.app.getProgressDao();
        assertEquals("b", answers.getYourAnswer(0, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[0], 1));
        assertEquals("attempt", answers.getStatus(0, ExtractedTestContent.QIDS[0], 1));
        assertEquals("a", answers.getYourAnswer(0, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[1], 1));
        // The unanswered third question is stored with an empty answer and the status "defer"
        // rather than "attempt".
        assertEquals("", answers.getYourAnswer(0, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[2], 1));
        assertEquals("defer", answers.getStatus(0, ExtractedTestContent.QIDS[2], 1));

        // Practice More opens the next round, five questions further on.
        p.nextButton.performClick();
        Intent more = shadowOf(p).getNextStartedActivity();
        assertEquals(ReviseWisePracticeActivity.class.getName(), more.getComponent().getClassName());
        // One finished round records five questions done for the test.
        assertEquals(5, content.app.getResultDao().getQuestionsDone(ExtractedTestContent.TEST));
    }

    @Test
    public void backAsksThenResetDeletesTheSectionFolder() {
        ReviseWisePracticeActivity p = openPractice();
        // Back only asks first: cancelling leaves the extracted folder in place, and only OK
        // deletes it.
        p.onBackPressed();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancle).performClick();
        assertTrue(content.testDir.exists());
        p.onBackPressed();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertTrue(!content.testDir.exists());
        assertTrue(p.isFinishing());
        // Reset finishes with result code 1 for the screen that opened practice.
        assertEquals(1, shadowOf(p).getResultCode());
    }

    @Test
    public void timeUpEndsPracticeAndOpensTheResult() {
        ReviseWisePracticeActivity p = openPractice();
        // The limit is set to the clock's current text so that the next tick matches it exactly;
        // finally puts back the usual 2:30:00.
        AppConfig.defaultTimer = p.timer.getText().toString();
        try {
            p.timer.getOnChronometerTickListener().onChronometerTick(p.timer);
        } finally {
            AppConfig.defaultTimer = "2:30:00";
        }
        assertEquals("SORRY, TIME UP!", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
        Intent result = shadowOf(p).getNextStartedActivity();
        assertEquals(RWResultScreen.class.getName(), result.getComponent().getClassName());
        assertEquals(ExtractedTestContent.TEST, result.getIntExtra("testId", 0));
    }

    @Test
    public void timeUpEndsPracticeWhenTheClockHasPassedTheLimit() {
        ReviseWisePracticeActivity p = openPractice();
        String limit = AppConfig.defaultTimer;
        // A 5-second limit, set below the time the clock will show, exercises the past-the-limit
        // branch.
        AppConfig.defaultTimer = "00:05";
        try {
            // Ticks were missed while away: the next one shows 00:10, past the limit.
            p.timer.setBase(SystemClock.elapsedRealtime() - 10000);
            p.timer.getOnChronometerTickListener().onChronometerTick(p.timer);
        } finally {
            // The saved limit is restored even if the tick throws, so later tests see the usual
            // limit.
            AppConfig.defaultTimer = limit;
        }
        assertEquals("00:10", p.timer.getText().toString());
        assertEquals("SORRY, TIME UP!", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }
}
