/*
 * Handles the Yes button of the end-test dialog: marks the summary as saved, closes the dialog and
 * starts a SummarySubmitTask for that summary.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class ConfirmEndTestClickListener
		implements View.OnClickListener {
	ConfirmEndTestClickListener(EndTestClickListener endTestClickListener,
			Dialog dialog) {
		this.endTest = endTestClickListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Set before the task starts, so anything that reads saved while the submit task runs
		// already sees true.
		this.endTest.summary.saved = true;
		this.dialog.dismiss();
		new SummarySubmitTask(this.endTest.summary,
				(byte) 0).execute(new String[0]);
	}

	final EndTestClickListener endTest;
	final Dialog dialog;
}
