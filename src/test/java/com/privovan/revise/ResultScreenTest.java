/*
 * Robolectric tests of the screens shown right after a test ends. They cover RWResultScreen and
 * its tab children, the summary list with its filter radio buttons, the solution viewer, the pie
 * and time chart, and the report tabs. setUp creates a fixture and a section folder holding an
 * empty q1.html, and result() builds the intent these screens read, with marks, attempt id and
 * that folder as sectionPath. Most tests first store the sample attempt, with three right, one
 * wrong and two skipped, then check the counts each view shows.
 */
package com.privovan.revise;

import static com.privovan.revise.ResultScreensFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alberix.revise.chart.PieChartBuilder;
import com.alberix.revise.database.model.Question2;
import com.ctet.revise.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** The result tabs right after a test: summary with filter and solutions, pie and time chart, report. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Group.class,
        RealTabHost.Tabs.class, RealTabHost.Local.class})
public class ResultScreenTest {
    private ResultScreensFixture f;
    // A folder named after the test title under mydir. It is passed as sectionPath, and leaving
    // the result screen must delete it.
    private File sectionDir;

    @Before
    public void setUp() throws Exception {
        f = new ResultScreensFixture();
        sectionDir = new File(f.app.getDir("mydir", 0), ResultScreensFixture.TITLE);
        sectionDir.mkdirs();
        // The empty file means the folder has content, so the leave test shows that the folder is
        // removed together with what it holds.
        new FileOutputStream(new File(sectionDir, "q1.html")).close();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    // Extras as the test screen passes them: obtMarks 3.0 of testMarks 6 matches the sample
    // attempt, testIdArray holds only test 2001, and pdflist is empty. The title decides regular
    // or custom handling, as the tab counts of 3 and 2 show.
    private Intent result(String title) {
        return new Intent(f.app, RWResultScreen.class).putExtra("testId", ResultScreensFixture.TEST)
                .putExtra("test_title", title).putExtra("testBookId", ResultScreensFixture.PYP_BOOK)
                .putExtra("attemptID", 1).putExtra("sectionPath", sectionDir.getPath()).putExtra("obtMarks", 3.0)
                .putExtra("testMarks", 6).putExtra("testIdArray", new String[] {"2001"})
                .putStringArrayListExtra("pdflist", new ArrayList<String>());
    }

    // Checks a filter button, then reads the adapter count at once; the asserts rely on the filter
    // having been applied by then.
    private static int rows(ReviseWiseafterEndTest summary, int filter) {
        ((RadioGroup) summary.findViewById(R.id.radiogroup)).check(filter);
        return summary.summaryList.getAdapter().getCount();
    }

    // A back press, after idling, deletes sectionDir, sets result code 1 and finishes. A title
    // starting with "Custom Test" gives two tabs instead of three.
    @Test
    public void resultScreen_showsSummaryPieAndComparisonTabs_andLeavingDeletesTheTestFilesWithResult1() {
        f.sampleAttempt();
        RWResultScreen screen = Robolectric.buildActivity(RWResultScreen.class, result(ResultScreensFixture.TITLE)).setup().get();
        assertEquals(3, screen.getTabHost().getTabWidget().getChildCount());

        ReviseWiseafterEndTest summary = (ReviseWiseafterEndTest) screen.getCurrentActivity();
        assertTrue(summary.getIntent().getBooleanExtra("showAppRater", false));
        assertEquals(Arrays.asList("2001"), Arrays.asList(summary.testIds));
        assertEquals("3.0", text(summary, R.id.yourMarksTextView));
        assertEquals("6", text(summary, R.id.totalMarksTextView));
        // 03:15 is 195 s. The fixture stores 30000 + i × 1000 ms for question i, so six questions
        // give 30 + 31 + 32 + 33 + 34 + 35 = 195 s.
        assertEquals("Time Taken : 03:15", text(summary, R.id.timeTakenTextView));

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sectionDir.exists());
        assertEquals(1, Shadow.<ShadowActivity>extract(screen).getResultCode());
        assertTrue(screen.isFinishing());

        RWResultScreen custom = Robolectric.buildActivity(RWResultScreen.class, result("Custom Test 1")).setup().get();
        assertEquals(2, custom.getTabHost().getTabWidget().getChildCount());
    }

