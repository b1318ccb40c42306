/*
 * Robolectric tests of the review screen between the last question and the result. A test started
 * through ChapterTestContent goes through its three questions with next, and the last next starts
 * ReviseWiseBeforeSummary, whose list has one row per question. The first test goes back from a
 * row, changes an answer and ends the test. It then checks the scored counts, the result intent
 * and the body SubmitResultService sends to the backend through ResultSubmission. The other two
 * check the review clock's base after long uptime and that running out of time on the review
 * screen opens the result.
 */
package com.privovan.revise;

import static com.privovan.revise.ChapterTestContent.answer;
import static com.privovan.revise.ChapterTestContent.option;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ListView;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The review screen before submitting: the list, going back to change an answer, and the submit. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Test
    public void answerChangedAfterReviewIsScoredAndSubmitted() throws Exception {
        // ResultSubmission holds AsyncTasks until runTasks, so the end-test work runs only at that
        // call; the finally block stops its backend.
        ResultSubmission submission = new ResultSubmission();
        try {
            ActivityController<ReviseWisePDFActivity> test = ChapterTestContent.start(ChapterTestContent.customTest());
            ReviseWisePDFActivity a = test.get();
            Question2[] q = ReviseWisePDFActivity.questionList.toArray(new Question2[0]);
            // 75 seconds on the first question
            a.startCalendar.add(Calendar.SECOND, -75);
            // answer(a, true), answer(a, null) and answer(a, false) answer right, leave the
            // question unanswered, and answer wrong; the third next opens the review.
            answer(a, true);
            a.next.performClick();
            answer(a, null);
            a.next.performClick();
            answer(a, false);
            a.next.performClick();

            Intent toReview = shadowOf(a).getNextStartedActivity();
            ReviseWiseBeforeSummary review = Robolectric.buildActivity(ReviseWiseBeforeSummary.class, toReview).setup().get();
            ListView list = (ListView) review.findViewById(R.id.summaryList);
            assertEquals(3, list.getAdapter().getCount());
            // the review clock goes on from the test clock
            assertEquals(a.timer.getBase(), ((Chronometer) review.findViewById(R.id.summaryChronometer)).getBase());

            // Back to the third question from its row, and answer it right this time.
            list.performItemClick(null, 2, 2);
            // The row click finishes the review. Pausing and resuming the test controller plays
            // the return, after which the test sits on index 2 with the preview button shown.
            assertTrue(review.isFinishing());
            test.pause().resume();
            assertEquals(2, a.questionIndex);
            assertEquals(View.VISIBLE, a.findViewById(R.id.previewButton).getVisibility());
            answer(a, true);
            a.findViewById(R.id.previewButton).performClick();
            // The preview button stores the new answer before leaving. The expected value is the
            // question's own answer when option() finds no option index, otherwise that option's
            // letter.
            String changed = option(q[2]) < 0 ? q[2].getAnswer() : AppConfig.optionLetters[option(q[2])];
            assertEquals(changed, ChapterTestContent.stored(q[2]));

            review = Robolectric.buildActivity(ReviseWiseBeforeSummary.class, shadowOf(a).getNextStartedActivity()).setup().get();
            review.findViewById(R.id.endTestButton).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            submission.runTasks();
            // elapsedTotal is expected to equal the marks of the first and third questions, the
            // two answered right, with the second skipped.
            assertEquals(q[0].getMarks() + q[2].getMarks(), review.elapsedTotal, 0.001);
            assertEquals(2, review.correctCount);
            assertEquals(1, review.skippedCount);

            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            Intent result = shadowOf(review).getNextStartedActivity();
            assertEquals(RWResultScreen.class.getName(), result.getComponent().getClassName());
            // 2.0 is the same sum as above, so the two right questions' marks add up to 2; result
            // code 1 matches the one the result screen uses.
            assertEquals(2.0, result.getDoubleExtra("obtMarks", 0), 0.001);
            assertEquals(1, shadowOf(review).getResultCode());

            // The app started SubmitResultService on the application context; run() executes it
            // and returns the body the backend received.
            Map<String, Object> sent = submission.run(shadowOf(review.getApplication()).getNextStartedService());
            assertEquals(2.0, ((Number) sent.get("marksObtained")).doubleValue(), 0.001);
            assertEquals(2L, sent.get("totalCorrectQuestions"));
            assertEquals(3L, sent.get("totalQuestions"));
            // whole minutes count: 75 s, not 15 (a few more for the test's own run time)
            long total = (Long) sent.get("totalTimeTaken");
            assertTrue(total + " s", total >= 75 && total < 80);
            List<?> details = (List<?>) sent.get("userTestResultDetails");
            boolean found = false;
            // Entries are matched by questionId: the first question's timeTaken must show the 75 s
            // shift, and the third must carry the changed answer.
            for (Object d : details) {
                Map<?, ?> m = (Map<?, ?>) d;
                if (((Number) m.get("questionId")).intValue() == q[0].getQuestionId()) {
                    long spent = ((Number) m.get("timeTaken")).longValue();
                    assertTrue(spent + " s", spent >= 75 && spent < 80);
                }
                if (((Number) m.get("questionId")).intValue() == q[2].getQuestionId()) {
                    assertEquals(changed, m.get("userAnswer"));
                    found = true;
                }
            }
            assertTrue(found);
        } finally {
            submission.stop();
        }
    }

    @Test
    public void reviewClockGoesOnFromTheTestClockOnADeviceUpForWeeks() throws Exception {
        // 25 days of uptime put the chronometer base past the int range.
        ShadowSystemClock.advanceBy(Duration.ofDays(25));
        ReviseWisePDFActivity a = ChapterTestContent.start(ChapterTestContent.customTest()).get();
        a.next.performClick();
        a.next.performClick();
        a.next.performClick();
        ReviseWiseBeforeSummary review = Robolectric.buildActivity(ReviseWiseBeforeSummary.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Equal bases show the value survived the hand-off from the test screen. 25 days is
        // 2,160,000,000 ms, above the int maximum of 2,147,483,647.
        assertEquals(a.timer.getBase(), ((Chronometer) review.findViewById(R.id.summaryChronometer)).getBase());
    }

    @Test
    public void timeUpOnTheReviewScreenOpensTheResult() throws Exception {
        ReviseWisePDFActivity a = ChapterTestContent.start(ChapterTestContent.customTest()).get();
        a.next.performClick();
        a.next.performClick();
        a.next.performClick();
        Intent toReview = shadowOf(a).getNextStartedActivity();
        // The clock is set as if started 2 h 29 min 58 s ago, (2 × 3600 + 29 × 60 + 58) × 1000 =
        // 8,998,000 ms. Idling 3 s then passes 2 h 30 min, and the asserts expect the time-up
        // toast and the result screen.
        toReview.putExtra("msElapsed", (int) (SystemClock.elapsedRealtime() - (2 * 3600 + 29 * 60 + 58) * 1000L));
        ReviseWiseBeforeSummary review = Robolectric.buildActivity(ReviseWiseBeforeSummary.class, toReview).setup().get();
        // A Chronometer ticks only while its window is visible; dispatching VISIBLE lets its tick
        // listener run during the idle.
        review.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(review.getString(R.string.TIME_UP_MEAASEGE), ShadowToast.getTextOfLatestToast());
        assertEquals(RWResultScreen.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, shadowOf(review).getResultCode());
        assertTrue(review.isFinishing());
    }
}
