/*
 * Handles the Yes button of the end-test dialog by recording the current question's answer and
 * time, then refreshing the question screen. It reads and writes many fields of the owner's
 * ReviseWisePDFActivity, and reads the static question list at questionIndex, so questionIndex
 * must point at a valid entry. Elapsed time is measured from the activity's startCalendar, which
 * is then reset. An answer row is written only when the progress store has none for this test,
 * section, question and attempt. That row goes to the settings store in dark mode and to the
 * progress store otherwise.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;

import java.util.Calendar;

final class ConfirmEndTestListener implements View.OnClickListener {
	final Dialog dialog;

	final EndTestClickListener2 owner;

	ConfirmEndTestListener(EndTestClickListener2 param1,
			Dialog paramDialog) {
		super();

		this.owner = param1;
		this.dialog = paramDialog;
	}

	@Override
	public final void onClick(View paramButton) {

		String str;

		this.dialog.dismiss();

		// A typed answer counts as Next counts it, also when it is shown again on return.
		if (this.owner.activity.numericEditText.getText().length() > 0) {
			this.owner.activity.notes = this.owner.activity.numericEditText.getText().toString();
			this.owner.activity.value = 1;
		}

		// A value from 0 to 3 marks the answer "attempt"; -1 or 4 gives "defer". A typed answer
		// has already set value to 1.
		if (this.owner.activity.value < 0
				|| this.owner.activity.value > 3) {
			str = "defer";
		} else {
			str = "attempt";
		}

		// The counter is one-based: questionIndex 4 in a list of 20 shows "  Q: 5/20".
		this.owner.activity.questionCountView.setText("  Q: "
				+ (this.owner.activity.questionIndex + 1)
				+ "/"
				+ ReviseWisePDFActivity.questionList.size());

		this.owner.activity.marksTextView.setText("Marks: "
				+ ReviseWisePDFActivity.questionList
						.get(this.owner.activity.questionIndex).getMarks());

		this.owner.activity.htmlContent = ReviseWisePDFActivity.questionList
				.get(this.owner.activity.questionIndex).getQuestionFileName();

		this.owner.activity.questionType = ReviseWisePDFActivity.questionList
				.get(this.owner.activity.questionIndex).getSolutionFileName();

		this.owner.activity.endCalendar = Calendar.getInstance();

		// Elapsed time is taken before startCalendar is reset: a start at 10:00:00.000 and a click
		// at 10:00:42.500 gives 42500 ms.
		this.owner.activity.elapsedMs = this.owner.activity.endCalendar
				.getTimeInMillis() - this.owner.activity.startCalendar.getTimeInMillis();
		
		this.owner.activity.startCalendar = Calendar.getInstance();

		(new LoadTestDataTask(this.owner.activity, (byte) 0)).execute();
		// commit writes the timer text synchronously, before the database work below.
		this.owner.activity.editor.putString("totalSpentTime",
				this.owner.activity.timer.getText().toString());

		this.owner.activity.editor.commit();

		// With a per-question section array, the section comes from the question itself; otherwise
		// every question uses the activity's sectionId.
		if (this.owner.activity.sectionIdsArray != null) {
			this.owner.activity.bookSectionId = ReviseWisePDFActivity.questionList
					.get(this.owner.activity.questionIndex).getSectionId();

		} else {
			this.owner.activity.bookSectionId = this.owner.activity.sectionId;
		}

		// The key is test, section, question and attempt number (AppConfig.correctCount); an
		// existing row is left untouched and notes keep their value.
		if (!this.owner.activity.app.getProgressDao().hasAnswerRecord(this.owner.activity.testId,
				this.owner.activity.bookSectionId,
				ReviseWisePDFActivity.questionList
						.get(this.owner.activity.questionIndex).getQuestionId(),
				AppConfig.correctCount)) {
			// Dark mode updates the report row with the measured time, the notes and the status,
			// instead of inserting a progress record.
			if (AppConfig.isDarkMode == true) {
				this.owner.activity.app
						.getSettingsDao()
						.updateReport(this.owner.activity.testId,
								this.owner.activity.bookSectionId,
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getQuestionId(),
								AppConfig.correctCount,
								this.owner.activity.elapsedMs,
								this.owner.activity.notes, 1, str);

			} else {

				// The record copies the question's own fields alongside the measured time, notes,
				// status and the activity's dateTimeStamp.
				this.owner.activity.app
						.getProgressDao()
						.insertRecord(this.owner.activity.testId,
								this.owner.activity.testBookId,
								this.owner.activity.bookSectionId,
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getQuestionId(),
								this.owner.activity.elapsedMs,
								this.owner.activity.notes,
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getAnswer(),
								1,
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getCategory(),
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getDifficultyLevel(),
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getHintFileName(),
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getMarks(),
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getQuestionFileName(),
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getSolutionFileName(),
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getKeywords(),
								str,
								AppConfig.correctCount,
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getProficiency(),
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getSkill(),
								this.owner.activity.dateTimeStamp,
								ReviseWisePDFActivity.questionList
										.get(this.owner.activity.questionIndex)
										.getNoOfOptions());
			}

			// Notes are cleared only after a write.
			this.owner.activity.notes = "";
		}

		this.owner.activity.groupDetail = ReviseWisePDFActivity.questionList
				.get(this.owner.activity.questionIndex).getQuestionTitle();
		this.owner.activity.contentFileName = ReviseWisePDFActivity.questionList
				.get(this.owner.activity.questionIndex).getDirectionFileName();

		// Direction content needs a title and a file name that are both non-blank and not the text
		// "null" in any case; otherwise both direction layouts are hidden.
		if (this.owner.activity.groupDetail.trim().length() != 0
				&& this.owner.activity.contentFileName.trim().length() != 0
				&& (!this.owner.activity.groupDetail.equalsIgnoreCase("null"))
				&& (!this.owner.activity.contentFileName
						.equalsIgnoreCase("null"))) {

			// When the hide button is on screen, HTML files and inline markup ending in "</html>"
			// are redisplayed. Any other name hides the description and shows the show button.
			if (this.owner.activity.hideContentButton.isShown()) {
				// The second test matches any name ending in "htm", such as "intro.htm".
				if ((this.owner.activity.contentFileName.endsWith(".html"))
						|| (this.owner.activity.contentFileName.endsWith("htm"))) {
					this.owner.activity.showHtmlDescription();
				} else if (this.owner.activity.contentFileName
						.endsWith("</html>")) {
					this.owner.activity.showTextDescription();
				} else {
					this.owner.activity.hideContentButton
							.setVisibility(View.GONE);
					this.owner.activity.descriptionLayout
							.setVisibility(View.GONE);
					this.owner.activity.showContentButton
							.setVisibility(View.VISIBLE);
				}
			}

			else if (!this.owner.activity.hideContentButton.isShown()) {

				// With the hide button off screen, a PDF only reveals the detail layout, its title
				// and the show button. HTML or inline markup is displayed at once and the hide
				// button is shown; other names change nothing.
				if (this.owner.activity.contentFileName.endsWith(".pdf")) {
					this.owner.activity.detailLayout
							.setVisibility(View.VISIBLE);
					this.owner.activity.groupDetailView
							.setText(this.owner.activity.groupDetail);
					this.owner.activity.showContentButton
							.setVisibility(View.VISIBLE);

				}

				else if ((this.owner.activity.contentFileName.endsWith(".html"))
						|| (this.owner.activity.contentFileName.endsWith("htm"))) {
					this.owner.activity.hideContentButton
							.setVisibility(View.VISIBLE);
					this.owner.activity.showHtmlDescription();
				} else if (this.owner.activity.contentFileName
						.endsWith("</html>")) {
					this.owner.activity.hideContentButton
							.setVisibility(View.VISIBLE);
					this.owner.activity.showTextDescription();
				}
			}
		} else {

			this.owner.activity.detailLayout.setVisibility(View.GONE);
			this.owner.activity.descriptionLayout.setVisibility(View.GONE);
		}

	}
}
