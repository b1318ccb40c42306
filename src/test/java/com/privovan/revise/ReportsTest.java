/*
 * Robolectric tests that walk the report screens from the hub down. The hub picks which rack to
 * open from what has been attempted. The rack lists attempted books and opens an attempt list, and
 * an attempt row extracts the book archive and starts the report tabs. The analysis and graph
 * screens turn stored answer rows into percentages and charts. Each test gets a fresh
 * ResultScreensFixture in setUp and stops it in tearDown, and activities are built with setup()
 * and then the main looper is idled before views or started intents are checked.
 */
package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Reports hub, racks, attempt lists, report tabs, statistics and analysis screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Group.class,
        RealTabHost.Tabs.class, RealTabHost.Local.class})
public class ReportsTest {
    // Exact toast text the hub shows when reports is pressed with no attempt rows stored; it is
    // compared for equality, so any change to the app's wording fails the first test.
    private static final String NONE = "No reports found or no test is attempted";
    // Rebuilt before every test, so each test starts from the synced catalogue and test 2001's
    // questions; the fixture constructor itself stores no attempt rows.
    private ResultScreensFixture f;

    @Before
    public void setUp() {
        f = new ResultScreensFixture();
    }

    @After
    public void tearDown() {
        // Stops the backend the fixture started for this test.
        f.stop();
    }

    // Runs everything queued on the main looper. The fixture runs AsyncTask work inline, so this
    // flushes the results those tasks post back before the asserts read views or intents.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Pops the next activity start the shadow recorded, or null if there is none. Each call
    // consumes one start, so the hub test's successive calls read each click's intent in order.
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    // Gets the first row from the adapter instead of the on-screen child, so no layout pass is
    // needed, and returns its marks text, such as "16 %".
    private static String percent(ListView list) {
        TextView marks = list.getAdapter().getView(0, null, list).findViewById(R.id.obtainedMarksInLatTest);
        return marks.getText().toString();
    }

    // The intent the hub sends: whichReport chooses report, statistics or analysis, and testName
    // "simple" is what the hub sends when only regular attempts exist, as the first test checks.
    private Intent rack(String which) {
        return new Intent(f.app, RWResultRack.class).putExtra("whichReport", which).putExtra("testName", "simple");
    }

    // The intent the rack sends for a book row; purchaseType "1" is the value the rack test reads
    // back from that intent.
    private Intent reportList(int bookId) {
        return new Intent(f.app, RWReportList.class).putExtra("testBookId", bookId).putExtra("purchaseType", "1")
                .putExtra("category", "PYP");
    }

    // Stores custom test 9001 on the PYP book and one answer row for its attempt 1. With it the
    // hub sees a custom attempt, and the attempt list gets a Custom Test row.
    private void customAttempt() {
        f.app.getChapterDao().insertTest("Custom Test", "2001;", "01/06/2024", "Custom Test", "Medium", 9001, 1, "true",
                "book subject", "", 2, "01/06/2024", "10:00", 1, "10:00", "01/06/2024", "Custom Test", "", "1", "", "",
                "01/06/2024", ResultScreensFixture.PYP_BOOK, "t2001.zip");
        f.app.getSettingsDao().insertReport(9001, ResultScreensFixture.PYP_BOOK, 20011, 20011, 30000, "a", "a", 1, "MCQ", "Easy",
                "", 1, "q1.html", "s1.html", "", "attempt", 1, "", "", "Ouestion/q1.html");
    }

    // With nothing attempted, reports only toasts and starts nothing. After the sample attempt,
    // statistics and analysis open the rack with testName simple, and once a custom attempt is
    // added, reports opens it with testName both.
    @Test
    public void reportsHub_opensTheRackForAttemptedKinds_orSaysNothingIsAttempted() {
        ReportActivity hub = Robolectric.buildActivity(ReportActivity.class).setup().get();
        hub.findViewById(R.id.reportsButton).performClick();
        assertEquals(NONE, ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(hub));

        f.sampleAttempt();
        hub.findViewById(R.id.statisticsButton).performClick();
        Intent rack = next(hub);
        assertEquals("simple", rack.getStringExtra("testName"));
        assertEquals("statistics", rack.getStringExtra("whichReport"));
        hub.findViewById(R.id.analysisButton).performClick();
        assertEquals("analysis", next(hub).getStringExtra("whichReport"));
        // A custom attempt next to the regular one changes testName from simple to both.
        customAttempt();
        hub.findViewById(R.id.reportsButton).performClick();
        rack = next(hub);
        assertEquals("both", rack.getStringExtra("testName"));
        assertEquals("report", rack.getStringExtra("whichReport"));
    }

