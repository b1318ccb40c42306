/*
 * Opens the simple-test analysis report in RWResultRack when the progress store lists at least one
 * test book id; otherwise it shows a long toast saying no reports exist.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class AnalysisClickListener
		implements View.OnClickListener {
	@Override
	public final void onClick(View paramView) {
		if (!this.activity.app.getProgressDao().getTestBookIds().isEmpty()) {
			Intent intent = new Intent(this.activity, RWResultRack.class);
			// RWResultRack receives testName and whichReport. The sibling report and statistics
			// listeners use the same keys with other values.
			intent.putExtra("testName", "simple");
			intent.putExtra("whichReport", "analysis");
			
			activity.startActivity(intent);
			
		} else {
			Toast.makeText(
					this.activity.getApplicationContext(),
					"No reports found or no test is attempted",
							Toast.LENGTH_LONG).show();
		}
	}

	AnalysisClickListener(ReportActivity paramReportActivity) {
		this.activity = paramReportActivity;
	}

	final ReportActivity activity;
}
