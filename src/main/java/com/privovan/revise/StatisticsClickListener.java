/*
 * Opens statistics in RWResultRack for the test kinds that have results: simple test ids from the
 * progress store, custom ones from the settings store. It sends testName "both", "Custom" or
 * "simple" with whichReport "statistics". When neither list holds an id, a long toast is shown
 * instead.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class StatisticsClickListener
		implements View.OnClickListener {
	@Override
	public final void onClick(View paramView) {
		// Any exception from reading userEmail is printed and the click carries on to the list
		// checks.
		try {
			this.activity.prefs.getString("userEmail", "").equals("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList localArrayList1 = this.activity.app
				.getProgressDao().getTestBookIds();
		ArrayList localArrayList2 = this.activity.app
				.getSettingsDao().getTestBookIds();
		// Both lists are tested first, so ids found only in the progress store reach the last
		// branch and give testName "simple".
		if ((!localArrayList1.isEmpty()) && (!localArrayList2.isEmpty())) {
			Intent intent = new Intent(this.activity, RWResultRack.class);
			intent.putExtra("whichReport", "statistics");
			intent.putExtra("testName", "both");
			activity.startActivity(intent);
		} else if (!localArrayList2.isEmpty()) {

			Intent intent = new Intent(this.activity, RWResultRack.class);
			intent.putExtra("testName", "Custom");
			intent.putExtra("whichReport", "statistics");
			activity.startActivity(intent);

		} else if (!localArrayList1.isEmpty()) {

			Intent intent = new Intent(this.activity, RWResultRack.class);
			intent.putExtra("testName", "simple");
			intent.putExtra("whichReport", "statistics");
            activity.startActivity(intent);
		} else {
			Toast.makeText(this.activity.getApplicationContext(),
					"No reports found or no test is attempted", Toast.LENGTH_LONG).show();

		}
	}

	StatisticsClickListener(ReportActivity reportActivity) {
		this.activity = reportActivity;
	}
	final ReportActivity activity;
}