    // Follows one attempt from the rack through the list to the report tabs, then checks that
    // destroying a tab screen deletes the extracted section folder.
    @Test
    public void rack_listsAttemptedBook_attemptList_extractsItAndOpensTheReportTabs() throws Exception {
        f.sampleAttempt();
        // Writes the book archive and marks the book downloaded, so the attempt row extracts it
        // instead of offering a download, as attemptOfABookNotDownloaded does.
        f.download(ResultScreensFixture.PYP_BOOK);
        RWResultRack rack = Robolectric.buildActivity(RWResultRack.class, rack("report")).setup().get();
        idle();
        assertEquals(1, rack.tests.size());
        ExpandableListView groups = rack.testList;
        assertEquals("Previous Year Papers", groups.getExpandableListAdapter().getGroup(0));
        // Group 0 is expanded first, so in the flat list position 0 is its header and position 1
        // its first child, the attempted book.
        groups.expandGroup(0);
        groups.performItemClick(null, 1, 0);
        Intent list = next(rack);
        assertEquals(ResultScreensFixture.PYP_BOOK, list.getIntExtra("testBookId", 0));
        assertEquals("1", list.getStringExtra("purchaseType"));

        RWReportList attempts = Robolectric.buildActivity(RWReportList.class, list).setup().get();
        ListView rows = attempts.findViewById(R.id.subjectListView);
        assertEquals(2, rows.getAdapter().getCount());
        // The time "10:01" comes from the fixture, which stamps attempt n with "10:0" followed by
        // n.
        assertEquals(ResultScreensFixture.TITLE + "( Attempt 1 )\n 01/06/2024 10:01", rows.getAdapter().getItem(1));
        rows.performItemClick(null, 1, 1);
        idle();
        Intent report = next(attempts);
        assertEquals(RWReportTab.class.getName(), report.getComponent().getClassName());
        assertEquals(ResultScreensFixture.TEST, report.getIntExtra("testId", 0));
        assertEquals(1, report.getIntExtra("attemptID", 0));
        // sectionPath names the folder the archive was extracted to; finding q1.html there shows
        // that extraction ran.
        File section = new File(report.getStringExtra("sectionPath"));
        assertTrue(new File(section, "q1.html").isFile());

        RWReportTab tabs = Robolectric.buildActivity(RWReportTab.class, report).setup().get();
        // A regular test gets three tabs, while the custom attempt below gets two.
        assertEquals(3, tabs.getTabHost().getTabWidget().getChildCount());
        // The first tab's summary lists all six answer rows of the sample attempt.
        assertEquals(6, ((ReviseWiseafterEndTest) tabs.getCurrentActivity()).summaryList.getAdapter().getCount());
        // A second tab screen on the same intent is destroyed; after idling, the section folder no
        // longer exists.
        Robolectric.buildActivity(RWReportTab.class, report).setup().destroy();
        idle();
        assertFalse(section.exists());
    }

    // No attempt is stored here. Book 101's list is empty, and expanding the rack's first group
    // toasts that the papers were not attempted.
    @Test
    public void bookWithNoAttempts_listsNothing_andItsGroupSaysNotAttempted() {
        RWReportList attempts = Robolectric.buildActivity(RWReportList.class, reportList(101)).setup().get();
        assertEquals(0, ((ListView) attempts.findViewById(R.id.subjectListView)).getAdapter().getCount());

        RWResultRack rack = Robolectric.buildActivity(RWResultRack.class, rack("report")).setup().get();
        idle();
        rack.testList.expandGroup(0);
        assertEquals("Previous year paper not attempted.", ShadowToast.getTextOfLatestToast());
    }

