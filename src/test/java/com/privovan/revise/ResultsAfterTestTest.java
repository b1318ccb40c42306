package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ctet.revise.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ResultsRealTabHost.class, ResultsRealTabHost.Spec.class, ResultsRealTabHost.Group.class, ResultsRealTabHost.Tabs.class, ResultsRealTabHost.Local.class})
public class ResultsAfterTestTest {
    private ResultsFixture f;

    @Before
    public void setUp() {
        f = new ResultsFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void probe() {
        f.loadQuestions(ResultsFixture.TEST, ResultsFixture.TITLE, ResultsFixture.PYP_BOOK);
        f.attempt(ResultsFixture.TEST, ResultsFixture.PYP_BOOK, 1, "a", "50", "", "c", "c", "");
        Intent i = new Intent(f.app, RWResultScreen.class).putExtra("testId", ResultsFixture.TEST)
                .putExtra("test_title", ResultsFixture.TITLE).putExtra("testBookId", ResultsFixture.PYP_BOOK)
                .putExtra("attemptID", 1).putExtra("sectionPath", "/x").putExtra("obtMarks", 3.0).putExtra("testMarks", 6);
        Intent r = new Intent(i).setClass(f.app, RWReportTab.class);
        RWReportTab rt = Robolectric.buildActivity(RWReportTab.class, r).setup().get();
        System.out.println("reporttab count " + rt.getTabHost().getTabWidget().getChildCount() + " cur " + rt.getTabHost().getCurrentTab());
        RWResultScreen screen = Robolectric.buildActivity(RWResultScreen.class, i).setup().get();
        TabHost host = screen.getTabHost();
        assertEquals(3, host.getTabWidget().getChildCount());
        ReviseWiseafterEndTest summary = (ReviseWiseafterEndTest) screen.getCurrentActivity();
        System.out.println("marks " + ((TextView) summary.findViewById(R.id.yourMarksTextView)).getText());
        System.out.println("rows " + ((ListView) summary.findViewById(R.id.summaryListAfter)).getAdapter().getCount());
    }
}
