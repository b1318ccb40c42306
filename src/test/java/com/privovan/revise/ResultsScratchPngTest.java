package com.privovan.revise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ResultsRealTabHost.class, ResultsRealTabHost.Spec.class, ResultsRealTabHost.Group.class,
        ResultsRealTabHost.Tabs.class, ResultsRealTabHost.Local.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultsScratchPngTest {
    private static void png(Activity a, String name) throws Exception {
        View view = a.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        FileOutputStream out = new FileOutputStream("target/" + name + ".png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void shots() throws Exception {
        ResultsFixture f = new ResultsFixture();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppConfig.isDarkMode = false;
        f.loadQuestions(2001, ResultsFixture.TITLE, 102);
        f.attempt(2001, 102, 1, "a", "", "", "c", "", "");
        f.loadQuestions(2002, ResultsFixture.TITLE2, 102);
        f.attempt(2002, 102, 1, "c", "b", "a", "c", "b");
        f.flagged("PYP", 2001, ResultsFixture.TITLE, 102, 0, "b", "test");
        f.flagged("PYP", 2001, ResultsFixture.TITLE, 102, 2, "", "notepad");
        png(Robolectric.buildActivity(ReportActivity.class).setup().get(), "s-hub");
        png(Robolectric.buildActivity(RWTabHostActivity.class).setup().get(), "s-tabhost");
        png(Robolectric.buildActivity(RWReoprtGraph.class, new Intent().putExtra("testBookId", 102).putExtra("purchaseType", "1")).setup().get(), "s-bookgraph");
        png(Robolectric.buildActivity(AnalysisGraphActivity.class, new Intent().putExtra("whichanalysis", "all")).setup().get(), "s-overall");
        png(Robolectric.buildActivity(StrongWeakAreaActivity.class, new Intent().putExtra("whichanalysis", "weakAreas")).setup().get(), "s-weak");
        for (int marks : new int[] {2, 5}) {
            RemoteApi.submitTestResult("", 7, 2, 2001, 6, marks, 4, 1, marks, 600000, 195000,
                    String.valueOf(System.currentTimeMillis()), new ArrayList(), marks, 6, 102, ResultsFixture.TITLE, "");
        }
        Activity g = Robolectric.buildActivity(RWReportAnalysisGraph.class, new Intent().putExtra("testBookId", 102)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        png(g, "s-compare");
        Activity rack = Robolectric.buildActivity(RWResultRack.class, new Intent().putExtra("whichReport", "report").putExtra("testName", "simple")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RWResultRack) rack).testList.expandGroup(0);
        png(rack, "s-rack");
        png(Robolectric.buildActivity(RWResultScreen.class, new Intent().putExtra("testId", 2001).putExtra("test_title", ResultsFixture.TITLE).putExtra("testBookId", 102).putExtra("attemptID", 1).putExtra("sectionPath", "/x").putExtra("obtMarks", 1.0).putExtra("testMarks", 6)).setup().get(), "s-summary");
        png(Robolectric.buildActivity(ReviseWiseFlagQuestionsScreen.class, new Intent().putExtra("testId", 2001).putExtra("title", ResultsFixture.TITLE)).setup().get(), "s-flaglist");
        png(Robolectric.buildActivity(ReviseWiseFlagPdfViewer.class, new Intent().putExtra("testId", 2001).putExtra("path", "/x").putExtra("title", ResultsFixture.TITLE).putExtra("position", 0)).setup().get(), "s-viewer");
        f.stop();
    }
}
