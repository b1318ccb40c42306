package com.privovan.revise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.alberix.revise.chart.PieChartBuilder;
import com.ctet.revise.R;

/**
 * Result tabs shown right after a test: the answer summary (with the app rater), the pie and
 * time chart and, for tests that are not custom, the score comparison. Leaving deletes the
 * extracted test files (DeleteFilesTask2), which then closes this screen with result 1.
 */
public class RWResultScreen extends TabActivity {
	ProgressDialog progressDialog;
	String[] sectionPathArray;
	String sectionPath;

	/** Every tab is reset to white and the current one coloured, as in RWReportTab. */
	public static void highlightSelectedTab(TabHost tabHost) {
		RWReportTab.highlightSelectedTab(tabHost);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();
		sectionPath = extras.getString("sectionPath", "");
		// DeleteFilesTask2 walks this array in custom-test mode; not every sender puts it.
		sectionPathArray = extras.getStringArray("sectionPathArray");
		if (sectionPathArray == null) {
			sectionPathArray = new String[0];
		}
		int testId = extras.getInt("testId");
		String testTitle = extras.getString("test_title");
		int attemptId = extras.getInt("attemptID");
		int testBookId = extras.getInt("testBookId");
		setContentView(R.layout.tab);
		TabHost tabHost = getTabHost();

		// The summary gets every result extra as sent (obtMarks only when the sender had it).
		Intent summary = new Intent(this, ReviseWiseafterEndTest.class);
		summary.putExtras(extras);
		summary.putExtra("secpathArray", extras.getStringArray("sectionPathArray"));
		summary.putExtra("showAppRater", true);
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.confusion_analysis_button))
				.setIndicator(RWReportTab.createTabView(this, getString(R.string.confusion_analysis_button),
						R.drawable.confusion, R.drawable.tab_3_bg_selector))
				.setContent(summary));

		Intent pie = new Intent(this, PieChartBuilder.class);
		pie.putExtra("testId", testId);
		pie.putExtra("test_title", testTitle);
		pie.putExtra("attemptID", attemptId);
		pie.putExtra("testBookId", testBookId);
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.pie_button))
				.setIndicator(RWReportTab.createTabView(this, getString(R.string.pie_button),
						R.drawable.chart_icon, R.drawable.tab_1_bg_selector))
				.setContent(pie));

		if (!testTitle.contains("Custom")) {
			Intent comparison = new Intent(pie).setClass(this, RWReportAnalysisGraph.class);
			tabHost.addTab(tabHost.newTabSpec(getString(R.string.scoreComparision))
					.setIndicator(RWReportTab.createTabView(this, getString(R.string.scoreComparision),
							R.drawable.chart_icon, R.drawable.tab_1_bg_selector))
					.setContent(comparison));
		}
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
				.setBackgroundColor(getResources().getColor(R.color.theme_color));
		tabHost.setOnTabChangedListener(new ResultTabChangeListener(this, tabHost));
	}

	@Override
	public void onBackPressed() {
		// The task finishes the screen with result 1 when done.
		new DeleteFilesTask2(this, (byte) 0).execute(sectionPath);
	}

	/** Back pressed inside a tab, or a tab closing itself, leaves through onBackPressed. */
	@Override
	public void finishFromChild(Activity child) {
		onBackPressed();
	}
}
