/*
 * Robolectric tests of the timed test screen reached from the synopsis. ExtractedTestContent
 * prepares the content for each case and switches to a two-section set when the method name starts
 * with "twoSections". AsyncTasks run inline, so whatever the screen stores or scores is readable
 * right after a click. The main looper is idled wherever the screen posts work. Cases cover moving
 * through the questions, the answer, status and marks stored for each question, flags, notes, the
 * review screen, pausing and resuming the clock, quitting and time-up. The intent captured from
 * the synopsis is kept so the test screen can be opened again.
 */
package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.notepad.NoteDao;
import com.alberix.revise.notepad.NoteEdit;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The timed test opened from a synopsis: answering, moving, flagging, notes, pause, review, end. */
@RunWith(RobolectricTestRunner.class)
public class NewPdfTestScreenTest {
    /**
     * Rebuilt in setUp for every case, so each case starts from freshly extracted content and a
     * fresh database.
     */
    private ExtractedTestContent content;
    /**
     * Set by startFromSynopsis. The pause case reopens the screen with it to see the clock resume.
     */
    private Intent testIntent;
    /** Cases named "twoSections..." run on the set split into two sections. */
    @Rule
    public final TestName name = new TestName();

    @Before
    public void setUp() throws Exception {
        // Runnable::run runs each AsyncTask's background part on the calling thread, so storing
        // and scoring finish before the next assertion. tearDown resets the executor so later test
        // classes get the normal one.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The TestName rule already holds the method name when @Before runs, so the section layout
        // is chosen before any screen opens.
        content = new ExtractedTestContent(name.getMethodName().startsWith("twoSections"));
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** Start on the synopsis, as the exercise list opens it, and press Start. */
    private ActivityController<ReviseWiseNewPDFActivity> startFromSynopsis() {
        // The extras match what the exercise list passes: position 0, test and book ids, category
        // "Practice", createTest "test", and the folder the content was extracted to.
        Intent synopsis = new Intent(content.app, ReviseWiseSynopsis.class).putExtra("posi", 0)
                .putExtra("testId", ExtractedTestContent.TEST).putExtra("testBookId", ExtractedTestContent.BOOK)
                .putExtra("testBookCategory", "Practice").putExtra("createTest", "test")
                .putExtra("internalMemoryPath", content.internalDir.getAbsolutePath());
        ReviseWiseSynopsis screen = Robolectric.buildActivity(ReviseWiseSynopsis.class, synopsis).setup().get();
        screen.findViewById(R.id.testButton).performClick();
        // Pressing Start posts work to the main looper. Idling the looper lets the synopsis start
        // the test screen before its intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        testIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReviseWiseNewPDFActivity.class.getName(), testIntent.getComponent().getClassName());
        return open(testIntent);
    }

    private static ActivityController<ReviseWiseNewPDFActivity> open(Intent intent) {
        // After setup the controller also reports window focus, as a device does once the screen
        // shows. Without it, nothing the screen does on gaining focus would run.
        return Robolectric.buildActivity(ReviseWiseNewPDFActivity.class, intent).setup().windowFocusChanged(true);
    }

    private static String shownPage(ReviseWiseNewPDFActivity a) {
        // The question page is the first child of pdfLayout, and the last URL it loaded names the
        // question file, such as q1.html.
        return shadowOf((WebView) a.pdfLayout.getChildAt(0)).getLastLoadedUrl();
    }

    private AnswerItem stored(int question) {
        // Reads the report row for attempt 1, keyed by the question id as a string. Question index
        // q maps to QIDS[q], counting from 0.
        return content.app.getProgressDao().getReportEntry(ExtractedTestContent.TEST, 1, String.valueOf(ExtractedTestContent.QIDS[question]));
    }

    @Test
    public void answerSkipFlagNoteReviewAndEndTheTest() {
        ActivityController<ReviseWiseNewPDFActivity> c = startFromSynopsis();
        ReviseWiseNewPDFActivity a = c.get();
        // The counter text carries two leading spaces and reads as current question over total.
        assertEquals("  Q: 1/5", a.questionCountText.getText().toString());
        assertTrue(shownPage(a).endsWith(ExtractedTestContent.TITLE + "/q1.html"));
        // this screen binds neither Calc nor Submit
        assertEquals(View.GONE, a.findViewById(R.id.calculator).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.submitButton).getVisibility());

        // optionButtons 0 to 3 stand for the options a to d.
        a.optionButtons[1].performClick(); // b, right
        a.nextButton.performClick();
        a.optionButtons[0].performClick(); // a, wrong (c is right)
        a.nextButton.performClick();
        // Next with nothing chosen stores the question as skipped. The loop below expects index 2
        // to have status "defer", an empty answer and 0 marks.
        a.nextButton.performClick(); // question 3 skipped

        // Question 4: the first tap flags it (its row in the flag table), the second unflags, and
        // the note is written for this question.
        assertEquals("  Q: 4/5", a.questionCountText.getText().toString());
        // A flag value of 0 marks a flagged question that has no answer yet; -1, after the second
        // tap, means there is no row.
        a.flagButton.performClick();
        assertEquals(0, content.app.getTestDao().getFlag(ExtractedTestContent.TEST, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[3]));
        assertEquals(R.drawable.flag_red, shadowOf(a.flagButton.getBackground()).getCreatedFromResId());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("flagged as Important"));
        a.flagButton.performClick();
        assertEquals(-1, content.app.getTestDao().getFlag(ExtractedTestContent.TEST, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[3]));