    // The sample attempt exists, but download() is not called, so clicking the attempt asks
    // whether to download instead of extracting.
    @Test
    public void attemptOfABookNotDownloaded_offersTheDownload() {
        f.sampleAttempt();
        RWReportList attempts = Robolectric.buildActivity(RWReportList.class, reportList(ResultScreensFixture.PYP_BOOK)).setup().get();
        ((ListView) attempts.findViewById(R.id.subjectListView)).performItemClick(null, 1, 1);
        // The dialog shows its question in the congratz text view.
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.congratz);
        assertEquals("Do you want to download this content ?", question.getText().toString());
    }

    // A custom attempt is listed under the title Custom Test, with nothing after the newline where
    // regular rows show the time, and its report has only two tabs.
    @Test
    public void customTestAttempt_isExtractedAsCustom_andItsReportHasNoScoreComparison() throws Exception {
        f.download(ResultScreensFixture.PYP_BOOK);
        customAttempt();
        RWReportList attempts = Robolectric.buildActivity(RWReportList.class, reportList(ResultScreensFixture.PYP_BOOK)).setup().get();
        ListView rows = attempts.findViewById(R.id.subjectListView);
        assertEquals("Custom Test( Attempt 1 )\n ", rows.getAdapter().getItem(1));
        rows.performItemClick(null, 1, 1);
        idle();
        // The fixture sets isDarkMode to false, so this expects opening the custom attempt to set
        // it to true.
        assertTrue(AppConfig.isDarkMode);
        Intent report = next(attempts);
        assertEquals("Custom Test", report.getStringExtra("test_title"));
        RWReportTab tabs = Robolectric.buildActivity(RWReportTab.class, report).setup().get();
        assertEquals(2, tabs.getTabHost().getTabWidget().getChildCount());
    }

    // Two regular tests on one book, one scoring low and one in full, plus the custom attempt. The
    // weak list holds one row at 16 %, the strong list shows 100 %, and the per-book graph keeps
    // two percentages, the first for test 2001.
    @Test
    public void analysis_weakAndStrongAreas_overallAndPerBookPercentageGraphs() {
        f.attempt(ResultScreensFixture.TEST, ResultScreensFixture.PYP_BOOK, 1, "a", "", "", "c", "", "");
        f.loadQuestions(ResultScreensFixture.TEST2, ResultScreensFixture.TITLE2, ResultScreensFixture.PYP_BOOK);
        f.attempt(ResultScreensFixture.TEST2, ResultScreensFixture.PYP_BOOK, 1, "c", "b", "a", "c", "b");
        customAttempt();

        StrongWeakAreaActivity weak = Robolectric.buildActivity(StrongWeakAreaActivity.class,
                new Intent().putExtra("whichanalysis", "weakAreas")).setup().get();
        ListView weakList = weak.findViewById(R.id.LastAttemptedTestsList);
        assertEquals(1, weakList.getAdapter().getCount());
        // The answers score one of six questions. In the sample attempt three right give 3.0 of 6,
        // so each question carries one mark, and 100 × 1/6 = 16.67 shows as 16 with the fraction
        // dropped.
        assertEquals("16 %", percent(weakList));
        StrongWeakAreaActivity strong = Robolectric.buildActivity(StrongWeakAreaActivity.class,
                new Intent().putExtra("whichanalysis", "strongAreas")).setup().get();
        assertEquals("Your Strong Areas", ((TextView) strong.findViewById(R.id.resultTitle)).getText().toString());
        assertEquals("100 %", percent(strong.findViewById(R.id.LastAttemptedTestsList)));

        AnalysisGraphActivity overall = Robolectric.buildActivity(AnalysisGraphActivity.class,
                new Intent().putExtra("whichanalysis", "all")).setup().get();
        assertEquals(1, ((LinearLayout) overall.findViewById(R.id.scrollLayout)).getChildCount());
        RWReoprtGraph perBook = Robolectric.buildActivity(RWReoprtGraph.class,
                new Intent().putExtra("testBookId", ResultScreensFixture.PYP_BOOK).putExtra("purchaseType", "1")).setup().get();
        // One percentage per regular test attempted on the book; the first is test 2001's 16.
        assertEquals(2, perBook.percentages.size());
        assertEquals("16", perBook.percentages.get(0));
        assertEquals(1, ((LinearLayout) perBook.findViewById(R.id.scrollLayout)).getChildCount());
    }

    // With no results submitted, the graph toasts the server's message and adds no chart. After
    // two submissions for test 2001 it builds one analysis item and one chart.
    @Test
    public void scoreComparison_chartsServerAverageAndMaximum_orShowsTheServerMessage() {
        f.sampleAttempt();
        Intent graph = new Intent(f.app, RWReportAnalysisGraph.class).putExtra("testBookId", ResultScreensFixture.PYP_BOOK);
        RWReportAnalysisGraph empty = Robolectric.buildActivity(RWReportAnalysisGraph.class, graph).setup().get();
        idle();
        assertEquals("No results have been submitted for these tests yet.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, empty.chartLayout.getChildCount());

        // Two results for the same test, with marks 2 and 4, give the server an average and a
        // maximum to return; they become a single analysisItems entry.
        for (int marks : new int[] {2, 4}) {
            RemoteApi.submitTestResult("", 7, 2, ResultScreensFixture.TEST, 6, marks, 4, 1, marks, 600000, 195000,
                    String.valueOf(System.currentTimeMillis()), new ArrayList(), marks, 6, ResultScreensFixture.PYP_BOOK,
                    ResultScreensFixture.TITLE, "");
        }
        RWReportAnalysisGraph chart = Robolectric.buildActivity(RWReportAnalysisGraph.class, graph).setup().get();
        idle();
        assertEquals(1, chart.analysisItems.size());
        assertEquals(1, chart.chartLayout.getChildCount());
    }

    // One flag row in the test store for the PYP book is enough for the old report rack to list
    // one result, without any answer rows.
    @Test
    public void oldReportBookRack_listsFlaggedBooks() {
        f.app.getTestDao().insertRecord("PYP", ResultScreensFixture.TITLE, "", ResultScreensFixture.TEST, 20011, "a", "q1.html", "", "",
                20011, 1, "q1.html", "s1.html", "b", "", "", "test", ResultScreensFixture.PYP_BOOK, 4);
        RWReportBookRack books = Robolectric.buildActivity(RWReportBookRack.class).setup().get();
        idle();
        assertEquals(1, books.results.size());
    }
}
