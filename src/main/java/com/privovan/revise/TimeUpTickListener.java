/*
 * Watches the test chronometer and ends the test on the first tick whose displayed time reaches
 * AppConfig.defaultTimer. It shows a time-up toast, clears the saved elapsed time and stops the
 * clock. It then opens RWResultScreen with the test and section ids, the question list and the
 * time taken, sets result code 1 for the caller and finishes the summary screen.
 */
package com.privovan.revise;

import android.content.Intent;
import android.widget.Chronometer;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

final class TimeUpTickListener
		implements Chronometer.OnChronometerTickListener {
	TimeUpTickListener(ReviseWiseBeforeSummary beforeSummary) {
		this.summary = beforeSummary;
	}

	@Override
	public final void onChronometerTick(Chronometer paramChronometer) {
		// The comparison is on displayed time, so defaultTimer, once trimmed, must use the
		// chronometer format. The first tick at or past the limit ends the test.
		if (CommonUtils.isTimeUp(this.summary.chronometer.getText().toString(),
				AppConfig.defaultTimer.trim())) {
			Toast.makeText(this.summary, R.string.TIME_UP_MEAASEGE, Toast.LENGTH_SHORT).show();
			this.summary.prefsEditor.remove("msElapsed");
			this.summary.prefsEditor.commit();
			// Stopping the chronometer ends further ticks, so the time-up branch does not run
			// again.
			this.summary.chronometer.stop();
			Intent localIntent = new Intent(this.summary,
					RWResultScreen.class);
			localIntent.putExtra("sectionPath", this.summary.sectionPath);
			localIntent.putExtra("testId", this.summary.testId);
			// attemptID carries AppConfig.correctCount unchanged.
			localIntent.putExtra("attemptID", AppConfig.correctCount);
			// secId is added only for a non-empty section id array, while sectionId is always
			// sent, so the result screen receives one or both.
			if ((this.summary.sectionIdArray != null)
					&& (this.summary.sectionIdArray.length != 0))
				localIntent.putExtra("secId", this.summary.sectionIdArray);
			localIntent.putExtra("sectionId", this.summary.sectionId);
			localIntent.putExtra("sectionPathArray",
					this.summary.sectionPathArray);
			localIntent.putExtra("test_title", this.summary.testTitle);
			localIntent.putExtra("testBookId", this.summary.testBookId);
			localIntent
					.putStringArrayListExtra("pdflist", this.summary.pdfList);
			localIntent.putExtra("testIdArray", this.summary.testIds);
			localIntent.putExtra("noq", this.summary.numberOfQuestions);
			// timeTaken is the chronometer's displayed text after it has been stopped.
			localIntent.putExtra("timeTaken", this.summary.chronometer
					.getText().toString());
			// The result screen is started first, then result 1 is set and the summary finishes,
			// the same order ContinueClickListener uses.
			this.summary.startActivityForResult(localIntent, 1);
			Intent localIntent1 = new Intent();
			this.summary.setResult(1, localIntent1);
			System.out.println("activiy result");
			this.summary.finish();
		}
	}

	final ReviseWiseBeforeSummary summary;
}