        a.findViewById(R.id.notepadButton).performClick();
        Intent note = shadowOf(a).getNextStartedActivity();
        assertEquals(NoteEdit.class.getName(), note.getComponent().getClassName());
        assertEquals(ExtractedTestContent.QIDS[3], note.getIntExtra("qId", 0));
        // The note is given the chronometer base as msElapsed, so the note screen can show the
        // same running clock.
        assertEquals(a.timer.getBase(), note.getLongExtra("msElapsed", 0));
        NoteEdit editor = Robolectric.buildActivity(NoteEdit.class, note).setup().get();
        ((EditText) editor.findViewById(R.id.title)).setText("Heredity");
        ((EditText) editor.findViewById(R.id.body)).setText("Check the twin studies");
        // Confirm saves the note. A newly opened NoteDao then finds a note for this question id.
        editor.findViewById(R.id.confirm).performClick();
        assertTrue(new NoteDao(content.app).open().hasNote(ExtractedTestContent.QIDS[3]));
        // Pausing and resuming brings the test screen back as it would be once the note screen
        // closes.
        c.pause().resume();

        a.optionButtons[3].performClick(); // d, right
        a.nextButton.performClick();
        // Question 5 takes a typed number, so the numeric field shows instead of the options.
        assertEquals(View.VISIBLE, a.numericInput.getVisibility());
        a.numericInput.setText("50");
        // The keyboard's Next key reaches the field without a key event.
        a.numericInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        a.nextButton.performClick(); // last question: the review opens

        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(ReviseWiseBeforeSummary.class.getName(), review.getComponent().getClassName());
        assertEquals(ExtractedTestContent.TEST, review.getIntExtra("testId", 0));
        assertEquals(ExtractedTestContent.BOOK, review.getIntExtra("testBookId", 0));
        assertEquals(ExtractedTestContent.TITLE, review.getStringExtra("test_title"));
        assertEquals(a.timer.getBase(), review.getLongExtra("msElapsed", 0));
        // Right answers score 1.0, the wrong one -0.25 and the skip 0. At this point the total is
        // 1 - 0.25 + 0 + 1 + 1 = 2.75.
        String[] expected = {"b", "a", "", "d", "50"};
        double[] marks = {1.0, -0.25, 0.0, 1.0, 1.0};
        for (int q = 0; q < 5; q++) {
            assertEquals(expected[q], stored(q).getYourAnswer());
            assertEquals(q == 2 ? "defer" : "attempt", stored(q).getStatus());
            assertEquals(marks[q], stored(q).getMarks(), 0.001);
        }

