/*
 * Robolectric tests of two IntentServices against a local BackendStub. DownloadUpdatedBookService
 * fetches a book archive to external storage, records it in the download store and posts progress
 * notices. SubmitResultService sends a stored unsent result, then the current ExamState result.
 * onHandleIntent is called directly on a created service, so each run completes before the
 * assertions read its effects.
 */
package com.alberix.revise.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import com.alberix.revise.model.ExamState;
import com.alberix.revise.model.QuestionAnswer;
import com.alberix.revise.network.RemoteApi;
import com.privovan.revise.ReviseWiseApplication;
import com.privovan.revise.backend.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The background services: book re-download with its notices, and result submission. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundServicesTest.RecordingNotifications.class)
public class BackgroundServicesTest {
    private static final String EMAIL = "asha@example.com";

    /** Keeps the text of every notice posted (the completion notice is removed at once). */
    @Implements(NotificationManager.class)
    public static class RecordingNotifications extends ShadowNotificationManager {
        /**
         * Static so the texts can be read after the service is gone; setUp clears it because it
         * outlives each test.
         */
        static final List<String> texts = new ArrayList<>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            // Text is captured before delegating, so a notice removed later is still recorded.
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
            super.notify(tag, id, notification);
        }
    }

    private BackendStub backend;
    private final ReviseWiseApplication app = (ReviseWiseApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = BackendStub.start();
        RemoteApi.baseUrl = backend.baseUrl();
        RecordingNotifications.texts.clear();
        // commit writes synchronously, so the email is saved before any service runs.
        app.getSharedPreferences("revisewise", 0).edit().putString("userEmail", EMAIL).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent restoreIntent(int bookId, int purchaseType, ResultReceiver receiver) {
        // Builds a restore request for one book; thumbnail and archive names come from the id, so
        // books 102 and 103 use separate files.
        return new Intent(app, DownloadUpdatedBookService.class).putExtra("testBookId", bookId)
                .putExtra("transactionId", -1).putExtra("purchaseType", purchaseType)
                .putExtra("thumbnail", "cover" + bookId + ".png").putExtra("testCategory", "PYP")
                .putExtra("bookName", "book" + bookId + ".zip").putExtra("validityDate", "31/12/2030")
                .putExtra("courseId", 7).putExtra("receiver", receiver);
    }

    @Test
    public void bookRedownload_leavesTheBookOnDiskWithProgressAndCompletionNotices() throws Exception {
        final int[] reported = new int[2];
        // With a null handler the result is delivered on the sending thread, so reported is filled
        // once onHandleIntent returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                reported[0] = code;
                reported[1] = data.getInt("progress");
            }
        };
        Intent intent = restoreIntent(102, 1, receiver);
        Robolectric.buildService(DownloadUpdatedBookService.class, intent).create().get().onHandleIntent(intent);

        File book = new File(Environment.getExternalStorageDirectory(), "ReviseWise/book102.zip");
        // The file on disk must have the length of the stub's archive for book 102 under the free
        // key.
        assertEquals(backend.archive(102, BackendStub.FREE_KEY).length, book.length());
        assertEquals("1", app.getQuestionDao().getStatus(102));
        // The bare thumbnail name is stored with the server's images path in front of it.
        assertEquals(backend.baseUrl() + "images/cover102.png", app.getQuestionDao().getBook(102).getThumbnail());
        // The last report is code 8344 with progress 100.
        assertEquals(8344, reported[0]);
        assertEquals(100, reported[1]);
        List<String> texts = RecordingNotifications.texts;
        // The first notice is the start text; the final two are the 100% progress and the
        // completion notice.
        assertEquals("Book Downloading", texts.get(0));
        assertEquals("100% complete", texts.get(texts.size() - 2));
        assertEquals("Download complete", texts.get(texts.size() - 1));

        // a paid book nobody bought: the server refuses, nothing is stored
        intent = restoreIntent(103, 3, receiver);
        Robolectric.buildService(DownloadUpdatedBookService.class, intent).create().get().onHandleIntent(intent);
        // The stub refuses book 103 with purchase type 3, so neither a file nor a download-store
        // row appears.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ReviseWise/book103.zip").exists());
        assertFalse(app.getQuestionDao().existsBook(103));
    }

    @Test
    public void submitResults_resendsTheStoredResultThenTheCurrentOne() {
        // The user row comes first; the current result's id is later added to its stored result
        // ids.
        app.getAnswerDao().insertUser(EMAIL, "0");
        // a result kept unsent from an earlier attempt (course 7, subject 1, test 1001)
        app.getRevisionDao().insertSubmitReport(EMAIL, 7, 1, 1001, 10, 6, 6, 2, 4, 600, 300, "1700000000000",
                11, "a", "b", 2, 30000, "Good", 0, "00:10", "0");
        ExamState state = ExamState.getInstance();
        // ExamState is a singleton; reset clears what earlier tests left before the current result
        // is set.
        state.reset();
        state.setTitle(EMAIL);
        state.setAttempted(7);
        state.setAnswered(1);
        // The assertions tie setLevel to testId 1002 and setSkipped to testBookId "101".
        state.setLevel(1002);
        state.setUnanswered(10);
        state.setRatio(9);
        state.setFlagged(9);
        state.setBonus(9);
        state.setComment("1700000000000");
        state.setSkipped(101);
        QuestionAnswer answer = new QuestionAnswer();
        answer.setPosition(21);
        answer.setQuestion("c");
        answer.setAnswer("c");
        // A timestamp of 20000 is sent as timeTaken 20, in seconds.
        answer.setTimestamp(20000);
        state.addItem(answer);

        Robolectric.buildService(SubmitResultService.class).create().get().onHandleIntent(new Intent());

        List<Map<String, Object>> sent = backend.submittedResults();
        // Two posts: the stored result for test 1001, with its answer "b", goes first, then the
        // current one for 1002; JSON numbers come back as Long, hence 1001L.
        assertEquals(2, sent.size());
        assertEquals(1001L, sent.get(0).get("testId"));
        assertEquals(7L, sent.get(0).get("courseId"));
        assertEquals(1L, sent.get(0).get("subjectId"));
        assertEquals("b", ((Map<?, ?>) ((List<?>) sent.get(0).get("userTestResultDetails")).get(0)).get("userAnswer"));
        assertEquals(1002L, sent.get(1).get("testId"));
        assertEquals("101", sent.get(1).get("testBookId"));
        Map<?, ?> detail = (Map<?, ?>) ((List<?>) sent.get(1).get("userTestResultDetails")).get(0);
        assertEquals(21L, detail.get("questionId"));
        assertEquals(20L, detail.get("timeTaken")); // seconds
        // The id the server gave the current result joins the user's result ids, and totals are
        // then present.
        assertTrue(app.getAnswerDao().getResultIds(EMAIL).contains(String.valueOf(sent.get(1).get("resultId"))));
        assertTrue(app.getTimerDao().hasTotals());
    }
}
