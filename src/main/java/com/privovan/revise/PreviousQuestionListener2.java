/*
 * Handles the Previous button. It saves the current question's response, steps questionIndex back
 * by one and rebuilds the screen from the static question list. It then restores the stored answer
 * and flag for the current question. The save-and-step part runs only for indexes from 1 to the
 * last one; at index 0 it is skipped, but the answer and flag reload still runs. Responses go to
 * the settings store in dark mode and to the progress store otherwise. Flags come from the attempt
 * store in dark mode and from the test store otherwise. basePath is the question folder outside
 * dark mode.
 */
package com.privovan.revise;

import static com.alberix.revise.util.AppConfig.correctCount;
import static com.alberix.revise.util.AppConfig.isDarkMode;
import static com.privovan.revise.ReviseWisePDFActivity.questionList;

import android.view.View;
import android.widget.Toast;

import com.alberix.revise.database.model.Question2;
import com.ctet.revise.R;

final class PreviousQuestionListener2 implements View.OnClickListener {
	final ReviseWisePDFActivity activity;
	final String basePath;

	PreviousQuestionListener2(ReviseWisePDFActivity param1, String paramString) {
		super();
		this.activity = param1;
		this.basePath = paramString;
	}

	@Override
	public final void onClick(View paramView) {
		String str;

		if (this.activity.questionIndex > 0
				&& this.activity.questionIndex <= questionList.size() - 1) {

			// The section is resolved first because every row lookup below is keyed by test,
			// section, question and attempt (AppConfig.correctCount).
			if (this.activity.sectionIdsArray != null)
				this.activity.bookSectionId = questionList.get(this.activity.questionIndex).getSectionId();
			else
				this.activity.bookSectionId = this.activity.sectionId;

			// Save the current question's response before moving back
			if (this.activity.app
					.getProgressDao()
					.hasAnswerRecord(this.activity.testId,
							this.activity.bookSectionId,
							questionList.get(this.activity.questionIndex)
									.getQuestionId(), correctCount)) {
				// With a progress row present, only updateAnswer runs and the report store is not
				// consulted.
				this.activity.app
						.getProgressDao()
						.updateAnswer(this.activity.testId,
								this.activity.bookSectionId,
								questionList.get(this.activity.questionIndex)
										.getQuestionId(), correctCount);
				this.activity.notes = "";

			} else {
				// With no report row either, a "defer" row is inserted with time 0 and the integer
				// argument 0 where the Yes handler passes 1.
				if (!this.activity.app
						.getSettingsDao()
						.hasReport(this.activity.testId,
								this.activity.bookSectionId,
								questionList.get(this.activity.questionIndex)
										.getQuestionId(), correctCount)) {
					if (isDarkMode) {
						// This insert passes the question index as text where the progress insert
						// passes the hint file name, and it ends with the current file path.
						this.activity.app
								.getSettingsDao()
								.insertReport(this.activity.testId,
										this.activity.testBookId,
										this.activity.bookSectionId,
										questionList
												.get(this.activity.questionIndex)
												.getQuestionId(),
										0L,
										this.activity.notes,
										questionList
												.get(this.activity.questionIndex)
												.getAnswer(),
										0,
										questionList
												.get(this.activity.questionIndex)
												.getCategory(),
										questionList
												.get(this.activity.questionIndex)
												.getDifficultyLevel(),
										"" + this.activity.questionIndex,
										questionList
												.get(this.activity.questionIndex)
												.getMarks(),
										questionList
												.get(this.activity.questionIndex)
												.getQuestionFileName(),
										questionList
												.get(this.activity.questionIndex)
												.getSolutionFileName(),
										questionList
												.get(this.activity.questionIndex)
												.getKeywords(), "defer",
										correctCount,
										questionList
												.get(this.activity.questionIndex)
												.getProficiency(),
										questionList
												.get(this.activity.questionIndex)
												.getSkill(), this.activity.currentPath);

					} else {
						// str holds the answer with null turned into empty text and is passed
						// after correctCount; the earlier answer argument uses getAnswer as is.
						if (questionList
								.get(this.activity.questionIndex).getAnswer() != null)
							str = questionList
									.get(this.activity.questionIndex).getAnswer();
						else
							str = "";

						this.activity.app
								.getProgressDao()
								.insertRecord(this.activity.testId,
										this.activity.testBookId,
										this.activity.bookSectionId,
										questionList
												.get(this.activity.questionIndex)
												.getQuestionId(),
										0L,
										this.activity.notes,
										questionList
												.get(this.activity.questionIndex)
												.getAnswer(),
										0,
										questionList
												.get(this.activity.questionIndex)
												.getCategory(),
										questionList
												.get(this.activity.questionIndex)
												.getDifficultyLevel(),
										questionList
												.get(this.activity.questionIndex)
												.getHintFileName(),
										questionList
												.get(this.activity.questionIndex)
												.getMarks(),
										questionList
												.get(this.activity.questionIndex)
												.getQuestionFileName(),
										questionList
												.get(this.activity.questionIndex)
												.getSolutionFileName(),
										questionList
												.get(this.activity.questionIndex)
												.getKeywords(), "defer",
										correctCount, str,
										questionList
												.get(this.activity.questionIndex)
												.getSkill(),
										this.activity.dateTimeStamp,
										questionList
												.get(this.activity.questionIndex)
												.getNoOfOptions());
					}
				} else if (isDarkMode && this.activity.notes.length() > 0) {
					// The row is there: the answer chosen here is stored as Next stores it.
					this.activity.app.getSettingsDao().updateReport(this.activity.testId, this.activity.bookSectionId,
							questionList.get(this.activity.questionIndex).getQuestionId(), correctCount,
							this.activity.app.getSettingsDao().getTimeSpent(this.activity.testId, this.activity.bookSectionId,
									questionList.get(this.activity.questionIndex).getQuestionId(), correctCount),
							this.activity.notes,
							this.activity.app.getSettingsDao().getNoOfAttempts(this.activity.testId, this.activity.bookSectionId,
									questionList.get(this.activity.questionIndex).getQuestionId(), correctCount),
							"attempt");
				}

				// Notes are cleared on every path through this branch, whether or not a row was
				// written.
				this.activity.notes = "";
			}

			this.activity.questionIndex--;
			// Without a section array, bookSectionId keeps the sectionId set above.
			if (this.activity.sectionIdsArray != null)
				this.activity.bookSectionId = questionList.get(this.activity.questionIndex).getSectionId();
			// Outside dark mode, a question whose test title differs, ignoring case, shows its own
			// title; dark mode always shows the activity's testTitle.
			if ((!(this.activity.testTitle.equalsIgnoreCase(questionList
					.get(this.activity.questionIndex).getTestTitle())))
					&& (!(isDarkMode)))
				this.activity.titleTextView
						.setText(questionList
								.get(this.activity.questionIndex).getTestTitle());
			else
				this.activity.titleTextView.setText(this.activity.testTitle);

			this.activity.htmlContent = questionList
					.get(this.activity.questionIndex).getQuestionFileName();
			this.activity.questionType = questionList
					.get(this.activity.questionIndex).getSolutionFileName();
			// In dark mode, question files sit under a folder named after the question's test
			// title. For example, internalPath "/files", title "Maths" and file "q5.html" give
			// "/files/Maths/q5.html". Each such path is appended to recordedPaths.
			if (isDarkMode) {
				String filePathPrefix = questionList
						.get(this.activity.questionIndex).getTestTitle();
				this.activity.currentPath = this.activity.internalPath + "/"
						+ filePathPrefix + "/"
						+ this.activity.htmlContent;
				this.activity.recordedPaths.add(this.activity.currentPath);
			} else {
				this.activity.currentPath = this.basePath + "/"
						+ this.activity.htmlContent;
			}
			this.activity.questionCountView.setText("  Q: "
					+ (this.activity.questionIndex + 1) + "/"
					+ questionList.size());
			this.activity.marksTextView
					.setText("Marks: "
							+ questionList
									.get(this.activity.questionIndex)
									.getMarks());
			// sectionMap is keyed by the one-based question number, so moving to index 9 looks up
			// key 10 and announces that section's start.
			if (this.activity.sectionMap != null
					&& this.activity.sectionMap
							.containsKey(this.activity.questionIndex + 1)) {
				Toast.makeText(
						this.activity,
						"Section "
								+ this.activity.sectionMap
										.get(this.activity.questionIndex + 1)
								+ " starts.", Toast.LENGTH_LONG).show();
			}

			// The container is cleared first. A path ending in .pdf then leaves it empty here, an
			// HTML path goes to showPdfContent and any other path goes to showInlineText.
			this.activity.pdfContainer.removeAllViews();
			if (!this.activity.currentPath.endsWith(".pdf")) {
				if (!this.activity.currentPath.endsWith(".html")
						&& !this.activity.currentPath.endsWith(".htm")) {
					this.activity.showInlineText();
				} else {
					this.activity.showPdfContent();
				}
			}

			// setupOptions gets the question's option count; 0 marks a typed numeric answer, as
			// the restore step below treats it.
			this.activity.setupOptions(questionList
					.get(this.activity.questionIndex).getNoOfOptions());
			this.activity.groupDetail = questionList
					.get(this.activity.questionIndex).getQuestionTitle();
			this.activity.contentFileName = questionList
					.get(this.activity.questionIndex).getDirectionFileName();
			// Direction handling matches the end-test Yes handler: both values must be non-blank
			// and not "null", and the hide button's visibility decides between redisplaying,
			// opening or closing the description.
			if ((this.activity.groupDetail.trim().length() != 0)
					&& (this.activity.contentFileName.trim().length() != 0)
					&& (!this.activity.groupDetail.equalsIgnoreCase("null"))
					&& (!this.activity.contentFileName.equalsIgnoreCase("null"))) {

				if (this.activity.hideContentButton.isShown()) {
					if ((this.activity.contentFileName.endsWith(".html"))
							|| (this.activity.contentFileName.endsWith("htm"))) {
						this.activity.showHtmlDescription();
					} else if (this.activity.contentFileName
							.endsWith("</html>")) {
						this.activity.showTextDescription();
					} else {
						this.activity.hideContentButton
								.setVisibility(View.GONE);
						this.activity.descriptionLayout
								.setVisibility(View.GONE);
						this.activity.showContentButton
								.setVisibility(View.VISIBLE);
					}
				} else if (!this.activity.hideContentButton.isShown()) {

					if (this.activity.contentFileName.endsWith(".pdf")) {
						this.activity.detailLayout.setVisibility(View.VISIBLE);
						this.activity.groupDetailView
								.setText(this.activity.groupDetail);
						this.activity.showContentButton
								.setVisibility(View.VISIBLE);

					} else if ((this.activity.contentFileName.endsWith(".html"))
							|| (this.activity.contentFileName.endsWith("htm"))) {
						this.activity.hideContentButton
								.setVisibility(View.VISIBLE);
						this.activity.showHtmlDescription();
					} else if (this.activity.contentFileName
							.endsWith("</html>")) {
						this.activity.hideContentButton
								.setVisibility(View.VISIBLE);
						this.activity.showTextDescription();
					}
				}
			} else {
				this.activity.detailLayout.setVisibility(View.GONE);
				this.activity.descriptionLayout.setVisibility(View.GONE);
			}
		}

		// When the block above was skipped, bookSectionId keeps its earlier value for these
		// lookups.
		this.activity.questionId = questionList
				.get(this.activity.questionIndex).getQuestionId();

		// The stored answer is read from the same store that the save step writes to in the
		// current mode.
		if (isDarkMode) {
			str = this.activity.app
					.getSettingsDao()
					.getYourAnswer(this.activity.testId,
							this.activity.bookSectionId,
							questionList
									.get(this.activity.questionIndex)
									.getQuestionId(), correctCount);
		} else {
			str = this.activity.app
					.getProgressDao()
					.getYourAnswer(this.activity.testId,
							this.activity.bookSectionId,
							questionList
									.get(this.activity.questionIndex)
									.getQuestionId(), correctCount);
		}

		int optionType = questionList
				.get(this.activity.questionIndex).getNoOfOptions();

		if (optionType != 0) {
			// Letter answers map to option positions 1-4
			if (str.equalsIgnoreCase("a"))
				str = "1";

			else if (str.equalsIgnoreCase("b"))
				str = "2";

			else if (str.equalsIgnoreCase("c"))
				str = "3";

			else if (str.equalsIgnoreCase("d"))
				str = "4";

			// "c" becomes "3" and checks optionButtons[2]. An empty answer leaves every option
			// unchecked. Any other non-numeric text makes parseInt throw NumberFormatException.
			if (!str.equalsIgnoreCase(""))
				this.activity.radioButton[Integer.parseInt(str) - 1]
						.setChecked(true);

		} else if (optionType == 0) {
			// Numeric questions get the stored text back in the edit box; empty text leaves the
			// box as it was.
			if (!str.equalsIgnoreCase(""))
				this.activity.numericEditText.setText(str);
		}

		// A nonzero flagState enables the flag button, while zero leaves its enabled state as it
		// was; the background becomes flag_green in either case.
		int flagState;
		if (isDarkMode) {
			flagState = this.activity.app.getAttemptDao().getFlag(
					this.activity.testId, this.activity.bookSectionId,
					this.activity.questionId);
		} else {
			flagState = this.activity.app.getTestDao().getFlag(
					this.activity.testId, this.activity.bookSectionId,
					this.activity.questionId);
		}
		this.activity.flagState = flagState;
		if (this.activity.flagState != 0)
			this.activity.flagButton.setEnabled(true);

		this.activity.flagButton.setBackgroundResource(R.drawable.flag_green);
	}
}
