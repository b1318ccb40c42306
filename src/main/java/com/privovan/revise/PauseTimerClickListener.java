/*
 * Toggles the test timer. When hasFlag marks the test as paused, a click restarts the timer at
 * once; otherwise the click asks for confirmation and leaves the pause itself to
 * PauseConfirmListener2.
 */
package com.privovan.revise;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

final class PauseTimerClickListener implements View.OnClickListener {
	final ReviseWisePDFActivity activity;

	PauseTimerClickListener(ReviseWisePDFActivity owner) {
		activity=owner;
	}

	@Override
	public final void onClick(View view) {
		if(activity.hasFlag) {
			// Adding the negative startTime to now restores the same elapsed time: now 90000 and
			// startTime -60000 give base 30000, which shows 60 seconds.
			activity.timer.setBase(SystemClock.elapsedRealtime() + activity.startTime);
			activity.timer.start();
			activity.app.getUserDao().updateStatusAndTime(activity.testId, "attempt", activity.testBookId, activity.startTime);
			activity.next.setClickable(true);
			activity.previous.setClickable(true);
			activity.hasFlag = false;
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Alert");
			builder.setMessage("Do you want to pause the test?");
			// The dialog cannot be cancelled, so it closes only through Yes or No.
			builder.setCancelable(false);
			builder.setNeutralButton("Yes", new PauseConfirmListener2(this));
			builder.setNegativeButton("No", new DismissDialogListener3(this));
			builder.create().show();
		}
	}
}
