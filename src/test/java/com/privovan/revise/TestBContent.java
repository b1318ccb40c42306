package com.privovan.revise;

import com.alberix.revise.loader.ContentLoader;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A small extracted test for the TestB* tests: five questions in one section (four with options,
 * the last typed), stored the way the app stores a downloaded test: the catalogue row through
 * TestDao, the JSON through ContentLoader.loadQuestions, the pages in the app's "mydir" folder.
 */
final class TestBContent {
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

    TestBContent() throws IOException {
        app = (ReviseWiseApplication) RuntimeEnvironment.getApplication();
        internalDir = app.getDir("mydir", 0);
        testDir = new File(internalDir, TITLE);
        testDir.mkdirs();
        write("d2.html", "<html><body><p>Read this passage before question 2.</p></body></html>");
        StringBuilder questions = new StringBuilder();
        for (int i = 0; i < QIDS.length; i++) {
            int n = i + 1;
            write("q" + n + ".html", "<html><body><p>Question " + n + ": which option is right?</p></body></html>");
            write("s" + n + ".html", "<html><body><p>Solution " + n + ": " + ANSWERS[i] + "</p></body></html>");
            questions.append(i == 0 ? "" : ",").append("{\"q_id\":").append(QIDS[i])
                    .append(",\"c_id\":1,\"isImageExist\":0,\"noOfOptions\":").append(i == 4 ? 0 : 4)
                    .append(",\"isMultipleAnswer\":0,\"tp_id\":\"null\",\"ch_id\":1,\"su_id\":1,")
                    .append("\"isQuestionOfPreviousPaper\":\"null\",\"q_answer\":\"").append(ANSWERS[i])
                    .append("\",\"q_difficultyLevel\":\"Easy\",\"q_hintFileName\":\"\",\"q_category\":\"MCQ\",")
                    .append("\"keywords\":\"k").append(n).append("\",\"q_title\":\"Title ").append(n)
                    .append("\",\"proficiency\":\"Knowledge\",\"skill\":\"Recall\",")
                    .append("\"q_questionFileName\":\"t").append(TEST).append("/q").append(n).append(".html\",")
                    .append("\"q_solutionFileName\":\"t").append(TEST).append("/s").append(n).append(".html\",")
                    .append("\"directionFileName\":\"").append(i == 1 ? "t" + TEST + "/d2.html" : "").append("\"}");
        }
        write("t" + TEST + ".json", "{\"testId\":" + TEST + ",\"cutOffMarks\":3.0,\"sections\":[{\"sectionOrder\":1,"
                + "\"s_id\":" + SECTION + ",\"s_sectionTitle\":\"Paper One\",\"s_description\":\"Paper One\","
                + "\"s_dateCreation\":\"2024-06-01\",\"s_isNegativeMarking\":1,\"s_marks\":5,\"s_noOfQuestions\":5,"
                + "\"s_suggestedTime\":10,\"marksPerQuestion\":" + MARKS + ",\"negativeMarksPerQuestion\":" + NEGATIVE
                + ",\"questions\":[" + questions + "]}]}");
        app.getUserDao().insertTest("Practice", "1", "2024-06-01", "A short set", "Easy", TEST, 1, 5, 1, "true",
                "Child Development", "", 10, "", "", 5, "", "", TITLE, "1", "1", "true", "", "2024-06-01", BOOK,
                "t" + TEST + ".zip", "", 0, 0, 0, "defer", 1);
        app.getStatsDao().insertTestBook(BOOK, "1", 0, "", "Sample Book", "Five questions", "book" + BOOK + ".zip",
                "Practice", 7, 1, "", 0, "", "", 1, 1, "", "", String.valueOf(TEST), 0, 0, "0", 1, "");
        ContentLoader.loadQuestions(app, TITLE, new File(testDir, "t" + TEST + ".json").getAbsolutePath(), BOOK);
    }

    private void write(String name, String text) throws IOException {
        FileWriter w = new FileWriter(new File(testDir, name));
        w.write(text);
        w.close();
    }
}