    // Native graphics at a 360dp-wide screen make measuring and layout give real pixel widths for
    // the row checks.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void summary_filtersAllCorrectWrongSkipped_andOpensTheSolution() {
        f.sampleAttempt();
        ReviseWiseafterEndTest summary = Robolectric.buildActivity(ReviseWiseafterEndTest.class,
                result(ResultScreensFixture.TITLE).setClass(f.app, ReviseWiseafterEndTest.class)).setup().get();
        // radiobutton2 shows the 3 correct answers, radiobutton3 the 1 wrong, radiobutton4 the 2
        // skipped, and radiobutton1 all 6.
        assertEquals(3, rows(summary, R.id.radiobutton2));
        assertEquals(1, rows(summary, R.id.radiobutton3));
        shadowOf(summary.summaryList).populateItems();
        // With the wrong-answer filter on, the only row shows 4: the fourth sample answer, c, is
        // the wrong one.
        assertEquals("4", ((TextView) summary.summaryList.getChildAt(0).findViewById(R.id.index_after_TextView)).getText().toString());
        assertEquals(2, rows(summary, R.id.radiobutton4));
        assertEquals(6, rows(summary, R.id.radiobutton1));

        ListView list = summary.summaryList;
        shadowOf(list).populateItems();
        // at 360dp both the correct answer and the Solution button fit in the row
        View row = list.getAdapter().getView(0, null, list);
        // Measures a freshly built row with exact window width and unbounded height, as a list
        // does, then lays it out so child widths and right edges hold real values.
        int width = summary.getWindow().getDecorView().getWidth();
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, width, row.getMeasuredHeight());
        assertTrue(row.findViewById(R.id.correctAnsTextView).getWidth() > 0);
        assertTrue(row.findViewById(R.id.showsolutions).getRight() <= width);
        // The filter is back on all, so the first row's Solution button opens the viewer with
        // s1.html inside sectionPath.
        list.getChildAt(0).findViewById(R.id.showsolutions).performClick();
        Intent solution = shadowOf(summary).getNextStartedActivity();
        String pdf = solution.getStringExtra("pdfname");
        assertEquals(sectionDir.getPath() + "/s1.html", pdf);
        ReviseWiseShowSolution show = Robolectric.buildActivity(ReviseWiseShowSolution.class, solution).setup().get();
        assertTrue(((LinearLayout) show.findViewById(R.id.linear)).getChildAt(0) instanceof WebView);
    }

    @Test
    public void pieTab_countsCorrectUnattemptedWrong_andChartsTimePerQuestion() {
        f.sampleAttempt();
        RWResultScreen screen = Robolectric.buildActivity(RWResultScreen.class, result(ResultScreensFixture.TITLE)).setup().get();
        screen.getTabHost().setCurrentTab(1);
        PieChartBuilder pie = (PieChartBuilder) screen.getCurrentActivity();
        assertEquals("6", text(pie, R.id.no_of_que));
        assertEquals("3", text(pie, R.id.corct_que));
        assertEquals("1", text(pie, R.id.wrong_que));
        assertEquals("2", text(pie, R.id.unatmtd_que));
        // Attempted 4 = 3 correct + 1 wrong; 4 attempted + 2 unattempted = 6 questions.
        assertEquals("4", text(pie, R.id.atmptd_que));
        assertEquals("03:15", text(pie, R.id.totalTime));
        assertEquals(1, ((LinearLayout) pie.findViewById(R.id.chart)).getChildCount());
    }

    // Under a German locale decimals print with a comma. The first question's time is rewritten to
    // a fraction of a second, and the pie and chart must still build with 3 correct.
    @Test
    public void timeChart_drawsFractionsOfASecondUnderACommaDecimalLocale() {
        // The default locale is saved so the finally block can restore it; otherwise later tests
        // in the same JVM would run under GERMANY.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            f.sampleAttempt();
            Question2 q = f.app.getResultDao().getQuestionById(
                    Integer.parseInt(f.app.getResultDao().getQuestionIds(ResultScreensFixture.TEST)[0]));
            f.app.getProgressDao().updateAnswer(ResultScreensFixture.TEST, q.getSectionId(), q.getQuestionId(), 1,
                    30500, "a", 1, "attempt", "01/06/2024 10:01", q.getMarks()); // 30.5 s on the first question
            PieChartBuilder pie = Robolectric.buildActivity(PieChartBuilder.class,
                    result(ResultScreensFixture.TITLE).setClass(f.app, PieChartBuilder.class)).setup().get();
            assertEquals("3", text(pie, R.id.corct_que));
            assertEquals(1, ((LinearLayout) pie.findViewById(R.id.chart)).getChildCount());
        } finally {
            Locale.setDefault(before);
        }
    }

    // The fixture stores six empty answers as defer with 0 marks. The pie therefore shows 0
    // correct, 6 unattempted and 0 attempted, and the summary shows 0.0 marks. The correct filter
    // is empty and toasts, and the skipped filter holds all six.
    @Test
    public void allAnswersSkipped_pieHasOnlyUnattempted_andCorrectFilterIsEmpty() {
        f.attempt(ResultScreensFixture.TEST, ResultScreensFixture.PYP_BOOK, 1, "", "", "", "", "", "");
        PieChartBuilder pie = Robolectric.buildActivity(PieChartBuilder.class,
                result(ResultScreensFixture.TITLE).setClass(f.app, PieChartBuilder.class)).setup().get();
        assertEquals("0", text(pie, R.id.corct_que));
        assertEquals("6", text(pie, R.id.unatmtd_que));
        assertEquals("0", text(pie, R.id.atmptd_que));

        ReviseWiseafterEndTest summary = Robolectric.buildActivity(ReviseWiseafterEndTest.class,
                result(ResultScreensFixture.TITLE).setClass(f.app, ReviseWiseafterEndTest.class)).setup().get();
        assertEquals("0.0", text(summary, R.id.yourMarksTextView));
        assertEquals(0, rows(summary, R.id.radiobutton2));
        assertEquals("No correct answers.", ShadowToast.getTextOfLatestToast());
        assertEquals(6, rows(summary, R.id.radiobutton4));
    }

    @Test
    public void reportButton_opensTheReportTabsWithBookAndSectionPath() {
        f.sampleAttempt();
        ReviseWiseafterEndTest summary = Robolectric.buildActivity(ReviseWiseafterEndTest.class,
                result(ResultScreensFixture.TITLE).setClass(f.app, ReviseWiseafterEndTest.class)).setup().get();
        summary.findViewById(R.id.graphButton).performClick();
        // The main looper is flushed before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent report = shadowOf(summary).getNextStartedActivity();
        assertEquals(RWReportTab.class.getName(), report.getComponent().getClassName());
        assertEquals(ResultScreensFixture.PYP_BOOK, report.getIntExtra("testBookId", 0));
        assertEquals(sectionDir.getPath(), report.getStringExtra("sectionPath"));

        // The report's second tab repeats the pie counts, so it shows the same 3 correct.
        RWReportTab tabs = Robolectric.buildActivity(RWReportTab.class, report).setup().get();
        assertEquals(3, tabs.getTabHost().getTabWidget().getChildCount());
        tabs.getTabHost().setCurrentTab(1);
        assertEquals("3", text(tabs.getCurrentActivity(), R.id.corct_que));
    }
}
