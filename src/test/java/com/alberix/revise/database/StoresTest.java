/*
 * Robolectric tests of the local stores, each reached through the application's DAO getters. They
 * cover which books the store lists, how download, report, flag and profile rows are written and
 * read back, and how databases of older installs upgrade. Helpers insert fixed rows in which only
 * the fields under test vary. rollBack rewrites an installed database file into an older schema,
 * so the next DAO opened on it has to upgrade.
 */
package com.alberix.revise.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.database.model.TestItem;
import com.alberix.revise.util.AppConfig;
import com.privovan.revise.ReviseWiseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The store rules the screens and tasks rest on, one group per store. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * Getter names do not match the types they return (getQuestionDao gives a DownloadDao,
     * getProgressDao a ReportStore), so the declared types below are the guide.
     */
    private final ReviseWiseApplication app = (ReviseWiseApplication) RuntimeEnvironment.getApplication();

    /**
     * Only id, purchase type, book type and category vary; the 6 passed here is the same 6 the
     * getAvailableTestBooks calls below end with.
     */
    private void addStoreBook(int id, String purchaseType, int bookType, String category) {
        app.getStatsDao().insertTestBook(id, purchaseType, 100, "", "Book " + id, "d", "book" + id, category, 6, 1,
                "2030-01-01", 80, "a", "2020", 1.0, bookType, "", "", "1,2", 0, 0, "0", id, "logo");
    }

    /**
     * The three questions share the leading 9, 4 and 2 that the question queries below pass back,
     * and differ only in id, level and marks.
     */
    private void addQuestion(int id, String level, double marks) {
        app.getResultDao().insertQuestion(9, 4, 2, id, "q" + id + ".html", "a", marks, 0, 1, 1, level, "h", "cat",
                "s.html", "k", "title", 6, 1, 0, "p", "", "s", 4, 0, 0, "S1", id, "Test 9");
    }

    /** Turns an installed database back into an install of an older version, which lacked these columns. */
    private void rollBack(String dbName, int version, String table, String... missingColumns) {
        // The file is opened directly rather than through a DAO, so no upgrade runs while the
        // columns are dropped.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(dbName).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        for (String column : missingColumns) {
            db.execSQL("ALTER TABLE " + table + " DROP COLUMN " + column);
        }
        // The lowered version number is what the next DAO opened on this file compares, so it
        // takes the upgrade path.
        db.setVersion(version);
        db.close();
    }

    @Test
    public void testBookStore_listsUnboughtBooksOfACourseAndHidesBoughtOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        addStoreBook(1, "2", 2, "QB");
        addStoreBook(2, "2", 1, "QB");
        addStoreBook(3, "2", 2, "PYP");
        // Only book 1 is both QB and book type 2, so the {"2"} filter leaves one; the empty filter
        // in the next check also lets book 2 (type 1) through, giving two, while book 3 (PYP)
        // never shows.
        ArrayList books = app.getStatsDao().getAvailableTestBooks(activity, "QB", "2", new String[] {"2"}, 6);
        assertEquals(1, books.size());
        assertEquals(1, ((Book) books.get(0)).getBookId());
        assertEquals(2, app.getStatsDao().getAvailableTestBooks(activity, "QB", "2", new String[0], 6).size());

        // Status "2" removes book 1, so the unfiltered count falls from two to one.
        app.getStatsDao().updateStatus(1);
        assertEquals("2", app.getStatsDao().getTestBook(1).getStatus());
        assertEquals(1, app.getStatsDao().getAvailableTestBooks(activity, "QB", "2", new String[0], 6).size());
    }

    @Test
    public void downloadStore_insertUpdateAndStatus() {
        DownloadDao dao = app.getQuestionDao();
        dao.insertBook("0", "Free", "/p", "url", 7, "1", "t.png", "QB", "zip7", 0, "2030", "desc", 6);
        assertTrue(dao.existsBook(7));
        // The update rewrites name and status, so getStatus then reads "100" instead of the
        // inserted "0".
        dao.updateBook("100", "Free 2", "/p", "url", 7, "1", "t.png", "QB", "zip7", 0, "2030", 6);
        TestItem item = dao.getBook(7);
        assertEquals("Free 2", item.getBookName());
        assertEquals("100", dao.getStatus(7));
        assertEquals("1", item.getBookType());
        dao.deleteBook(7);
        assertFalse(dao.existsBook(7));
    }

    @Test
    public void downloadDb_upgradeFromVersion16AddsCourseIdOnce() {
        Context context = app;
        // Deleting first makes the hand-built version 16 table below the only schema the DAO
        // finds.
        context.deleteDatabase("reviseWiseDownload");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("reviseWiseDownload"), null);
        // This table has no course id column; DownloadDao opening a version 16 file has to add it
        // before course 7 can be read back.
        old.execSQL("CREATE TABLE reviseWiseDownloadTable (status TEXT, book_name TEXT, book_path TEXT, book_url TEXT,"
                + " book_id INTEGER, book_type TEXT, thumbnail TEXT, testCategory TEXT, zipName TEXT, isEpubExist INTEGER,"
                + " validityDate TEXT, description TEXT, PRIMARY KEY(book_id))");
        old.setVersion(16);
        old.close();

        DownloadDao dao = new DownloadDao(context);
        dao.insertBook("0", "B", "/p", "u", 9, "1", "t", "QB", "z", 0, "2030", "d", 7);
        assertEquals(7, dao.getBook(9).getCourseId());
    }

    @Test
    public void reportStores_normalAndCustomAnswersStayApartAndVisitsCount() {
        ReportStore normal = app.getProgressDao();
        ReportDao custom = app.getSettingsDao();
        // One answer row under the key (5, 2, 30, 1) in the normal store; the custom store must
        // report no row for the same key.
        normal.insertRecord(5, 1, 2, 30, 1000L, "a", "b", 1, "cat", "easy", "h", 1.0, "q30.html", "s30.html", "k",
                "wrong", 1, "p", "s", "2024-01-01", 4);
        assertTrue(normal.hasAnswerRecord(5, 2, 30, 1));
        assertEquals("a", normal.getYourAnswer(5, 2, 30, 1));
        assertFalse(custom.hasReport(5, 2, 30, 1));

        // Answering an existing row again raises the attempt count from 1 to 2 and keeps the
        // stored answer "a"; for the absent question 31 updateAnswer returns false and the count
        // reads 0.
        assertTrue(normal.updateAnswer(5, 2, 30, 1));
        assertEquals(2, normal.getNoOfAttempts(5, 2, 30, 1));
        assertEquals("a", normal.getYourAnswer(5, 2, 30, 1));
        assertFalse(normal.updateAnswer(5, 2, 31, 1));
        normal.updateAnswerStatus(5, 2, 30, 1);
        assertEquals("attempt", normal.getStatusForSection(5, 2, 30, 1));
        assertEquals(0, normal.getNoOfAttempts(5, 2, 31, 1));

        // Answer "c" written to the custom store under the same key leaves the normal store's "a"
        // untouched.
        custom.insertReport(5, 1, 2, 30, 500L, "c", "b", 1, "cat", "easy", "h", 1.0, "q.html", "s.html", "k",
                "wrong", 1, "p", "s", "f.pdf");
        assertEquals("c", custom.getYourAnswer(5, 2, 30, 1));
        assertEquals("a", normal.getYourAnswer(5, 2, 30, 1));
    }

    @Test
    public void reportStore_restoredRowTakesNoSectionOrFilesFromTheRowBefore() {
        ReportStore report = app.getProgressDao();
        report.insertRecord(5, 1, 2, 30, 1000L, "a", "b", 1, "cat", "easy", "h", 1.0, "q30.html", "s30.html", "k",
                "wrong", 1, "p", "s", "2024-01-01", 4);
        // The partial row is given no section or file names; it shows no answer record under (6,
        // 2, 40, 1) and a null question file, not values from the row for question 30.
        report.insertPartialRecord(6, 1, 40, 900L, "c", "c", 1.0, "attempt", "p", "2024-01-03", 1);
        assertFalse(report.hasAnswerRecord(6, 2, 40, 1));
        assertNull(report.getReportEntry(6, 1, "40").getQuestionFileName());
    }

    @Test
    public void userProfile_pointsAreFivePerRightAnswerWhicheverWayTheyCome() {
        UserProfileDao dao = app.getAnswerDao();
        dao.insertUser("u@x.in", "0");
        // Three right answers give 15 points; one more through incrementRightAnswers gives 4
        // answers and 20 points, so both paths add 5 per answer.
        dao.recordTestResult(3, 1, 0, 60, "u@x.in");
        assertEquals(15, dao.getProfile("u@x.in").getPoints());
        dao.incrementRightAnswers("u@x.in");
        assertEquals(4, dao.getProfile("u@x.in").getRightAnswers());
        assertEquals(20, dao.getProfile("u@x.in").getPoints());
    }

    @Test
    public void flagStores_normalAndCustomFlagsStayApart() {
        app.getTestDao().insertRecord("QB", "Test 1", "S1", 5, 2, "a", "cat", "easy", "h", 30, 1.0, "q.html",
                "s.html", "b", "title", "dir", "1", 1, 4);
        // The normal store reads 0 for a stored row; the custom store, holding no row for this
        // key, reads -1.
        assertEquals(0, app.getTestDao().getFlag(5, 2, 30));
        assertEquals(-1, app.getAttemptDao().getFlag(5, 2, 30));
        assertEquals(30, ((com.alberix.revise.database.model.Question) app.getTestDao().getRecordsByTest(5).get(0)).getQuestionId());
    }

    @Test
    public void stores_rowWithoutAHintKeepsItsOwnStatusAndIds() {
        ReportStore report = app.getProgressDao();
        report.insertRecord(5, 1, 2, 30, 1000L, "a", "b", 1, "cat", "easy", "h", 1.0, "q30.html", "s30.html", "k",
                "wrong", 1, "p", "s", "2024-01-01", 4);
        // This row passes a null hint; its status must still read its own "right", not "wrong"
        // from the row before.
        report.insertRecord(5, 1, 2, 31, 800L, "b", "b", 1, "cat", "easy", null, 1.0, "q31.html", "s31.html", "k",
                "right", 2, "p", "s", "2024-01-02", 4);
        assertEquals("right", report.getStatus(5, 31, 2));

        ReviseFlagStore flags = app.getAttemptDao();
        flags.insertFlag("QB", "Test 1", "S1", 5, 2, "a", "cat", "easy", "h", 30, 1.0, "q30.html", "s30.html", "b",
                "title", "dir", "1", 1, "f.pdf");
        flags.insertFlag("QB", "Test 1", "S1", 5, 2, "a", "cat", "easy", null, 31, 1.0, "q31.html", "s31.html", "b",
                "title", "dir", "1", 1, "f.pdf");
        // The flag row with a null hint still reads 0 under its own question id 31.
        assertEquals(0, flags.getFlag(5, 2, 31));
    }

    @Test
    public void oldInstalls_upgradeSoTheStoresOpenAndInsert() {
        // Version 3 lacked five columns, so opening TestBookDao here runs the longest upgrade
        // path.
        rollBack("reviseWiseTestBook", 3, "reviseWiseTestBookTable", "status", "bookOrder", "isEpubExist", "transactionId",
                "authorLogoUrl");
        new TestBookDao(app); // opening compiles the insert over all columns
        // Version 11 still had isEpubExist, so only four columns go; the insert and the title read
        // that follow must succeed after that upgrade.
        rollBack("reviseWiseTestBook", 11, "reviseWiseTestBookTable", "status", "bookOrder", "transactionId", "authorLogoUrl");
        TestBookDao books = new TestBookDao(app);
        books.insertTestBook(4, "2", 100, "", "Book 4", "d", "book4", "QB", 6, 1, "2030-01-01", 80, "a", "2020", 1.0, 2,
                "", "", "1,2", 0, 0, "0", 4, "logo");
        assertEquals("Book 4", books.getTitle(4));

        // Each remaining store is rolled back the same way and must accept an insert, seen as a
        // positive row id.
        rollBack("reviseWiseTest", 2, "reviseWiseTestTable", "status", "totalTime", "questionSetType", "obtMarks", "questionsDone");
        assertTrue(new TestDao(app).insertTest("QB", "1", "2020", "d", "Easy", 7, 0, 10, 1, "no", "s", "syn", 60, "2030",
                "10:00", 40, "2020", "09:00", "Test 7", "1", "1", "1", "t", "2020", 4, "t7.zip", "", 0, 0, 0, "new", 1) > 0);

        rollBack("reviseWiseUserProfile", 15, "reviseWiseUserProfileTable", "resultIds");
        UserProfileDao users = new UserProfileDao(app);
        users.insertUser("u@x.in", "12");
        assertEquals("12", users.getResultIds("u@x.in"));

        rollBack("reviseWiseSUBMITREPORT", 2, "reviseWisesubmitReport", "totatTimeForTest", "resultId");
        assertTrue(new SubmitReportStore(app).insertSubmitReport("u@x.in", 6, 4, 7, 10, 8, 9, 1, 8, 600, 500,
                "2024-01-01", 70, "a", "a", 1, 30, "p", 0, "600", "12") > 0);

        rollBack("reviseWiseLastAttemptedTests", 11, "reviseWiseLastAttemptedTestsTable", "resultId");
        assertTrue(new LastAttemptedStore(app).insertResult("Test 7", 8, 10, 12) > 0);
    }

    @Test
    public void customQuestions_fewerThanAskedComeOnceEachWithFractionalMarks() {
        addQuestion(91, "Easy", 1.5);
        addQuestion(92, "Medium", 1);
        addQuestion(93, "Difficult", 1);
        // AppConfig.isDarkMode is static and outlives this test, so its value is saved here and
        // restored in finally.
        boolean darkMode = AppConfig.isDarkMode;
        AppConfig.isDarkMode = true;
        try {
            // Five Easy questions are asked for but only three exist; the random pick and the
            // first page each return all three, of every level, once.
            ArrayList picked = app.getResultDao().getRandomQuestions(9, 2, 4, new String[] {"9"}, 5, "Easy");
            ArrayList page = app.getResultDao().getQuestionsPage(9, 2, 4, new String[] {"9"}, 5, "Easy", 0);
            assertEquals(3, picked.size());
            assertEquals(3, page.size());
        } finally {
            AppConfig.isDarkMode = darkMode;
        }
        // Marks of 1.5 come back unrounded.
        assertEquals(1.5, app.getResultDao().getQuestionById(91).getMarks(), 0.001);
    }
}
