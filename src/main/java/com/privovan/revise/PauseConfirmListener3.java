/*
 * Carries out the pause that PauseTimerListener asks to confirm: it saves the elapsed time, stops
 * the timer, marks the test "paused" and disables navigation.
 */
package com.privovan.revise;

import android.content.DialogInterface;
import android.os.SystemClock;

final class PauseConfirmListener3 implements DialogInterface.OnClickListener {
    final PauseTimerListener listener;

    PauseConfirmListener3(PauseTimerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //Stopping Timer for pause button
        listener.activity.startTimeMs = listener.activity.runTimer.getBase() - SystemClock.elapsedRealtime();
        listener.activity.runTimer.stop();
        listener.activity.database.getUserDao().updateStatusAndTime(listener.activity.testId, "paused", listener.activity.testBookId, listener.activity.startTimeMs);
        listener.activity.submitButton.setClickable(false);
        listener.activity.previousButton.setClickable(false);
        listener.activity.nextButton.setClickable(false);
        // answerSubmitted doubles as the paused flag, because PauseTimerListener resumes when it
        // is true.
        listener.activity.answerSubmitted = true;
    }
}
