package com.privovan.revise;

import com.alberix.revise.loader.ContentLoader;
import com.alberix.revise.util.AppConfig;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A small extracted test for the test-screen tests: five questions in one section (four with options,
 * the last typed), stored the way the app stores a downloaded test: the catalogue row through
 * TestDao, the JSON through ContentLoader.loadQuestions, the pages in the app's "mydir" folder.
 * ChapterTestContent writes its chapter with the same question and page writer.
 */
final class ExtractedTestContent {
    static final String TITLE = "Child Development Set";
    static final int BOOK = 901;
    static final int TEST = 7001;
    static final int SECTION = 70011;
    static final int[] QIDS = {70101, 70102, 70103, 70104, 70105};
    static final String[] ANSWERS = {"b", "c", "a", "d", "50"};
    static final double MARKS = 1.0;
    static final double NEGATIVE = 0.25;

    /** The app's extraction folder ("mydir"), which holds one folder per test title. */
    final File internalDir;
    /** The test's own folder, the sectionPath the test screens load pages from. */
    final File testDir;
    final ReviseWiseApplication app;

    ExtractedTestContent() throws IOException {
        this(false);
    }

    /** With twoSections, questions 4 and 5 form a second section, "Paper Two" (SECTION + 1). */
    ExtractedTestContent(boolean twoSections) throws IOException {
        // process-wide flags other tests in this JVM may have left set
        AppConfig.isDarkMode = false;
        AppConfig.correctCount = 0;
        AppConfig.leftTestScreen = false;
        AppConfig.returnedFromSummary = false;
        app = (ReviseWiseApplication) RuntimeEnvironment.getApplication();
        internalDir = app.getDir("mydir", 0);
        testDir = new File(internalDir, TITLE);
        testDir.mkdirs();
        write(new File(testDir, "d2.html"), "<html><body><p>Read this passage before question 2.</p></body></html>");
        StringBuilder questions = new StringBuilder();
        StringBuilder second = new StringBuilder();
        for (int i = 0; i < QIDS.length; i++) {
            StringBuilder to = twoSections && i >= 3 ? second : questions;
            to.append(to.length() == 0 ? "" : ",").append(question(testDir, i + 1, QIDS[i], ANSWERS[i], i == 4 ? 0 : 4,
                    i == 1 ? "t" + TEST + "/d2.html" : ""));
        }
        write(new File(testDir, "t" + TEST + ".json"), "{\"testId\":" + TEST + ",\"cutOffMarks\":3.0,\"sections\":["
                + section(1, SECTION, "Paper One", questions) + (twoSections ? "," + section(2, SECTION + 1, "Paper Two", second) : "") + "]}");
        app.getUserDao().insertTest("Practice", "1", "2024-06-01", "A short set", "Easy", TEST, 1, 5, 1, "true",
                "Child Development", "", 10, "", "", 5, "", "", TITLE, "1", "1", "true", "", "2024-06-01", BOOK,
                "t" + TEST + ".zip", "", 0, 0, 0, "defer", 1);
        app.getStatsDao().insertTestBook(BOOK, "1", 0, "", "Sample Book", "Five questions", "book" + BOOK + ".zip",
                "Practice", 7, 1, "", 0, "", "", 1, 1, "", "", String.valueOf(TEST), 0, 0, "0", 1, "");
        ContentLoader.loadQuestions(app, TITLE, new File(testDir, "t" + TEST + ".json").getAbsolutePath(), BOOK);
    }

    private static String section(int order, int id, String title, StringBuilder questions) {
        int count = questions.toString().split("q_id").length - 1;
        return "{\"sectionOrder\":" + order + ",\"s_id\":" + id + ",\"s_sectionTitle\":\"" + title + "\",\"s_description\":\"" + title + "\","
                + "\"s_dateCreation\":\"2024-06-01\",\"s_isNegativeMarking\":1,\"s_marks\":" + count + ",\"s_noOfQuestions\":" + count + ","
                + "\"s_suggestedTime\":10,\"marksPerQuestion\":" + MARKS + ",\"negativeMarksPerQuestion\":" + NEGATIVE
                + ",\"questions\":[" + questions + "]}";
    }

    /** The catalogue row as a later sync rewrites it, now with solution groups (";" between groups of question ids). */
    void solutionGroups(String groups) {
        app.getUserDao().updateTest("Practice", "1", "2024-06-01", "A short set", TEST, 1, 5, 1, groups, "Child Development", "",
                10, "", "", 5, "", "", TITLE, "1", 1, "true", "", "2024-06-01", BOOK, "t" + TEST + ".zip", "", 0, 0, 0, 1);
    }

    /** Question n of a test's JSON; its pages q&lt;n&gt;.html and s&lt;n&gt;.html are written into folder. */
    static String question(File folder, int n, int qId, String answer, int options, String direction) throws IOException {
        write(new File(folder, "q" + n + ".html"), "<html><body><p>Question " + n + ": which option is right?</p></body></html>");
        write(new File(folder, "s" + n + ".html"), "<html><body><p>Solution " + n + ": " + answer + "</p></body></html>");
        return "{\"q_id\":" + qId + ",\"c_id\":1,\"isImageExist\":0,\"noOfOptions\":" + options
                + ",\"isMultipleAnswer\":0,\"tp_id\":\"null\",\"ch_id\":1,\"su_id\":1,\"isQuestionOfPreviousPaper\":\"null\","
                + "\"q_answer\":\"" + answer + "\",\"q_difficultyLevel\":\"Easy\",\"q_hintFileName\":\"\",\"q_category\":\"MCQ\","
                + "\"keywords\":\"k" + n + "\",\"q_title\":\"Title " + n + "\",\"proficiency\":\"Knowledge\",\"skill\":\"Recall\","
                + "\"q_questionFileName\":\"t/q" + n + ".html\",\"q_solutionFileName\":\"t/s" + n + ".html\","
                + "\"directionFileName\":\"" + direction + "\"}";
    }

    static void write(File f, String text) throws IOException {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }
}
