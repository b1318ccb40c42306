/*
 * When a question is tapped in the test summary list, saves what is needed to reopen that question
 * into preferences. It also sets show_review, marks AppConfig.leftTestScreen and finishes the
 * summary activity.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.AdapterView;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.util.AppConfig;

final class SummaryItemClickListener
		implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int position, long paramLong) {
		this.summary.prefsEditor.putInt("totalsize",
				this.summary.questionPaths.length);
		// The adapter position is 0-based but is stored 1-based: tapping the first row saves
		// position 1. totalsize is the number of question paths.
		this.summary.prefsEditor.putInt("position", position + 1);
		this.summary.prefsEditor.putString("summary", "summary");
		// In dark mode the file name comes from pdfList, otherwise from questionPaths. Both are
		// indexed by the row position, so each must line up with the list rows.
		if (AppConfig.isDarkMode) {
			this.summary.prefsEditor.putString("filename_summary", (String) this.summary.pdfList
							.get(position));
		} else {
			this.summary.prefsEditor.putString("filename_summary",
					this.summary.questionPaths[position]);
		}
		boolean isNight = AppConfig.isDarkMode;
		this.summary.prefsEditor.putInt("qId",
				((AnswerItem) ReviseWiseBeforeSummary.answers.get(position))
						.getQuestionId());
		this.summary.prefsEditor.putInt("testId", this.summary.testId);
		this.summary.prefsEditor.putBoolean("show_review", true);
		// With a non-empty section id array, the tapped answer's own section id is stored;
		// otherwise the summary's single sectionId.
		if ((this.summary.sectionIdArray != null)
				&& (this.summary.sectionIdArray.length != 0)) {
			this.summary.prefsEditor.putInt("sectionId",
					((AnswerItem) ReviseWiseBeforeSummary.answers.get(position))
							.getSectionId());
		} else {
			this.summary.prefsEditor.putInt("sectionId", this.summary.sectionId);
		}
		// Saves the chronometer's base value, not a running count, under msElapsed.
		// ContinueClickListener and TimeUpTickListener remove this key.
		this.summary.prefsEditor.putLong("msElapsed",
				this.summary.chronometer.getBase());
		// commit writes synchronously, so the values are stored before finish runs.
		this.summary.prefsEditor.commit();
		AppConfig.leftTestScreen = true;
		this.summary.finish();

	}

	SummaryItemClickListener(ReviseWiseBeforeSummary beforeSummary) {
		this.summary = beforeSummary;
	}
	final ReviseWiseBeforeSummary summary;
}
