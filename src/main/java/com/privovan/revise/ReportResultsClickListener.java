/*
 * Opens the report screen for whichever test kinds have results: simple tests from the progress
 * store, custom tests from the settings store. RWResultRack receives testName "both", "Custom" or
 * "simple", with whichReport "report". When neither list holds an id, a long toast is shown
 * instead.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class ReportResultsClickListener
		implements View.OnClickListener {
	ReportResultsClickListener(ReportActivity reportActivity) {
		this.activity = reportActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// Any exception from reading userEmail, for example with a null prefs, is printed and the
		// click goes on to the list checks.
		try {
			this.activity.prefs.getString("userEmail", "").equals("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList simpleTestlocalArrayList = this.activity.app
				.getProgressDao().getTestBookIds();
		ArrayList customTestlocalArrayList = this.activity.app
				.getSettingsDao().getTestBookIds();
		// Both non-empty is tested first, so the single-kind branches below only run when the
		// other list is empty. For example, ids only in the settings store give testName "Custom".
		if ((!simpleTestlocalArrayList.isEmpty() && (!customTestlocalArrayList
				.isEmpty()))) {

			Intent intent = new Intent(this.activity, RWResultRack.class);
			intent.putExtra("whichReport", "report");
			intent.putExtra("testName", "both");
			activity.startActivity(intent);
		} else if (!customTestlocalArrayList.isEmpty()) {
			Intent intent = new Intent(this.activity, RWResultRack.class);
			intent.putExtra("testName", "Custom");
			intent.putExtra("whichReport", "report");
			
			activity.startActivity(intent);
		} else if (!simpleTestlocalArrayList
				.isEmpty()) {
			Intent intent = new Intent(this.activity, RWResultRack.class);
			intent.putExtra("whichReport", "report");
			intent.putExtra("testName", "simple");
			activity.startActivity(intent);
		} else {
			
			Toast.makeText(this.activity.getApplicationContext(),
					"No reports found or no test is attempted",
					Toast.LENGTH_LONG).show();
		}
	}

	final ReportActivity activity;
}
