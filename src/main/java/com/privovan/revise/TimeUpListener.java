package com.privovan.revise;

import android.content.Intent;
import android.widget.Chronometer;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;

/**
 * Ends the test when the stopwatch text reaches AppConfig.defaultTimer, after trimming the limit.
 */
final class TimeUpListener implements Chronometer.OnChronometerTickListener {
	final ReviseWisePDFActivity activity;

	TimeUpListener(ReviseWisePDFActivity param1) {
		super();
		this.activity = param1;
	}

	@Override
	public final void onChronometerTick(Chronometer paramChronometer) {
		// It fires on the first tick whose display is at or past the limit, so a tick missed
		// while the screen was away still ends the test. The limit uses the Chronometer's own
		// format, e.g. "30:00".
		if (CommonUtils.isTimeUp(this.activity.timer
				.getText()
				.toString(), AppConfig.defaultTimer.trim())) {
			Toast.makeText(this.activity, "SORRY, TIME UP!", Toast.LENGTH_SHORT).show();
			this.activity.editor.remove("msElapsed");
			this.activity.editor.commit();
			this.activity.timer.stop();
			Intent intent = new Intent();
			this.activity.setResult(1, intent);
			this.activity.finish();

			// The result screen reads its summary from this activity's fields. secId is sent only
			// when the section array is non-empty.
			Intent intent1 = new Intent(this.activity, RWResultScreen.class);
			if (this.activity.sectionIdsArray != null
					&& this.activity.sectionIdsArray.length != 0)
				intent1.putExtra("secId", this.activity.sectionIdsArray);
			intent1.putExtra("sectionPath", this.activity.sectionPath);
			intent1.putExtra("testId", this.activity.testId);
			intent1.putExtra("sectionId", this.activity.sectionId);
			intent1.putExtra("test_title", this.activity.testTitle);
			intent1.putExtra("timeTaken", this.activity.timer.getText().toString());
			intent1.putExtra("attemptID", AppConfig.correctCount);
			this.activity.startActivity(intent1);
		}
	}
}
