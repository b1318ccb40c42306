package com.privovan.revise;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the home screen, as on the other drawer screens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, ReviseWiseHome.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
