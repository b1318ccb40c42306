/*
 * Confirms a pause. It saves the timer offset as startTime, stops the timer, records the test as
 * "paused", disables navigation, sets hasFlag and finishes the activity.
 */
package com.privovan.revise;

import android.content.DialogInterface;
import android.os.SystemClock;

final class PauseConfirmListener2 implements DialogInterface.OnClickListener {
	final PauseTimerClickListener owner;

	PauseConfirmListener2(PauseTimerClickListener listener) {
		owner=listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Base minus now is negative for a running chronometer: base 1000 and now 61000 give
		// -60000. PauseTimerClickListener adds this value back to the current time on resume.
		owner.activity.startTime = owner.activity.timer.getBase() - SystemClock.elapsedRealtime();
		owner.activity.timer.stop();
		owner.activity.app.getUserDao().updateStatusAndTime(owner.activity.testId, "paused", owner.activity.testBookId, owner.activity.startTime);
		owner.activity.next.setClickable(false);
		owner.activity.previous.setClickable(false);
		owner.activity.hasFlag = true;
		owner.activity.finish();
	}
}
