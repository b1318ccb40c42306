/*
 * Checks the practice test's chronometer on every tick and ends the test once the displayed time
 * reaches the configured limit. It then clears the saved elapsed time, stops the timer and
 * finishes the practice activity with result 1. Finally it opens RWResultScreen with the test ids,
 * the section path and the time shown when the timer stopped.
 */
package com.privovan.revise;

import android.content.Intent;
import android.widget.Chronometer;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;

final class TestTimeUpListener implements Chronometer.OnChronometerTickListener {
    final ReviseWisePracticeActivity activity;

    TestTimeUpListener(ReviseWisePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        // The displayed text is compared with the trimmed defaultTimer as elapsed seconds (or as exact
        // text, ignoring case, when either cannot be read as numbers), so the formats must agree.
        if (CommonUtils.isTimeUp(this.activity.timer.getText().toString(), AppConfig.defaultTimer.trim())) {
            Toast.makeText(this.activity, "SORRY, TIME UP!", Toast.LENGTH_SHORT).show();
            // Removing msElapsed means a later start of the test does not resume from the stored
            // time.
            this.activity.prefsEditor.remove("msElapsed");
            this.activity.prefsEditor.commit();
            this.activity.timer.stop();
            Intent intent = new Intent();
            this.activity.setResult(1, intent);
            // finish only schedules the close, so the activity's fields can still be read while
            // the result intent is built below.
            this.activity.finish();
            intent = new Intent(this.activity, RWResultScreen.class);
            // Section ids are sent only when the array has at least one entry.
            if (!(this.activity.sectionIdsArray == null || this.activity.sectionIdsArray.length == 0)) {
                intent.putExtra("secId", this.activity.sectionIdsArray);
            }
            intent.putExtra("sectionPath", this.activity.sectionPath);
            intent.putExtra("testId", this.activity.testId);
            intent.putExtra("sectionId", this.activity.sectionId);
            intent.putExtra("test_title", this.activity.testTitle);
            intent.putExtra("timeTaken", this.activity.timer.getText().toString());
            // AppConfig.correctCount is the same value the next-question handler uses as the
            // attempt key when it reads stored answers.
            intent.putExtra("attemptID", AppConfig.correctCount);
            this.activity.startActivity(intent);
        }
    }
}
