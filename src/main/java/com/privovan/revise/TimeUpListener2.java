/*
 * Ends a timed test from the chronometer tick: once time is up it shows a toast, removes
 * "msElapsed", stops the timer, finishes with result code 1 and starts RWResultScreen with the
 * test's ids, title, section path, correctCount and the displayed time.
 */
package com.privovan.revise;

import android.content.Intent;
import android.widget.Chronometer;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;

/**
 * On every chronometer tick, compares the displayed time with AppConfig.defaultTimer and ends the
 * test once it is reached.
 */
final class TimeUpListener2 implements Chronometer.OnChronometerTickListener {
    final ReviseWisePDFCustomActivity activity;

    TimeUpListener2(ReviseWisePDFCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChronometerTick(Chronometer cArg) {
        // A displayed time at or past the limit triggers. defaultTimer is trimmed; the
        // displayed text is not.
        if (CommonUtils.isTimeUp(activity.runTimer.getText().toString(), AppConfig.defaultTimer.trim())) {
            Toast.makeText(activity, "SORRY, TIME UP!", Toast.LENGTH_SHORT).show();
            activity.prefsEditor.remove("msElapsed");
            activity.prefsEditor.commit();

            // Stopping before the extras are built keeps the displayed text fixed, and that text
            // is sent as timeTaken.
            activity.runTimer.stop();

            Intent in = new Intent();
            activity.setResult(1, in);
            activity.finish();

            // finish() only schedules the activity to close, so the code below still runs and
            // launches the result screen from this activity.
            Intent gotoResult = new Intent(activity, RWResultScreen.class);

            // "secId" is added only for a non-null, non-empty section id array.
            if (activity.sectionIdsArray != null && activity.sectionIdsArray.length != 0) {
                gotoResult.putExtra("secId", activity.sectionIdsArray);
            }

            gotoResult.putExtra("sectionPath", activity.sectionPath);
            gotoResult.putExtra("testId", activity.testId);
            gotoResult.putExtra("sectionId", activity.sectionId);
            gotoResult.putExtra("test_title", activity.testTitle);
            gotoResult.putExtra("timeTaken", activity.runTimer.getText().toString());
            gotoResult.putExtra("attemptID", AppConfig.correctCount);
            activity.startActivity(gotoResult);
        }
    }
}
