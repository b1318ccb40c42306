/*
 * Hosts the analysis tabs for one test attempt. onCreate copies the test, attempt and section
 * extras and passes them on to two or three child activities: confusion analysis, pie chart and,
 * unless the title contains "Custom", the score comparison graph. When AppConfig.isDarkMode is
 * false, the first stored record for the test supplies totalMarks; otherwise it stays at 100. All
 * tabs are painted white with the current tab highlighted, and ReportTabChangeListener handles
 * later switches. onDestroy starts a DeleteFilesTask for sectionPath.
 */
package com.privovan.revise;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alberix.revise.chart.PieChartBuilder;
import com.alberix.revise.database.model.TestRecord;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import java.util.HashMap;
import java.util.Vector;

/**
 * Displays the analysis tab bar for a completed test attempt: confusion
 * analysis, pie chart and, for tests that are not custom, score comparison.
 */
public class RWReportTab extends TabActivity {
	View tabView;
	int testId = 0;
	ReviseWiseApplication app = null;
	String sectionPath;
	int attemptId = 0;

	HashMap tabMap = new HashMap();
	HashMap navigationData = new HashMap();

	int counter = 0;
	int flagvar = 0;
	String[] sectionPathArray = null;
	int testBookId = 0;
	String test_title = "";
	/**
	 * The default used when no record is loaded.
	 */
	int totalMarks = 100;
	private TestRecord attemptRecord = null;
	String proideNotes = "";

	/**
	 * Paints every tab white, then paints the current tab "#13b7a1", so only one tab is
	 * highlighted at a time.
	 */
	public static void highlightSelectedTab(TabHost tabHost) {
		int i = 0;
		for (; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		tabHost.getTabWidget()
				.getChildAt(tabHost.getCurrentTab())
				.setBackgroundColor(Color.parseColor("#13b7a1"));
	}

	/**
	 * Inflates the tab layout with no parent. The last argument is used as the tab's background
	 * resource, for example a tab selector drawable.
	 */
	static View createTabView(final Context context,
			final String text, int icon, int textColorId) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg,
				null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		ImageView iv = (ImageView) view.findViewById(R.id.tabsImage);
		LinearLayout ly = (LinearLayout) view.findViewById(R.id.tabsLayout);
		ly.setBackgroundResource(textColorId);
		iv.setImageResource(icon);

		tv.setText(text);
		return view;
	}

	public void onBackPressed() {
		Intent returnIntent = new Intent();
		// The result is set before super.onBackPressed, which finishes the activity; the caller
		// gets code 1 with an empty intent.
		setResult(1, returnIntent);
		super.onBackPressed();
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			// The extra keys, including "attemptID" and "secpathArray", must match the caller's
			// spelling exactly; a missing int defaults to 0.
			testId = this.getIntent().getExtras().getInt("testId");
			test_title = this.getIntent().getExtras().getString("test_title");
			sectionPath = this.getIntent().getExtras().getString("sectionPath");
			sectionPathArray = this.getIntent().getExtras()
					.getStringArray("secpathArray");
			attemptId = this.getIntent().getExtras().getInt("attemptID");
			testBookId = this.getIntent().getExtras().getInt("testBookId"); // Retrieve
																			// the
																			// test
																			// book
																			// ID
																			// Extra

			app = (ReviseWiseApplication) getApplication();

			// In dark mode no lookup is done, and totalMarks stays at 100.
			if (!AppConfig.isDarkMode) {
				// Get all the attempts for this test
				Vector<TestRecord> attempts = app.getUserDao()
						.getTests(testId, testBookId);

				if (!attempts.isEmpty()) {
					// Only the first record is used; an empty result leaves totalMarks unchanged.
					attemptRecord = attempts.firstElement();

					totalMarks = attemptRecord.getTestMarks();
				}
			}

			setContentView(R.layout.tab);

			final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);

			Intent intent = new Intent(RWReportTab.this,
					ReviseWiseafterEndTest.class);

			intent.putExtra("sectionPath", sectionPath);
			intent.putExtra("secpathArray", sectionPathArray);
			intent.putExtra("testId", testId);
			intent.putExtra("test_title", test_title);
			intent.putExtra("testBookId", testBookId);
			intent.putExtra("attemptID", attemptId);
			intent.putExtra("testMarks", totalMarks);
			// i is reused as the start index of the colouring loop further down.
			int i = 0;
			intent.putExtra("showAppRater", false);

			tabView = createTabView(RWReportTab.this, getResources()
					.getString(R.string.confusion_analysis_button),
					R.drawable.confusion, R.drawable.tab_3_bg_selector);

			tabHost.addTab(tabHost
					.newTabSpec(
							getResources().getString(
									R.string.confusion_analysis_button))
					.setIndicator(tabView).setContent(intent));

			Intent intent1 = new Intent(RWReportTab.this,
					PieChartBuilder.class);

			intent1.putExtra("testId", testId);
			intent1.putExtra("test_title", test_title);
			intent1.putExtra("attemptID", attemptId);
			intent1.putExtra("testBookId", testBookId);
			tabView = createTabView(RWReportTab.this, getResources()
					.getString(R.string.pie_button), R.drawable.chart_icon,
					R.drawable.tab_1_bg_selector);

			tabHost.addTab(tabHost
					.newTabSpec(
							getResources().getString(R.string.pie_button))
					.setIndicator(tabView).setContent(intent1));

			// The check is case-sensitive, and a null title throws here and ends setup in the
			// catch below.
			if (!test_title.contains("Custom")) {

				Intent intent3 = new Intent(RWReportTab.this,
						RWReportAnalysisGraph.class);

				intent3.putExtra("testId", testId);
				intent3.putExtra("test_title", test_title);
				intent3.putExtra("attemptID", attemptId);
				intent3.putExtra("testBookId", testBookId);
				tabView = createTabView(
						RWReportTab.this,
						getResources().getString(R.string.scoreComparision),
						R.drawable.chart_icon, R.drawable.tab_1_bg_selector);

				tabHost.addTab(tabHost
						.newTabSpec(
								getResources().getString(
										R.string.scoreComparision))
						.setIndicator(tabView).setContent(intent3));
			}
			// This does the same as highlightSelectedTab, except that the current tab gets the
			// theme colour resource instead of the fixed hex value.
			for (; i < tabHost.getTabWidget().getChildCount(); i++) {
				tabHost.getTabWidget().getChildAt(i)
						.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			tabHost.getTabWidget()
					.getChildAt(tabHost.getCurrentTab())
					.setBackgroundColor(
							getResources().getColor(R.color.theme_color));

			tabHost.setOnTabChangedListener(new ReportTabChangeListener(this,
					tabHost));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy and passes sectionPath, which may be null if the extra was absent.
		new DeleteFilesTask(this, (byte) 0).execute(new String[] { sectionPath });
	}
}
