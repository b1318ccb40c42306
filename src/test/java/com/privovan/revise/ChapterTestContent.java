/*
 * Builds one chapter test on disk and in the database, then the intents that open
 * ReviseWisePDFActivity on it, either as a custom test or as the chapter test itself.
 * importChapter writes the chapter folder, with a passage page and a question and solution page
 * for each QUESTIONS row, assembles the test JSON and imports it through
 * ContentLoader.loadQuestions. customTest and chapterTest each call importChapter first, then add
 * their own catalogue row and set AppConfig.isDarkMode, true for the custom test and false for the
 * chapter test. start opens the screen, answer drives the shown question, and stored reads back
 * what the custom attempt saved.
 */
package com.privovan.revise;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.loader.ContentLoader;
import com.alberix.revise.util.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A chapter test as the app holds it after extraction (files in app_mydir/&lt;title&gt;, questions
 * imported by ContentLoader.loadQuestions) and the custom test CreateTestChaptersTask builds from it.
 */
final class ChapterTestContent {
    /**
     * BOOK ties the import and both catalogue rows to one book id; CHAPTER is the test id written
     * into the JSON and the chapter row, while CUSTOM is the separate id of the custom test row
     * and of the answers stored() reads.
     */
    static final int BOOK = 101;
    static final int CHAPTER = 7001;
    static final int CUSTOM = 27001;
    /**
     * Used as the folder name under mydir, as the section title in the JSON and as the title
     * passed to loadQuestions.
     */
    static final String TITLE = "Chapter Seven";
    /** q_id, answer, options (0 = numeric), level; one question a level fixes the custom test's order. */
    static final Object[][] QUESTIONS = {{70011, "b", 4, "Easy"}, {70012, "c", 4, "Medium"}, {70013, "42", 0, "Difficult"}};

    /**
     * Only static helpers, so no instances.
     */
    private ChapterTestContent() {
    }

    static ReviseWiseApplication app() {
        // The cast holds only when Robolectric's application is ReviseWiseApplication; any other
        // application class fails here with a ClassCastException.
        return (ReviseWiseApplication) RuntimeEnvironment.getApplication();
    }

    /** Writes the chapter folder and imports its JSON as the extract step does. */
    static File importChapter() throws IOException {
        ReviseWiseApplication app = app();
        // process-wide flags other tests in this JVM may have left set
        AppConfig.leftTestScreen = false;
        AppConfig.returnedFromSummary = false;
        // The same mydir folder the class comment names as the extraction target; the returned dir
        // is this parent, not the chapter folder.
        File dir = app.getDir("mydir", Context.MODE_PRIVATE);
        File folder = new File(dir, TITLE);
        // The result of mkdirs is ignored; if an earlier test left the folder, write overwrites
        // the files, because FileWriter truncates them.
        folder.mkdirs();
        ExtractedTestContent.write(new File(folder, "d.html"), "<html><body><p>Read the passage.</p></body></html>");
        StringBuilder qs = new StringBuilder();
        // Question i gets page number i + 1, so the first row writes q1.html and s1.html. The
        // writer always emits "Easy" as the difficulty, and replace swaps in the row's level,
        // giving one question each for Easy, Medium and Difficult.
        for (int i = 0; i < QUESTIONS.length; i++) {
            qs.append(i == 0 ? "" : ",").append(ExtractedTestContent.question(folder, i + 1, (Integer) QUESTIONS[i][0],
                    (String) QUESTIONS[i][1], (Integer) QUESTIONS[i][2], "t/d.html").replace("Easy", (String) QUESTIONS[i][3]));
        }
        File json = new File(folder, "t7001.json");
        // The section literals say three marks and three questions to match QUESTIONS.length, so
        // adding a row to QUESTIONS means editing them too.
        ExtractedTestContent.write(json, "{\"testId\":" + CHAPTER + ",\"cutOffMarks\":2.0,\"sections\":[{\"sectionOrder\":1,\"s_id\":1,"
                + "\"s_sectionTitle\":\"" + TITLE + "\",\"s_description\":\"d\",\"s_dateCreation\":\"2024-01-01\","
                + "\"s_isNegativeMarking\":0,\"s_marks\":3,\"s_noOfQuestions\":3,\"s_suggestedTime\":5,"
                + "\"marksPerQuestion\":1.0,\"negativeMarksPerQuestion\":0.0,\"questions\":[" + qs + "]}]}");
        // Imports the questions under TITLE and BOOK; the method returns mydir, so callers append
        // TITLE to reach the chapter folder.
        ContentLoader.loadQuestions(app, TITLE, json.getAbsolutePath(), BOOK);
        return dir;
    }

