/*
 * Robolectric tests of ContentLoader, which writes server JSON into the local stores. A course
 * catalogue goes into the store, shelf, download and test tables, a test file into sections and
 * numbered questions, and downloaded results into answer, flag, report and total rows. Helpers
 * build that JSON from fixed field sets, varying only ids, titles, versions and answers. The
 * assertions read the outcome back through the application's DAOs and static AppConfig fields.
 */
package com.alberix.revise.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.database.model.SectionInfo;
import com.alberix.revise.database.model.TestRecord;
import com.alberix.revise.util.AppConfig;
import com.privovan.revise.ReviseWiseApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/** Catalogue sync fills the tables the shelves read; a test file becomes numbered questions. */
@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {
    private final ReviseWiseApplication app = (ReviseWiseApplication) RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * Every field the loader reads for a test gets a fixed value; only id, title and version vary,
     * so a reload can carry a newer version.
     */
    private static JSONObject test(int id, String title, double version) throws Exception {
        JSONObject t = new JSONObject("{category:'', chapters:'', dateCreation:'', description:'', difficultyLevel:'',"
                + "isNegativeMarking:0, noOfQuestions:2, noOfSections:1, solutionToBeSubmited:'0', subjects:'', synopsisFileName:'',"
                + "testDuration:10, testEndDate:'', testEndTime:'', testMarks:2, testStartDate:'', testStartTime:'', testTypeId:'1',"
                + "isPublished:'1', topics:'', dateModification:'', testZipFileName:'t.zip', epubFileName:'', isEpubFileExist:'0',"
                + "isHidden:'null', isMultipleChapters:'0', questionSetType:1}");
        return t.put("testId", id).put("testTitle", title).put("testVersion", version);
    }

    /**
     * Course 7 and category QB here match what the store query below passes; purchaseType "1"
     * sends a book to the download shelf, "2" to the store.
     */
    private static JSONObject book(int id, String purchaseType, double version, String title, JSONObject... tests) throws Exception {
        JSONObject b = new JSONObject("{price:50, discountedPrice:40, discount:40, offer:'null', thumbnailUrl:'c.png',"
                + "description:'d', zipDownloadUrl:'book.zip', category:'QB', courseId:7, subjectId:1, validityDate:'2030',"
                + "author:'a', publishDate:'', bookType:2, selectedBooksIds:'', appStoreProductId:'', chaptersOrder:'',"
                + "showChaptersList:1, isEpubExist:0, authorLogoUrl:'', bookOrder:1}");
        return b.put("testBookId", id).put("purchaseType", purchaseType).put("version", version).put("title", title)
                .put("tests", new JSONArray(Arrays.asList(tests)));
    }

    /**
     * Nests the books under one subject of course 7, in the courses, subjects, testBooks, tests
     * shape loadCourses walks.
     */
    private static String catalogue(JSONObject... books) throws Exception {
        JSONObject subject = new JSONObject().put("testBooks", new JSONArray(Arrays.asList(books)));
        JSONObject course = new JSONObject().put("courseName", "Paper-1").put("courseId", 7)
                .put("subjects", new JSONArray().put(subject));
        return new JSONObject().put("courses", new JSONArray().put(course)).toString();
    }

    private String title(int testId, int bookId) {
        // Takes the first record for the pair; if the test is missing, get(0) throws instead of
        // returning null.
        Vector tests = app.getUserDao().getTests(testId, bookId);
        return ((TestRecord) tests.get(0)).getTestTitle();
    }

    @Test
    public void loadCourses_fillsStoreShelfOwnedFreeBooksAndTests_thenAppliesNewerVersions() throws Exception {
        ContentLoader.loadCourses(catalogue(book(101, "1", 1.0, "Free", test(1, "Free T1", 1.0)),
                book(102, "2", 1.0, "Paid", test(2, "Paid T1", 1.0))), activity);

        // Free book 101 is in the download store and has a transaction; paid book 102 has neither
        // and is the one book the store lists for course 7.
        assertTrue(app.getQuestionDao().existsBook(101));
        assertTrue(app.getHistoryDao().hasTransaction("101"));
        assertFalse(app.getQuestionDao().existsBook(102));
        assertFalse(app.getHistoryDao().hasTransaction("102"));
        ArrayList store = app.getStatsDao().getAvailableTestBooks(activity, "QB", "2", new String[0], 7);
        assertEquals(1, store.size());
        assertEquals("Paid", ((Book) store.get(0)).getTitle());
        // The JSON discount 40 is stored as the double 40.0.
        assertEquals(40.0, app.getStatsDao().getTestBook(102).getDiscount(), 0);
        assertEquals("Free T1", title(1, 101));
        assertEquals("Paid T1", title(2, 102));

        // A downloaded book keeps its "downloaded" mark through an update; an older test version is ignored.
        app.getQuestionDao().updateBook("1", "Free", "/p", "book.zip", 101, "1", "c.png", "QB", "book.zip", 0, "2030", 7);
        // Book 101 returns at version 2.0: its title and test 1 are replaced and test 3 is added.
        // Book 102 stays at 1.0, so neither its title nor its test's 2.0 title is applied, though
        // that test's own version rose.
        ContentLoader.loadCourses(catalogue(book(101, "1", 2.0, "Free v2", test(1, "Free T1 v2", 2.0), test(3, "New", 1.0)),
                book(102, "2", 1.0, "Paid v2", test(2, "Paid T1 v2", 2.0))), activity);
        assertEquals("Free v2", app.getStatsDao().getTestBook(101).getTitle());
        assertEquals("Free T1 v2", title(1, 101));
        assertEquals("New", title(3, 101));
        // The status set to "1" before this load reads "100" after it.
        assertEquals("100", app.getQuestionDao().getStatus(101));
        assertEquals("Paid", app.getStatsDao().getTestBook(102).getTitle());
        assertEquals("Paid T1", title(2, 102));
    }

    private static JSONObject question(int qId) throws Exception {
        return new JSONObject("{q_answer:' b ', q_difficultyLevel:'easy', q_hintFileName:'', q_category:'mcq', keywords:'',"
                + "q_title:'', c_id:1, tp_id:'null', isImageExist:0, proficiency:'', directionFileName:'', skill:'', noOfOptions:4,"
                + "isQuestionOfPreviousPaper:'null', isMultipleAnswer:0, ch_id:'null', su_id:'3'}")
                .put("q_id", qId).put("q_questionFileName", "t9/q" + qId + ".html").put("q_solutionFileName", "s" + qId + ".html");
    }

    private static JSONObject section(int sId, int order, JSONObject... questions) throws Exception {
        return new JSONObject("{s_dateCreation:'', s_description:'', s_isNegativeMarking:0, s_marks:1, s_noOfQuestions:2,"
                + "s_suggestedTime:5, marksPerQuestion:1.5, negativeMarksPerQuestion:0.5}")
                .put("s_id", sId).put("sectionOrder", order).put("s_sectionTitle", "S" + sId)
                .put("questions", new JSONArray(Arrays.asList(questions)));
    }

    @Test
    public void loadQuestions_numbersQuestionsBySectionOrderThenIdAndStoresCutOff() throws Exception {
        // Section order 2 is listed first and questions are out of id order in each section, so
        // the serials show numbering by sectionOrder, then q_id.
        JSONObject json = new JSONObject().put("testId", 9).put("cutOffMarks", 60)
                .put("sections", new JSONArray().put(section(2, 2, question(21), question(20)))
                        .put(section(1, 1, question(12), question(11))));
        File file = new File(app.getFilesDir(), "t9.json");
        FileWriter w = new FileWriter(file);
        w.write(json.toString(1));
        w.close();

        ContentLoader.loadQuestions(app, "Test 9", file.getPath(), 101);

        // The cut-off goes to the static AppConfig field, not to a store row.
        assertEquals(60.0, AppConfig.cutOffMarks, 0);
        Vector sections = app.getScoreDao().getSections(9);
        assertEquals(1, ((SectionInfo) sections.get(0)).getSectionId());
        assertEquals(2, ((SectionInfo) sections.get(1)).getSectionId());
        assertEquals(4, app.getResultDao().getQuestionIds(9).length);
        // Section 1 comes first, so 11 and 12 take serials 1 and 2; section 2 follows with 20 and
        // 21 as 3 and 4, making its first serial 3.
        assertEquals(1, app.getResultDao().getSerialByQuestionId(11));
        assertEquals(2, app.getResultDao().getSerialByQuestionId(12));
        assertEquals(3, app.getResultDao().getSerialByQuestionId(20));
        assertEquals(4, app.getResultDao().getSerialByQuestionId(21));
        assertEquals(3, app.getResultDao().getFirstSerial(9, 2));
        // The stored file name drops the "t9/" folder from q_questionFileName, and the answer ' b
        // ' is stored trimmed as "b".
        assertEquals("q20.html", app.getResultDao().getQuestionFileName(9, 20));
        assertEquals("b", app.getResultDao().getQuestionById(20).getAnswer());
    }

    private static JSONObject result(int resultId, JSONObject... details) throws Exception {
        // One result of test 9 in book "101"; each detail carries a question id, the user's answer
        // and a status.
        return new JSONObject("{deviceType:'android', email:'u@x.in', courseId:7, subjectId:1, testId:9, totalQuestions:2,"
                + "marksObtained:1, totalAttemptedQuestions:1, totalWrongQuestions:0, totalCorrectQuestions:1, totalTestTime:600,"
                + "totalTimeTaken:120, testAttemptedDatetime:'1700000000000', totalMarks:2, testBookId:'101', testName:'Test 9',"
                + "totalFlagedQuestions:0, totalNotesTaken:0}").put("resultId", resultId)
                .put("userTestResultDetails", new JSONArray(Arrays.asList(details)));
    }

    private static JSONObject detail(int qId, String userAnswer, int status) throws Exception {
        return new JSONObject("{testId:9, correctAnswer:'a', timeTaken:30, proficiency:'', marks:1, impFlag:0,"
                + "notesTitle:'', notesBody:''}").put("questionId", qId).put("userAnswer", userAnswer).put("questionStatus", status);
    }

    @Test
    public void parseTestResults_restoresAnswersFlagsQueueAndRunningTotals() throws Exception {
        // Marks result 55 as unsent; parsing that result from the server must take it off the
        // list.
        AppConfig.unsyncedResultIds.add("55");
        ContentLoader.parseTestResults(app, new JSONObject().put("result", new JSONArray()
                .put(result(55, detail(11, "a", 1), detail(12, "", 2)))).toString());

        assertFalse(AppConfig.unsyncedResultIds.contains("55"));
        // Only one right answer is counted, and question 11's timeTaken of 30 seconds is stored as
        // 30000 ms.
        assertEquals(1, app.getAnswerDao().getProfile("u@x.in").getRightAnswers());
        assertEquals(30000L, app.getProgressDao().getTimeSpent(9, 11, 1));
        // Question 12, whose answer is empty, is still recorded under book 101.
        assertTrue(app.getProgressDao().hasQuestionRecord(9, 12, 101));
        assertEquals(1, app.getTestDao().getRecordsByTest(9).size());
        assertEquals(1, app.getRevisionDao().getMarksObtained("9"));
        assertEquals(1, app.getTimerDao().getTotals().getWidth());

        // Result 56 answers question 11 again: the totals move from 1 to 2, and the question keeps
        // two attempt ids instead of one overwritten row.
        ContentLoader.parseTestResults(app, new JSONObject().put("result", new JSONArray()
                .put(result(56, detail(11, "b", 1)))).toString());
        assertEquals(2, app.getTimerDao().getTotals().getWidth());
        assertEquals(2, app.getTimerDao().getTotals().getLeft());
        assertEquals(2, app.getProgressDao().getAttemptIds(9, 11).size());
    }
}
