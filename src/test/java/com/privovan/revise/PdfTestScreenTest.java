/*
 * Robolectric tests of the chapter and custom test screens, set up by ChapterTestContent. That
 * helper starts a screen from an intent and gives the answer, stored and option helpers used to
 * answer a question, read its saved answer and find the index of its right option. questionList is
 * a static list that the screen fills, so each case reads it after the start. Cases cover storing
 * answers while moving, flagging, pausing and resuming the clock, time-up, quitting, scoring and
 * submitting the result through SubmitResultService, the description panel and the calculator
 * button. The chronometer ticks only after the window is reported visible, so the timing cases
 * dispatch that before idling the looper.
 */
package com.privovan.revise;

import static com.privovan.revise.ChapterTestContent.answer;
import static com.privovan.revise.ChapterTestContent.option;
import static com.privovan.revise.ChapterTestContent.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.alberix.revise.service.SubmitResultService;
import com.ctet.revise.R;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The custom test screen: answering, moving through the questions and the tag strip. */
@RunWith(RobolectricTestRunner.class)
public class PdfTestScreenTest {

    @Test
    public void answersAreStoredWhileMovingThroughTheTest() throws Exception {
        ReviseWisePDFActivity a = ChapterTestContent.start(ChapterTestContent.customTest()).get();
        // The custom test holds three questions.
        assertEquals(3, ReviseWisePDFActivity.questionList.size());
        assertEquals("  Q: 1/3", a.questionCountView.getText().toString());
        assertEquals("Custom Test", a.titleTextView.getText().toString());
        Question2[] q = ReviseWisePDFActivity.questionList.toArray(new Question2[0]);
        // Custom mode flags into the custom flag store, where Revision reads custom tests; the
        // second press unflags there.
        a.flagButton.performClick();
        assertEquals(1, ChapterTestContent.app().getAttemptDao().getFlaggedQuestions(ChapterTestContent.CUSTOM).size());
        a.flagButton.performClick();
        assertEquals(0, ChapterTestContent.app().getAttemptDao().getFlaggedQuestions(ChapterTestContent.CUSTOM).size());

        // answer(a, true) picks the right option. null leaves the question unanswered. false gives
        // a wrong answer: the option after the right one, and "7" for the third question, as
        // checked below.
        answer(a, true);
        a.next.performClick();
        assertEquals("  Q: 2/3", a.questionCountView.getText().toString());
        // The tag strip jumps back to the first question and shows its stored answer.
        a.tagArr[0].performClick();
        assertEquals(0, a.questionIndex);
        // option(q) is the radio index of the question's right answer.
        assertTrue(a.radioButton[option(q[0])].isChecked());
        a.next.performClick();
        answer(a, null);
        a.next.performClick();
        answer(a, false);
        // On the last question another question's tag does nothing: the screen, and the question
        // the next save goes to, stay on the last one, with no option of the tapped one ticked.
        a.tagArr[0].performClick();
        assertEquals(2, a.questionIndex);
        assertEquals(q[2].getQuestionId(), a.questionId);
        assertFalse(a.radioButton[option(q[0])].isChecked());
        // Next on the last question opens the review.
        a.next.performClick();

        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(ReviseWiseBeforeSummary.class.getName(), review.getComponent().getClassName());
        // stored returns what was saved for a question: its answer, an empty string when skipped,
        // and "7" for the wrong numeric answer.
        assertEquals(q[0].getAnswer(), stored(q[0]));
        assertEquals("", stored(q[1]));
        assertEquals("7", stored(q[2]));
    }

    @Test
    public void flagAndPauseThenResume() throws Exception {
        Intent chapter = ChapterTestContent.chapterTest();
        ReviseWisePDFActivity a = ChapterTestContent.start(chapter).get();
        a.flagButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("flagged as Important"));
        assertEquals(R.drawable.flag_red, shadowOf(a.flagButton.getBackground()).getCreatedFromResId());

        // Reporting the window visible lets the chronometer tick, so 5 idled seconds read as
        // 00:05.
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        a.findViewById(R.id.pause).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ChapterTestContent.idle();
        assertTrue(a.isFinishing());
        // After pausing, Next no longer responds.
        assertFalse(a.next.isClickable());
        ReviseWiseApplication app = ChapterTestContent.app();
        assertEquals("paused", app.getUserDao().getStatusOf(ChapterTestContent.CHAPTER, ChapterTestContent.BOOK));