    /** The custom test as CreateTestChaptersTask records and starts it (custom mode). */
    static Intent customTest() throws IOException {
        ReviseWiseApplication app = app();
        File dir = importChapter();
        // The question count is 3, from QUESTIONS.length, and the level is Easy.
        app.getSharedPreferences("revisewise", 0).edit().putInt("number_of_questions", QUESTIONS.length)
                .putString("difficulty_level", "Easy").commit();
        // The attempt id is one above the highest stored one: if that is 4, this attempt is 5. The
        // same value goes into the attemptId extra and is what stored() queries.
        AppConfig.correctCount = app.getSettingsDao().getMaxAttemptId() + 1;
        AppConfig.isDarkMode = true;
        // The row carries CUSTOM, BOOK and t7001.zip, which the intent extras below repeat, and
        // QUESTIONS.length * 2 = 6 as one of its totals.
        app.getChapterDao().insertTest("Custom Test", TITLE + ";", "1/1/2024", "Custom Test", "Easy", CUSTOM,
                QUESTIONS.length, "true", "book subject", "", QUESTIONS.length * 2, "1/1/2024", "10:00:00",
                QUESTIONS.length, "10:00:00", "1/1/2024", "Custom Test", "", "1", "", "", "1/1/2024", BOOK, "t7001.zip");
        // The list holds only CHAPTER, the test whose imported questions the custom test is built
        // from.
        ArrayList<Integer> chapters = new ArrayList<Integer>();
        chapters.add(CHAPTER);
        Intent intent = new Intent(app, ReviseWisePDFActivity.class);
        // One path, mydir plus TITLE, the folder importChapter just filled.
        intent.putExtra("sectionPathArray", new String[]{dir.getAbsolutePath() + "/" + TITLE});
        intent.putExtra("test_title", "Custom Test");
        intent.putExtra("testBookId", BOOK);
        intent.putExtra("testIdArray", new String[]{"t7001.zip"});
        intent.putExtra("testId", CUSTOM);
        intent.putExtra("t_category", "Custom Test");
        intent.putExtra("section_name", "Custom Test");
        intent.putExtra("questionStarts", 0);
        intent.putExtra("internelmemorypath", dir.getAbsolutePath());
        intent.putExtra("IdsOfTheTestForQuestions", chapters);
        intent.putExtra("attemptId", AppConfig.correctCount);
        intent.putExtra("testMarks", QUESTIONS.length);
        return intent;
    }

    /** The chapter test itself (not a custom test), as the other test screens hand it on. */
    static Intent chapterTest() throws IOException {
        File dir = importChapter();
        // The chapter test runs with isDarkMode false, while the custom test sets it true.
        AppConfig.isDarkMode = false;
        // the test row the catalogue sync writes
        app().getUserDao().insertTest("QB", TITLE, "1/1/2024", "d", "Easy", CHAPTER, 0, QUESTIONS.length, 1, "", "s",
                "", 10, "", "", QUESTIONS.length, "", "", TITLE, "1", "1", "1", "", "", BOOK, "t7001.zip", "", 0, 0, 0,
                "defer", 2);
        Intent intent = new Intent(app(), ReviseWisePDFActivity.class);
        intent.putExtra("testId", CHAPTER);
        intent.putExtra("testBookId", BOOK);
        intent.putExtra("sectionId", 1);
        // A single sectionPath string here, unlike the sectionPathArray of the custom intent.
        intent.putExtra("sectionPath", new File(dir, TITLE).getAbsolutePath());
        intent.putExtra("test_title", TITLE);
        intent.putExtra("t_category", "QB");
        intent.putExtra("section_name", TITLE);
        intent.putExtra("testMarks", QUESTIONS.length);
        return intent;
    }

    static ActivityController<ReviseWisePDFActivity> start(Intent intent) {
        // setup() drives the activity to resumed, and windowFocusChanged(true) also gives it
        // window focus.
        ActivityController<ReviseWisePDFActivity> c = Robolectric.buildActivity(ReviseWisePDFActivity.class, intent).setup();
        c.windowFocusChanged(true);
        return c;
    }

    /** The answer letter index (a = 0) or -1 for a numeric question. */
    static int option(Question2 q) {
        // For 'b' this gives 1 and for 'c' it gives 2. A question with zero options gives -1
        // before charAt runs, so the numeric answer "42" is never read as a letter.
        return q.getNoOfOptions() == 0 ? -1 : q.getAnswer().charAt(0) - 'a';
    }

    /** Answers the shown question as a user would: right, wrong, or (null) not at all. */
    static void answer(ReviseWisePDFActivity a, Boolean right) {
        // The question is read from the activity's static list at its current index; null returns
        // before any view is touched.
        Question2 q = ReviseWisePDFActivity.questionList.get(a.questionIndex);
        if (right == null) {
            return;
        }
        if (option(q) < 0) {
            // A wrong numeric answer types "7", which differs from the one numeric answer "42".
            a.numericEditText.setText(right ? q.getAnswer() : "7");
            a.numericEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            // A wrong choice is the next option, wrapping at four: answer 'c' (2) clicks index 3,
            // and an answer 'd' (3) would click index 0.
            a.radioButton[right ? option(q) : (option(q) + 1) % 4].performClick();
        }
    }

    static String stored(Question2 q) {
        // The answer is read under CUSTOM, section 0 and the current correctCount, so it matches
        // only after customTest has set that count.
        return app().getSettingsDao().getYourAnswer(CUSTOM, 0, q.getQuestionId(), AppConfig.correctCount);
    }

    static void idle() {
        // Runs the main-looper work already queued without advancing time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
