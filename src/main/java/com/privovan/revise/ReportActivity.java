package com.privovan.revise;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.ctet.revise.R;

/**
 * Reports hub of the drawer: Reports, Statistics and Analysis, each opening the result rack when
 * some test has been attempted.
 */
public class ReportActivity extends HomeActivity {
	ReviseWiseApplication app = null;
	SharedPreferences prefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ReviseWiseApplication) getApplication();
		prefs = getSharedPreferences("revisewise", MODE_PRIVATE);
		setContentView(R.layout.report_menu);
		setupDrawer(getResources().getStringArray(R.array.nav_drawer_items),
				getResources().obtainTypedArray(R.array.nav_drawer_icons), "Reports");
		findViewById(R.id.reportsButton).setOnClickListener(new ReportResultsClickListener(this));
		findViewById(R.id.statisticsButton).setOnClickListener(new StatisticsClickListener(this));
		findViewById(R.id.analysisButton).setOnClickListener(new AnalysisClickListener(this));
	}
}
