/*
 * Confirms a pause: it stores the timer offset, saves a paused status with that offset, locks the
 * navigation buttons and finishes the activity.
 */
package com.privovan.revise;

import android.content.DialogInterface;
import android.os.SystemClock;

final class PauseConfirmListener  implements DialogInterface.OnClickListener {

	final ReviseWiseNewPDFActivity activity;

	PauseConfirmListener(ReviseWiseNewPDFActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();

		// A Chronometer shows now minus base, so this stores minus the elapsed time: base 1000 and
		// now 61000 give -60000.
		activity.pausedElapsed = activity.timer.getBase() - SystemClock.elapsedRealtime();
		activity.timer.stop();
		activity.app.getUserDao().updateStatusAndTime(activity.testId, "paused", activity.testBookId, activity.pausedElapsed);
		activity.nextButton.setClickable(false);
		activity.previousButton.setClickable(false);
		activity.paused = true;
		activity.finish();
	}
}
