package com.privovan.revise;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alberix.revise.model.ExamState;
import com.alberix.revise.model.QuestionAnswer;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.service.SubmitResultService;
import com.privovan.revise.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A result the server refused earlier is sent again before the result of the test just ended. */
@RunWith(RobolectricTestRunner.class)
public class TestASubmitResendTest {

    @Test
    public void storedUnsentResultIsResentFirst() throws Exception {
        BackendStub backend = BackendStub.start();
        RemoteApi.baseUrl = backend.baseUrl();
        try {
            ReviseWiseApplication app = TestAContent.app();
            app.getRevisionDao().insertSubmitReport("guestUser", 7, 101, 5555, 1, 1.0, 1, 0, 1, 600L, 42L,
                    "1700000000000", 11, "a", "a", 1, 42000L, "Knowledge", 0, "0:42", "0");
            ExamState exam = ExamState.getInstance();
            exam.reset();
            exam.setTitle("guestUser");
            exam.setLevel(TestAContent.CUSTOM);
            exam.setUnanswered(1);
            exam.setBonus(1);
            exam.setFlagged(1);
            exam.setRatio(1.0);
            QuestionAnswer answer = new QuestionAnswer();
            answer.setPosition(70011);
            answer.setQuestion("b");
            answer.setAnswer("B");
            answer.setMarks(1);
            exam.addItem(answer);

            List<Map<String, Object>> sent = TestASubmission.run(backend, new Intent(app, SubmitResultService.class), 2);
            assertEquals(2, sent.size());
            assertEquals(5555L, sent.get(0).get("testId"));
            assertEquals("a", ((Map<?, ?>) ((List<?>) sent.get(0).get("userTestResultDetails")).get(0)).get("userAnswer"));
            assertEquals((long) TestAContent.CUSTOM, sent.get(1).get("testId"));
            assertEquals("B", ((Map<?, ?>) ((List<?>) sent.get(1).get("userTestResultDetails")).get(0)).get("userAnswer"));
        } finally {
            backend.stop();
        }
    }
}