        // On the review the second question is opened again and its answer changed.
        ReviseWiseBeforeSummary summary = Robolectric.buildActivity(ReviseWiseBeforeSummary.class, review).setup().get();
        ListView rows = summary.findViewById(R.id.summaryList);
        assertEquals(5, rows.getAdapter().getCount());
        // Tapping row 1 finishes the review. On resume the test screen is back on question 2, with
        // its stored answer a checked.
        rows.performItemClick(null, 1, 1);
        assertTrue(summary.isFinishing());
        c.pause().resume();
        assertEquals("  Q: 2/5", a.questionCountText.getText().toString());
        assertTrue(a.optionButtons[0].isChecked());
        // The preview button shows when a question is reopened from the review. Pressing it stores
        // the new answer and opens the review again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.previewButton).getVisibility());
        a.optionButtons[2].performClick(); // c, right
        a.findViewById(R.id.previewButton).performClick();
        assertEquals("c", stored(1).getYourAnswer());
        // Changing question 2 to c makes the total 1 + 1 + 0 + 1 + 1 = 4, the obtained marks
        // checked after the test ends.
        assertEquals(1.0, stored(1).getMarks(), 0.001);

        // Ending the test on the review scores it and closes the test screen.
        review = shadowOf(a).getNextStartedActivity();
        summary = Robolectric.buildActivity(ReviseWiseBeforeSummary.class, review).setup().get();
        summary.findViewById(R.id.endTestButton).performClick();
        // Ending the test asks for confirmation. Idling the looper lets the scoring that the OK
        // button starts finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, content.app.getUserDao().getObtainedMarks(ExtractedTestContent.TEST, ExtractedTestContent.BOOK));
        // A result of 1 for request 1, as the review returns, makes the test screen finish.
        a.onActivityResult(1, 1, new Intent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rightAnswerOutsideTheSolutionGroupsIsScoredOnce() {
        // The catalogue groups the fourth and the fifth question; the first is in no group.
        content.solutionGroups(ExtractedTestContent.QIDS[3] + ";" + ExtractedTestContent.QIDS[4]);
        ReviseWiseNewPDFActivity a = startFromSynopsis().get();
        a.optionButtons[1].performClick(); // b, right
        // Only question 1 is answered. Five presses of Next pass through all five questions, and
        // the last one opens the review.
        for (int q = 0; q < 5; q++) {
            a.nextButton.performClick();
        }
        ReviseWiseBeforeSummary summary = Robolectric.buildActivity(ReviseWiseBeforeSummary.class, shadowOf(a).getNextStartedActivity()).setup().get();
        summary.findViewById(R.id.endTestButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The obtained marks are 1: the right answer outside the groups is counted once.
        assertEquals(ExtractedTestContent.MARKS, summary.elapsedTotal, 0.001);
        assertEquals(1, content.app.getUserDao().getObtainedMarks(ExtractedTestContent.TEST, ExtractedTestContent.BOOK));
    }

    @Test
    public void previousTagStripSectionButtonAndDescriptionPanel() {
        ReviseWiseNewPDFActivity a = startFromSynopsis().get();
        // Question 1 is flagged before it is answered. The wrong answer a, given next, is then
        // held in its flag row as 1.
        a.flagButton.performClick();
        a.optionButtons[0].performClick(); // a, wrong
        a.nextButton.performClick();

        // Question 2 has a direction page: the panel opens with it, hides and shows again.
        assertEquals(View.VISIBLE, a.hideContentButton.getVisibility());
        // The direction page is loaded into the first child of questionDetailScroll.
        assertTrue(shadowOf((WebView) a.questionDetailScroll.getChildAt(0)).getLastLoadedUrl().endsWith("/d2.html"));
        a.hideContentButton.performClick();
        assertEquals(View.GONE, a.questionDetailScroll.getVisibility());
        a.showContentButton.performClick();
        assertEquals(View.VISIBLE, a.questionDetailScroll.getVisibility());

        a.previousButton.performClick();
        assertEquals("  Q: 1/5", a.questionCountText.getText().toString());
        assertTrue(a.optionButtons[0].isChecked());
        // The flagged question's row holds its wrong answer (1); the next tap unflags it.
        assertEquals(1, content.app.getTestDao().getFlag(ExtractedTestContent.TEST, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[0]));
        a.flagButton.performClick();
        assertEquals(-1, content.app.getTestDao().getFlag(ExtractedTestContent.TEST, ExtractedTestContent.SECTION, ExtractedTestContent.QIDS[0]));
        a.flagButton.performClick();
        assertEquals(R.drawable.flag_red, shadowOf(a.flagButton.getBackground()).getCreatedFromResId());

        // The tag strip: one section button, then one number and oval per question.
        ViewGroup strip = a.findViewById(R.id.scrollLinearLayout);
        // There are 6 children: the section button at index 0, then one entry for each of the five
        // questions. Child 1 of entry 4 is the view tapped to jump to question 4.
        assertEquals(6, strip.getChildCount());
        ((ViewGroup) strip.getChildAt(4)).getChildAt(1).performClick();
        // questionIndex counts from 0, so question 4 is index 3.
        assertEquals(3, a.questionIndex);
        assertTrue(shownPage(a).endsWith("/q4.html"));
        // The jump does not carry the first question's answer: Next stores question 4 unanswered.
        a.nextButton.performClick();
        assertEquals("", stored(3).getYourAnswer());
        // The section button returns to the section's first question and shows its stored answer
        // and its flag.
        strip.getChildAt(0).performClick();
        assertEquals(0, a.questionIndex);
        assertTrue(a.optionButtons[0].isChecked());
        assertEquals(R.drawable.flag_red, shadowOf(a.flagButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void twoSectionsTheSectionButtonsShowTheQuestionItsAnswerAndFlag() {
        ActivityController<ReviseWiseNewPDFActivity> c = startFromSynopsis();
        ReviseWiseNewPDFActivity a = c.get();
        ViewGroup strip = a.findViewById(R.id.scrollLinearLayout);
        // Question 1 is flagged, and the loop checks that each return to it shows the red flag.
        a.flagButton.performClick(); // question 1, the first of "Paper One"
        // The strip built at the start, then the one Next rebuilds: "Paper Two", then "Paper One"
        // again, which stays (the section spinner follows on the next frame) and shows the flag.
        for (int pass = 0; pass < 2; pass++) {
            // In the two-section set, child 4 is a question in "Paper Two". The switch completes
            // only after the spinner's listener runs on the next frame.
            strip.getChildAt(4).performClick();
            nextFrame();
            assertEquals(3, a.questionIndex);
            strip.getChildAt(0).performClick();
            // The flag is checked both before and after the frame: the section button shows it at
            // once, and the spinner's later callback keeps it.
            assertEquals(R.drawable.flag_red, shadowOf(a.flagButton.getBackground()).getCreatedFromResId());
            nextFrame();
            assertEquals(0, a.questionIndex);
            assertEquals(R.drawable.flag_red, shadowOf(a.flagButton.getBackground()).getCreatedFromResId());
            // Answering b and pressing Next refills the strip. The second pass clicks the same
            // ViewGroup that was found before the loop.
            a.optionButtons[1].performClick(); // b
            a.nextButton.performClick();
            nextFrame();
        }

        // The review opens question 1 again, with its answer.
        a.findViewById(R.id.endTestButton).performClick();
        ReviseWiseBeforeSummary summary = Robolectric.buildActivity(ReviseWiseBeforeSummary.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((ListView) summary.findViewById(R.id.summaryList)).performItemClick(null, 0, 0);
        // Tapping the first review row finishes the review, and pausing and resuming brings the
        // test screen back on question 1.
        c.pause().resume();
        assertTrue(a.optionButtons[1].isChecked());
        // Question 4, unanswered, shows its own page and none of question 1's options.
        strip.getChildAt(4).performClick();
        assertEquals(3, a.questionIndex);
        // Question 4 shows no option of question 1, so the options are cleared when the screen
        // moves to another question.
        assertFalse(a.optionButtons[1].isChecked());
        assertTrue(shownPage(a).endsWith("/q4.html"));
        strip.getChildAt(0).performClick();
        assertEquals(0, a.questionIndex);
        assertEquals(R.drawable.flag_red, shadowOf(a.flagButton.getBackground()).getCreatedFromResId());
    }

    /** Lets the screen lay out, when a changed spinner selection reaches its listener. */
    private static void nextFrame() {
        // Advancing the paused looper by 100 ms runs the work posted or due in that window, such
        // as the frame that delivers the spinner selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void pauseStoresTheClockAndTheNextStartResumesIt() {
        ReviseWiseNewPDFActivity a = startFromSynopsis().get();
        // Moving the clock 90 seconds before the pause makes the stored time about 90 seconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        a.findViewById(R.id.pause).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button is the pause choice of this dialog.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals("paused", content.app.getUserDao().getStatusOf(ExtractedTestContent.TEST, ExtractedTestContent.BOOK));
        long offset = content.app.getUserDao().getTotalTime(ExtractedTestContent.TEST, ExtractedTestContent.BOOK);
        // The time is stored as a negative millisecond offset: -90000 for 90 seconds, with under a
        // second of slack for the time setup takes.
        assertTrue(offset <= -90000 && offset > -91000);

        ReviseWiseNewPDFActivity again = open(testIntent).get();
        // The reopened screen sets its base to now plus the offset, 90 seconds in the past, so the
        // clock goes on from 1:30 and the status returns to "attempt".
        assertEquals(SystemClock.elapsedRealtime() + offset, again.timer.getBase(), 100);
        assertEquals("attempt", content.app.getUserDao().getStatusOf(ExtractedTestContent.TEST, ExtractedTestContent.BOOK));
    }

    @Test
    public void backQuitsTheTestAndDeletesItsFolder() {
        ReviseWiseNewPDFActivity a = startFromSynopsis().get();
        a.onBackPressed();
        // The negative button keeps the test open; the positive one, pressed next, quits it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Quitting sets result code 1, deletes the extracted test folder, stores status "defer"
        // and removes msElapsed from the "revisewise" preferences.
        assertEquals(1, shadowOf(a).getResultCode());
        assertFalse(content.testDir.exists());
        assertEquals("defer", content.app.getUserDao().getStatusOf(ExtractedTestContent.TEST, ExtractedTestContent.BOOK));
        assertNull(content.app.getSharedPreferences("revisewise", 0).getAll().get("msElapsed"));
    }

    @Test
    public void timeUpOpensTheResultScreen() {
        ReviseWiseNewPDFActivity a = startFromSynopsis().get();
        // defaultTimer is set to the timer's current text so the next tick sees the limit reached.
        // The finally block restores "2:30:00" because the field is static and shared with other
        // cases.
        AppConfig.defaultTimer = a.timer.getText().toString();
        try {
            // The tick listener is called directly, so the check does not wait for the chronometer
            // to tick.
            a.timer.getOnChronometerTickListener().onChronometerTick(a.timer);
        } finally {
            AppConfig.defaultTimer = "2:30:00";
        }
        assertEquals("SORRY, TIME UP!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(RWResultScreen.class.getName(), result.getComponent().getClassName());
        // The result screen gets attemptID 1, the attempt that was running.
        assertEquals(1, result.getIntExtra("attemptID", 0));
    }
}
