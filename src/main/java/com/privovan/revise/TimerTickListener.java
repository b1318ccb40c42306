/*
 * Checks the test timer on every chronometer tick and, when time is up, ends the test and opens
 * RWResultScreen. Dark mode ends only on an exact text match with AppConfig.customTestTime;
 * otherwise CommonUtils.isTimeUp compares the timer text with the trimmed default timer. Both
 * paths drop the saved msElapsed preference, stop the timer and set result 1. They then pass the
 * test, section, book, title, time taken and attempt ids to the result screen before finishing.
 */
package com.privovan.revise;

import android.content.Intent;
import android.widget.Chronometer;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;

final class TimerTickListener  implements Chronometer.OnChronometerTickListener {

	final ReviseWiseNewPDFActivity activity;

	TimerTickListener(ReviseWiseNewPDFActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onChronometerTick(Chronometer cArg)
	{
		if(AppConfig.isDarkMode){

			// Only an exact text match, ignoring case, triggers the end. A tick whose text never
			// equals AppConfig.customTestTime never ends the test.
			if(activity.timer.getText().toString().equalsIgnoreCase(AppConfig.customTestTime))
			{
				Toast.makeText(activity, "SORRY, TIME UP!", Toast.LENGTH_SHORT).show();
				// commit() writes the removal of msElapsed synchronously before the activity moves
				// on to the result screen.
				activity.prefsEditor.remove("msElapsed");
				activity.prefsEditor.commit();

				// The timer stops before its text is read for timeTaken, so the value passed is
				// the one shown when time ran out.
				activity.timer.stop();
				Intent returnIntent = new Intent();
				activity.setResult(1,returnIntent);
				Intent intent = new Intent(activity,RWResultScreen.class);
				// Section ids are passed only when the array is present and non-empty; the single
				// sectionId is sent in either case.
				if( activity.sectionIds != null && activity.sectionIds.length != 0 ){
					intent.putExtra("secId", activity.sectionIds);
				}
				intent.putExtra("sectionPath", activity.sectionPath);
				intent.putExtra("testId", activity.testId);
				intent.putExtra("sectionId", activity.sectionId);
				intent.putExtra("testBookId", activity.testBookId);
				intent.putExtra("test_title", activity.testTitle);
				intent.putExtra("timeTaken", activity.timer.getText().toString());
				intent.putExtra("attemptID", activity.attemptId);
				activity.startActivity(intent);
				activity.finish();
			}
		}else{
			if(CommonUtils.isTimeUp(activity.timer.getText().toString(), AppConfig.defaultTimer.trim()))
			{
				Toast.makeText(activity, "SORRY, TIME UP!", Toast.LENGTH_SHORT).show();
				activity.prefsEditor.remove("msElapsed");
				activity.prefsEditor.commit();

				// Same shutdown as in dark mode; only the order in which testBookId and sectionId
				// are put differs, which does not change the Intent's extras.
				activity.timer.stop();
				Intent returnIntent = new Intent();
				activity.setResult(1,returnIntent);
				Intent intent = new Intent(activity,RWResultScreen.class);
				if( activity.sectionIds != null && activity.sectionIds.length != 0 ){
					intent.putExtra("secId", activity.sectionIds);
				}
				intent.putExtra("sectionPath", activity.sectionPath);
				intent.putExtra("testId", activity.testId);
				intent.putExtra("testBookId", activity.testBookId);
				intent.putExtra("sectionId", activity.sectionId);
				intent.putExtra("test_title", activity.testTitle);
				intent.putExtra("timeTaken", activity.timer.getText().toString());
				intent.putExtra("attemptID", activity.attemptId);
				activity.startActivity(intent);
				activity.finish();
			}
		}

	}
}