        // Opening the test again goes on from the paused time, once.
        ReviseWisePDFActivity again = ChapterTestContent.start(chapter).get();
        // The reopened screen continues from the stored 5 seconds, and the status goes back to
        // "attempt".
        assertEquals("00:05", again.timer.getText().toString());
        assertEquals("attempt", app.getUserDao().getStatusOf(ChapterTestContent.CHAPTER, ChapterTestContent.BOOK));
    }

    @Test
    public void clockGoesOnAfterLeavingTheAppOnADeviceUpForWeeks() throws Exception {
        // 25 days of uptime put the chronometer base past the int range.
        ShadowSystemClock.advanceBy(Duration.ofDays(25));
        ActivityController<ReviseWisePDFActivity> c = ChapterTestContent.start(ChapterTestContent.chapterTest());
        ReviseWisePDFActivity a = c.get();
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The full leave-and-return path, including saving the instance state, must still show
        // 00:05.
        c.userLeaving().pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        assertEquals("00:05", a.timer.getText().toString());
    }

    @Test
    public void timeUpEndsTheTestAndOpensTheResult() throws Exception {
        ReviseWisePDFActivity a = ChapterTestContent.start(ChapterTestContent.customTest()).get();
        // the window shows, so the chronometer ticks (Robolectric does not report it by itself)
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The base is set 2:29:58 back. After 3 more idled seconds the clock passes the default
        // 2:30:00 limit, and the tick ends the test.
        a.timer.setBase(SystemClock.elapsedRealtime() - (2 * 3600 + 29 * 60 + 58) * 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("SORRY, TIME UP!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Time-up sets result code 1 and opens the result screen with the custom test's id.
        assertEquals(1, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(RWResultScreen.class.getName(), result.getComponent().getClassName());
        assertEquals(ChapterTestContent.CUSTOM, result.getIntExtra("testId", 0));
    }

    @Test
    public void backQuitsTheTestAndDeletesItsChapterFiles() throws Exception {
        ReviseWisePDFActivity a = ChapterTestContent.start(ChapterTestContent.customTest()).get();
        // The chapter files sit in a folder named by TITLE under internalPath.
        File folder = new File(a.internalPath, ChapterTestContent.TITLE);
        assertTrue(folder.isDirectory());
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        // The cancle button closes the dialog and keeps the test open.
        d.findViewById(R.id.cancle).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        // Confirming the quit deletes that folder.
        assertFalse(folder.exists());
    }

    @Test
    public void endTestScoresTheAnswersAndSubmitsTheResult() throws Exception {
        // stop() is called in the finally block, so it runs even when an assertion fails.
        ResultSubmission submission = new ResultSubmission();
        try {
            ReviseWisePDFActivity a = ChapterTestContent.start(ChapterTestContent.customTest()).get();
            Question2[] q = ReviseWisePDFActivity.questionList.toArray(new Question2[0]);
            // 75 seconds on the first question
            a.startCalendar.add(Calendar.SECOND, -75);
            answer(a, true);
            a.next.performClick();
            answer(a, false);
            a.next.performClick();
            answer(a, true);
            // Previous keeps the answer just given and shows the second question's own answer;
            // going back and forth again shows each question's own answer on every visit.
            a.previous.performClick();
            assertEquals(q[2].getAnswer(), stored(q[2]));
            // (option + 1) % 4 is the wrong option answer(a, false) picked. For example, a right
            // option of 3 gives 0.
            assertTrue(a.radioButton[(option(q[1]) + 1) % 4].isChecked());
            a.previous.performClick();
            assertTrue(a.radioButton[option(q[0])].isChecked());
            a.next.performClick();
            assertTrue(a.radioButton[(option(q[1]) + 1) % 4].isChecked());
            a.next.performClick();
            // The numeric field shows the third question's stored answer.
            assertEquals(q[2].getAnswer(), a.numericEditText.getText().toString());
            a.findViewById(R.id.endTestButton).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            // runTasks runs the pending work that the end-of-test confirmation started, so the
            // stored answers and the score are ready.
            submission.runTasks();
            assertEquals(q[0].getAnswer(), stored(q[0]));
            assertEquals(AppConfig.optionLetters[(option(q[1]) + 1) % 4], stored(q[1]));
            assertEquals(q[2].getAnswer(), stored(q[2]));
            // Only the right answers add marks, so the score is the marks of questions 1 and 3.
            assertEquals(q[0].getMarks() + q[2].getMarks(), a.score, 0.001);
            // The wrong answer goes to the revision (flag) table, the right ones do not.
            ReviseWiseApplication app = ChapterTestContent.app();
            // Custom tests use section 0. The wrong answer has flag value 0, and a right one has
            // no row (-1).
            assertEquals(0, app.getTestDao().getFlag(ChapterTestContent.CUSTOM, 0, q[1].getQuestionId()));
            assertEquals(-1, app.getTestDao().getFlag(ChapterTestContent.CUSTOM, 0, q[0].getQuestionId()));

            ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.okButton)).performClick();
            Intent result = shadowOf(a).getNextStartedActivity();
            assertEquals(RWResultScreen.class.getName(), result.getComponent().getClassName());
            assertEquals(a.score, result.getDoubleExtra("obtMarks", -1), 0.001);

            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(SubmitResultService.class.getName(), service.getComponent().getClassName());
            // run(service) gives back the fields sent for the started service intent, read as a
            // map.
            Map<String, Object> sent = submission.run(service);
            assertEquals((long) ChapterTestContent.CUSTOM, sent.get("testId"));
            assertEquals(3, ((List<?>) sent.get("userTestResultDetails")).size());
            // whole minutes count, in seconds: 75, not 75000 nor a remainder of 60
            long total = (Long) sent.get("totalTimeTaken");
            // The message shows the value. The range 75 to 79 allows for the seconds the test
            // itself takes.
            assertTrue(total + " s", total >= 75 && total < 80);
            long spent = ((Number) ((Map<?, ?>) ((List<?>) sent.get("userTestResultDetails")).get(0)).get("timeTaken")).longValue();
            assertTrue(spent + " s", spent >= 75 && spent < 80);
        } finally {
            submission.stop();
        }
    }

    @Test
    public void descriptionPanelOpensAndCloses() throws Exception {
        ReviseWisePDFActivity a = ChapterTestContent.start(ChapterTestContent.chapterTest()).get();
        // The chapter test opens with the panel showing d.html from its section path.
        assertEquals(View.VISIBLE, a.detailLayout.getVisibility());
        assertEquals(View.VISIBLE, a.descriptionLayout.getVisibility());
        WebView page = (WebView) a.descriptionLayout.getChildAt(0);
        assertEquals("file:///" + a.sectionPath + "/d.html", shadowOf(page).getLastLoadedUrl());
        a.hideContentButton.performClick();
        assertEquals(View.GONE, a.descriptionLayout.getVisibility());
        assertEquals(View.VISIBLE, a.showContentButton.getVisibility());
        a.showContentButton.performClick();
        // Idling lets the work posted by the show button run before the panel is checked.
        ChapterTestContent.idle();
        assertEquals(View.VISIBLE, a.descriptionLayout.getVisibility());
        assertEquals(View.GONE, a.showContentButton.getVisibility());
    }

    @Test
    public void customTestDescriptionComesFromTheQuestionsChapterFolder() throws Exception {
        ReviseWisePDFActivity a = ChapterTestContent.start(ChapterTestContent.customTest()).get();
        WebView page = (WebView) a.descriptionLayout.getChildAt(0);
        // A custom test loads d.html from the question's chapter folder under internalPath, not
        // from a section path.
        assertEquals("file:///" + a.internalPath + "/" + ChapterTestContent.TITLE + "/d.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void calculatorButtonOpensAnInstalledCalculator() throws Exception {
        ReviseWisePDFActivity a = ChapterTestContent.start(ChapterTestContent.customTest()).get();
        // this screen binds Calc but not Submit
        assertEquals(View.VISIBLE, a.findViewById(R.id.calculator).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.submitButton).getVisibility());
        a.findViewById(R.id.calculator).performClick();
        // With no calculator installed, the button only shows this toast.
        assertEquals("We can not find android Calucator on your phone.", ShadowToast.getTextOfLatestToast());

        ComponentName calc = new ComponentName("org.example.calculator", "org.example.calculator.Main");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // Registering an activity with a MAIN/LAUNCHER filter lets the screen's lookup find a
        // calculator, and the next click starts that component.
        pm.addActivityIfNotPresent(calc);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(calc, launcher);
        a.findViewById(R.id.calculator).performClick();
        assertEquals(calc, shadowOf(a).getNextStartedActivity().getComponent());
    }
}
