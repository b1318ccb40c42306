package com.privovan.revise;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.loader.ContentLoader;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.AppConfig;
import com.privovan.revise.backend.BackendStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The state the result and revision screens start from: the sample catalogue synced from the
 * backend stand-in, the questions of test 2001 loaded, a downloaded book, and the rows a finished
 * test leaves in the stores. Tasks run at once.
 */
final class ResultScreensFixture {
    static final int PYP_BOOK = 102;
    static final int TEST = 2001;
    static final String TITLE = "PYP Set A - Mathematics and EVS";
    static final int TEST2 = 2002;
    static final String TITLE2 = "PYP Set B - Language and Pedagogy";

    final BackendStub backend = BackendStub.start();
    final Activity activity;
    final ReviseWiseApplication app = (ReviseWiseApplication) RuntimeEnvironment.getApplication();

    ResultScreensFixture() {
        RemoteApi.baseUrl = backend.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteApi.registerBoot(activity, activity.getSharedPreferences("revisewise", 0).edit());
        RemoteApi.fetchContent(activity);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppConfig.isDarkMode = false;
        loadQuestions(TEST, TITLE, PYP_BOOK);
    }

    void stop() {
        backend.stop();
    }

    /** The book archive where a finished download leaves it, marked downloaded. */
    void download(int bookId) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "ReviseWise/book" + bookId + ".zip");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(backend.archive(bookId, BackendStub.FREE_KEY));
        out.close();
        app.getQuestionDao().updateStatusAndPath("1", file.getPath(), bookId);
    }

    /** The question rows of a test, as extracting it loads them. */
    void loadQuestions(int testId, String title, int bookId) {
        File json = new File("stubs/server/data/tests/t" + testId + "/t" + testId + ".json");
        ContentLoader.loadQuestions(app, title, json.getAbsolutePath(), bookId);
    }

    /** The answer rows of one finished attempt: answers[i] for the i-th question, "" = skipped. */
    void attempt(int testId, int bookId, int attemptId, String... answers) {
        String[] ids = app.getResultDao().getQuestionIds(testId);
        for (int i = 0; i < ids.length && i < answers.length; i++) {
            Question2 q = app.getResultDao().getQuestionById(Integer.parseInt(ids[i]));
            String answer = answers[i];
            app.getProgressDao().insertRecord(testId, bookId, q.getSectionId(), q.getQuestionId(), 30000 + i * 1000,
                    answer, q.getAnswer(), 1, q.getCategory(), q.getDifficultyLevel(), q.getHintFileName(),
                    answer.equalsIgnoreCase(q.getAnswer()) ? q.getMarks() : 0, q.getQuestionFileName(),
                    q.getSolutionFileName(), q.getKeywords(), answer.isEmpty() ? "defer" : "attempt", attemptId,
                    q.getProficiency(), q.getSkill(), "01/06/2024 10:0" + attemptId, q.getNoOfOptions());
        }
    }

    /** The attempt of test 2001 most result tests read: three right, one wrong, two skipped. */
    void sampleAttempt() {
        attempt(TEST, PYP_BOOK, 1, "a", "50", "", "c", "c", "");
    }

    /** A flag row of test 2001 as the test screen leaves it for the question at index (wrong or skipped answer, or a flag). */
    void flagged(int index, String userAnswer, String marker) {
        Question2 q = app.getResultDao().getQuestionById(Integer.parseInt(app.getResultDao().getQuestionIds(TEST)[index]));
        app.getTestDao().insertRecord("PYP", TITLE, "", TEST, q.getSectionId(), q.getAnswer(), q.getQuestionFileName(),
                "", "", q.getQuestionId(), q.getMarks(), q.getQuestionFileName(), q.getSolutionFileName(), userAnswer, "", "",
                marker, PYP_BOOK, q.getNoOfOptions());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
