/*
 * Toggles the test timer from a single button, using answerSubmitted as the paused flag. When
 * paused it resumes at once. Otherwise it asks for confirmation, and PauseConfirmListener3 does
 * the pausing. Both paths write the status and the stored offset through updateStatusAndTime.
 */
package com.privovan.revise;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

final class PauseTimerListener implements View.OnClickListener {
    final ReviseWisePDFCustomActivity activity;

    PauseTimerListener(ReviseWisePDFCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        //Resume the timer if paused, otherwise ask to pause it
        if (activity.answerSubmitted) {
            // Adding the negative offset backdates the base. With offset -60000, the chronometer
            // resumes showing 60 seconds.
            activity.runTimer.setBase(SystemClock.elapsedRealtime() + activity.startTimeMs);
            activity.runTimer.start();
            activity.database.getUserDao().updateStatusAndTime(activity.testId, "attempt", activity.testBookId, activity.startTimeMs);
            activity.submitButton.setClickable(true);
            activity.previousButton.setClickable(true);
            activity.nextButton.setClickable(true);
            activity.answerSubmitted = false;
        } else {
            // The dialog can't be cancelled by touching outside or by pressing back, so only "Yes"
            // or "No" closes it.
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle("Alert");
            alert.setMessage("Do you want to pause the test?");
            alert.setCancelable(false);
            alert.setNeutralButton("Yes", new PauseConfirmListener3(this));
            alert.setNegativeButton("No", new PauseCancelListener(this));
            AlertDialog dialog = alert.create();
            dialog.show();
        }
    }
}
