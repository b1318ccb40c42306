package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/** A custom test built from a downloaded chapter, answered to its end and submitted from the review. */
@RunWith(RobolectricTestRunner.class)
public class TestACustomTestEndToEndTest {

    @Test
    public void customTestFromChosenChaptersRunsToTheSubmittedResult() throws Exception {
        BooksFixture f = new BooksFixture().signedIn();
        try {
            ReviseWiseSFOMyBooksActivity shelf = f.shelf("practice");
            BooksFixture.row(shelf.bookListView, 0).findViewById(R.id.shelfLayout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            f.drain();
            CreateTestChaptersScreen chapters = f.open(CreateTestChaptersScreen.class,
                    new Intent(f.app, CreateTestChaptersScreen.class).putExtra("courseId", "0"));
            chapters.checkAll.setChecked(true);
            chapters.difficultySeekBar.setProgress(0);
            chapters.questionsSeekBar.setProgress(0);
            chapters.findViewById(R.id.custum_test_start).performClick();
            f.drain();

            ReviseWisePDFActivity test = TestAContent.start(shadowOf(chapters).getNextStartedActivity()).get();
            int total = ReviseWisePDFActivity.questionList.size();
            java.util.Set<Integer> ids = new java.util.HashSet<>();
            for (Object q : ReviseWisePDFActivity.questionList)
                ids.add(((com.alberix.revise.database.model.Question2) q).getQuestionId());
            assertEquals("no question picked twice", total, ids.size());
            for (int i = 0; i < total; i++) {
                TestAContent.answer(test, true);
                test.next.performClick();
            }
            ReviseWiseBeforeSummary review = f.follow(test);
            review.findViewById(R.id.endTestButton).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            f.drain();
            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            Intent result = shadowOf(review).getNextStartedActivity();
            assertEquals(RWResultScreen.class.getName(), result.getComponent().getClassName());

            // every stored answer is the right one, and the score is their marks
            Vector<?> stored = f.app.getSettingsDao().getReportItems(test.testId, AppConfig.correctCount);
            double marks = 0;
            for (Object o : stored) {
                AnswerItem item = (AnswerItem) o;
                assertTrue(item.getYourAnswer().equalsIgnoreCase(item.getAnswer()));
                marks += item.getMarks();
            }
            assertTrue(marks > 0);
            assertEquals(marks, result.getDoubleExtra("obtMarks", -1), 0.001);

            List<Map<String, Object>> sent = TestASubmission.run(f.backend,
                    shadowOf(f.app).getNextStartedService());
            assertEquals((long) test.testId, sent.get(0).get("testId"));
            assertEquals(marks, ((Number) sent.get(0).get("marksObtained")).doubleValue(), 0.001);
            assertEquals(BooksFixture.EMAIL, sent.get(0).get("email"));
        } finally {
            f.stop();
        }
    }
}
