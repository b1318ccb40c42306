/*
 * Ends the test when the note screen's chronometer text equals the time limit shown in the
 * total-time view, compared ignoring case. On that tick it clears the saved "msElapsed", stops the
 * timer, finishes NoteEdit with result code 1 and opens RWResultScreen with the test's ids and
 * title.
 */
package com.alberix.revise.notepad;

import android.content.Intent;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.privovan.revise.RWResultScreen;

/**
 * Handles time-up detection and navigation to result screen.
 */
final class TimerTickListener implements Chronometer.OnChronometerTickListener {
    final NoteEdit activity;
    final TextView timeView;

    TimerTickListener(NoteEdit activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        // Runs on every chronometer tick. Because text is compared, the match happens only when
        // the chronometer shows exactly the string set from AppConfig.defaultTimer.
        if (activity.noteTimer.getText().toString()
                .equalsIgnoreCase(timeView.getText().toString())) {
            Toast.makeText(activity, "SORRY, TIME UP!", Toast.LENGTH_SHORT).show();
            // Removing the key leaves no saved base for a later resume of the timer.
            activity.prefsEditor.remove("msElapsed");
            activity.prefsEditor.commit();
            activity.noteTimer.stop();
            Intent intent = new Intent();
            activity.setResult(1, intent);
            // finish only schedules the Activity's end, so startActivity below still runs with
            // this Activity as the Context.
            activity.finish();
            Intent resultIntent = new Intent(activity, RWResultScreen.class);
            resultIntent.putExtra("sectionPath", activity.sectionPath);
            resultIntent.putExtra("testId", activity.testId);
            resultIntent.putExtra("sectionId", activity.sectionId);
            resultIntent.putExtra("test_title", activity.testTitle);
            // attemptID carries AppConfig.correctCount as it stands at the moment time runs out.
            resultIntent.putExtra("attemptID", AppConfig.correctCount);
            activity.startActivity(resultIntent);
        }
    }
}
