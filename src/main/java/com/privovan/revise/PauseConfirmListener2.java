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
		// The offset is taken before stop(). It is saved with "paused", navigation is disabled,
		// and then the activity finishes.
		owner.activity.startTime = owner.activity.stopwatch.getBase() - SystemClock.elapsedRealtime();
		owner.activity.stopwatch.stop();
		owner.activity.app.getTestStatusDao().updateStatus(owner.activity.testId, "paused", owner.activity.testBookId, owner.activity.startTime);
		owner.activity.nextButton.setClickable(false);
		owner.activity.previousButton.setClickable(false);
		owner.activity.hasFlag = true;
		owner.activity.finish();
	}
}
