package com.privovan.revise;

import static com.privovan.revise.TestAContent.answer;
import static com.privovan.revise.TestAContent.option;
import static com.privovan.revise.TestAContent.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The custom test screen: answering, moving through the questions and the tag strip. */
@RunWith(RobolectricTestRunner.class)
public class TestAPdfTestScreenTest {

    @Test
    public void answersAreStoredWhileMovingThroughTheTest() throws Exception {
        ReviseWisePDFActivity a = TestAContent.start(TestAContent.customTest()).get();
        assertEquals(3, ReviseWisePDFActivity.questionList.size());
        assertEquals("  Q: 1/3", a.questionCountView.getText().toString());
        assertEquals("Custom Test", a.titleTextView.getText().toString());
        Question2[] q = ReviseWisePDFActivity.questionList.toArray(new Question2[0]);

        answer(a, true);
        a.next.performClick();
        assertEquals("  Q: 2/3", a.questionCountView.getText().toString());
        answer(a, null);
        a.next.performClick();
        answer(a, false);
        a.next.performClick();

        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(ReviseWiseBeforeSummary.class.getName(), review.getComponent().getClassName());
        for (int i = 0; i < 3; i++) {
            String expected = i == 1 ? "" : option(q[i]) < 0 ? (i == 0 ? q[i].getAnswer() : "7")
                    : AppConfig.optionLetters[i == 0 ? option(q[i]) : (option(q[i]) + 1) % 4];
            assertEquals("question " + i, expected, stored(q[i]));
        }

        // The tag strip jumps back to the first question and shows its stored answer.
        a.tagArr[0].performClick();
        assertEquals(0, a.questionIndex);
        assertEquals("  Q: 1/3", a.questionCountView.getText().toString());
        if (option(q[0]) >= 0) {
            assertTrue(a.radioButton[option(q[0])].isChecked());
        } else {
            assertEquals(q[0].getAnswer(), a.numericEditText.getText().toString());
        }
    }
}
