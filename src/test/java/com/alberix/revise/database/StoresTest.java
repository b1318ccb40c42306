package com.alberix.revise.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.database.model.TestItem;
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
    private final ReviseWiseApplication app = (ReviseWiseApplication) RuntimeEnvironment.getApplication();

    private void addStoreBook(int id, String purchaseType, int bookType, String category) {
        app.getStatsDao().insertTestBook(id, purchaseType, 100, "", "Book " + id, "d", "book" + id, category, 6, 1,
                "2030-01-01", 80, "a", "2020", 1.0, bookType, "", "", "1,2", 0, 0, "0", id, "logo");
    }

    @Test
    public void testBookStore_listsUnboughtBooksOfACourseAndHidesBoughtOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        addStoreBook(1, "2", 2, "QB");
        addStoreBook(2, "2", 1, "QB");
        addStoreBook(3, "2", 2, "PYP");
        ArrayList books = app.getStatsDao().getAvailableTestBooks(activity, "QB", "2", new String[] {"2"}, 6);
        assertEquals(1, books.size());
        assertEquals(1, ((Book) books.get(0)).getBookId());
        assertEquals(2, app.getStatsDao().getAvailableTestBooks(activity, "QB", "2", new String[0], 6).size());

        app.getStatsDao().updateStatus(1);
        assertEquals("2", app.getStatsDao().getTestBook(1).getStatus());
        assertEquals(1, app.getStatsDao().getAvailableTestBooks(activity, "QB", "2", new String[0], 6).size());
    }

    @Test
    public void downloadStore_insertUpdateAndStatus() {
        DownloadDao dao = app.getQuestionDao();
        dao.insertBook("0", "Free", "/p", "url", 7, "1", "t.png", "QB", "zip7", 0, "2030", "desc", 6);
        assertTrue(dao.existsBook(7));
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
        context.deleteDatabase("reviseWiseDownload");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("reviseWiseDownload"), null);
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
        normal.insertRecord(5, 1, 2, 30, 1000L, "a", "b", 1, "cat", "easy", "h", 1.0, "q30.html", "s30.html", "k",
                "wrong", 1, "p", "s", "2024-01-01", 4);
        assertTrue(normal.hasAnswerRecord(5, 2, 30, 1));
        assertEquals("a", normal.getYourAnswer(5, 2, 30, 1));
        assertFalse(custom.hasReport(5, 2, 30, 1));

        assertTrue(normal.updateAnswer(5, 2, 30, 1));
        assertEquals(2, normal.getNoOfAttempts(5, 2, 30, 1));
        assertEquals("a", normal.getYourAnswer(5, 2, 30, 1));
        assertFalse(normal.updateAnswer(5, 2, 31, 1));
        normal.updateAnswerStatus(5, 2, 30, 1);
        assertEquals("attempt", normal.getStatusForSection(5, 2, 30, 1));
        assertEquals(0, normal.getNoOfAttempts(5, 2, 31, 1));

        custom.insertReport(5, 1, 2, 30, 500L, "c", "b", 1, "cat", "easy", "h", 1.0, "q.html", "s.html", "k",
                "wrong", 1, "p", "s", "f.pdf");
        assertEquals("c", custom.getYourAnswer(5, 2, 30, 1));
        assertEquals("a", normal.getYourAnswer(5, 2, 30, 1));
    }

    @Test
    public void userProfile_pointsAreFivePerRightAnswerWhicheverWayTheyCome() {
        UserProfileDao dao = app.getAnswerDao();
        dao.insertUser("u@x.in", "0");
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
        assertEquals(0, app.getTestDao().getFlag(5, 2, 30));
        assertEquals(-1, app.getAttemptDao().getFlag(5, 2, 30));
        assertEquals(30, ((com.alberix.revise.database.model.Question) app.getTestDao().getRecordsByTest(5).get(0)).getQuestionId());
    }
}
