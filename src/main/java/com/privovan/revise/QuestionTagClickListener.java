/*
 * Jumps to the first question of a tapped section in ReviseWiseNewPDFActivity and redraws the
 * screen for it. The view's tag gives the section position. The result store returns that
 * section's first serial number, which becomes questionIndex. From that question the handler sets
 * up the options, flag colour, description panel, titles, saved answer and question file.
 * questionIndex and currentSectionId must be set before the flag and answer lookups, because both
 * lookups use them.
 */
package com.privovan.revise;

import android.view.View;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

final class QuestionTagClickListener implements View.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	QuestionTagClickListener(ReviseWiseNewPDFActivity owner) {
		activity=owner;
	}
	
	@Override
	public final void onClick(View view) {
		// The tapped view must carry an Integer section position as its tag; a missing tag throws
		// here.
		int tagIndex = ((Integer)view.getTag()).intValue();
		// The spinner is synced only when there are at least two sections. The match uses the
		// name of the tapped section, compared without case.
		if((activity.sectionIds != null) && (activity.sectionIds.length >= 2)) {
			int position = 0;
			// The scan stops at the first name equal to the tapped one: names [Maths, maths,
			// English] with tag 1 select position 0.
			while(position < activity.sectionNames.length) {
				if(!activity.sectionNames[position].equalsIgnoreCase(activity.sectionNames[tagIndex])) {
					++position;
				}
				else {
					break;
				}
			}

			// Fall back to the first section when no name matches
			if(position >= activity.sectionNames.length) {
				position = 0;
			}

			activity.sectionSpinner.setSelection(position);
		}

		// This lookup needs sectionIds to hold a numeric id at tagIndex, whatever the spinner
		// check above decided.
		int firstQuestionNumber = activity.app.getResultDao().getFirstSerial(activity.testId, Integer.parseInt(activity.sectionIds[tagIndex]));
		// Serials are 1-based and questionIndex is 0-based, so serial 11 selects questionList
		// entry 10.
		activity.questionIndex = firstQuestionNumber - 1;
		activity.setupOptions(ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getNoOfOptions());
		if(activity.sectionIds != null) {
			activity.currentSectionId = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionId();
		}
		else {
			activity.currentSectionId = activity.sectionId;
		}

		activity.attemptStatus = activity.app.getTestDao().getFlag(activity.testId, activity.currentSectionId, ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionId());
		// Only a status of -1 shows the green flag; any other value, including 0, shows red.
		activity.flagButton.setBackgroundResource(activity.attemptStatus == -1 ? R.drawable.flag_green : R.drawable.flag_red);
		activity.descriptionText = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionTitle();
		activity.contentPath = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getDirectionFileName();
		// The panel is hidden when either the title or the direction path is blank or is the
		// literal text "null".
		if((activity.descriptionText.trim().length() == 0) || (activity.contentPath.trim().length() == 0) || activity.descriptionText.equalsIgnoreCase("null") || activity.contentPath.equalsIgnoreCase("null")) {
			activity.questionDetailLayout.setVisibility(View.GONE);
			activity.questionDetailScroll.setVisibility(View.GONE);
		}
		else if(activity.hideContentButton.isShown()) {
			if((activity.contentPath.endsWith(".html")) || (activity.contentPath.endsWith("htm"))) {
				activity.showDescriptionFile();
			}
			else if(activity.contentPath.endsWith("</html>")) {
				activity.showDescriptionText();
			}
			else {
				activity.hideContentButton.setVisibility(View.GONE);
				activity.questionDetailScroll.setVisibility(View.GONE);
				activity.showContentButton.setVisibility(View.VISIBLE);
			}
		}
		else if(!activity.hideContentButton.isShown()) {
			if((activity.contentPath.endsWith(".pdf"))) {
				activity.questionDetailLayout.setVisibility(View.VISIBLE);
				activity.groupDetailText.setText("Question Description:");
				activity.showContentButton.setVisibility(View.VISIBLE);
			}
			else if((activity.contentPath.endsWith(".html")) || (activity.contentPath.endsWith("htm"))) {
				activity.hideContentButton.setVisibility(View.VISIBLE);
				activity.showDescriptionFile();
			}
			else if(activity.contentPath.endsWith("</html>")) {
				activity.hideContentButton.setVisibility(View.VISIBLE);
				activity.showDescriptionText();
			}
		}

		// The section title is appended unless it equals the test title, ignoring case, or dark
		// mode is on.
		if((activity.testTitle.equalsIgnoreCase(ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionTitle())) || (AppConfig.isDarkMode)) {
			activity.testTitleView.setText(activity.testTitle);
		}
		else {
			activity.testTitleView.setText(activity.testTitle + " " + ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionTitle());
		}

		activity.sectionNameView.setText(ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionTitle());
		String answer;
		// Dark mode reads the saved answer from the settings store keyed by
		// AppConfig.correctCount; otherwise it reads from the progress store keyed by attemptId.
		if(AppConfig.isDarkMode) {
			answer = activity.app.getSettingsDao().getYourAnswer(activity.testId, activity.currentSectionId, ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
		}
		else {
			answer = activity.app.getProgressDao().getYourAnswer(activity.testId, activity.currentSectionId, ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionId(), activity.attemptId);
		}

		// Letter answers are mapped to option positions
		if(answer.equalsIgnoreCase("a")) {
			answer = "1";
		}
		else if(answer.equalsIgnoreCase("b")) {
			answer = "2";
		}
		else if(answer.equalsIgnoreCase("c")) {
			answer = "3";
		}
		else if(answer.equalsIgnoreCase("d")) {
			answer = "4";
		}

		// A non-empty answer must now be a 1-based number: "c" becomes "3" and checks
		// optionButtons[2]. Any other text makes parseInt throw.
		if(!answer.equalsIgnoreCase("")) {
			activity.optionButtons[Integer.parseInt(answer) - 1].setChecked(true);
		}

		activity.fileName = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionFileName();
		// Dark mode resolves the file under a folder named after the question's test title and
		// also appends the path to pdfList.
		if(AppConfig.isDarkMode) {
			String folderName = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getTestTitle();
			activity.currentFilePath = activity.internalMemoryPath + "/" + folderName + "/" + activity.fileName;
			activity.pdfList.add(activity.currentFilePath);
		}
		else {
			activity.currentFilePath = activity.sectionPath + "/" + activity.fileName;
		}

		activity.questionCountText.setText("  Q: " + (activity.questionIndex + 1) + "/" + ReviseWiseNewPDFActivity.questionList.size());
		activity.marksText.setText("Marks: " + ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getMarks());
		// Old content is cleared first, and this handler does not render PDF paths.
		activity.pdfLayout.removeAllViews();
		if(!activity.currentFilePath.endsWith(".pdf")) {
			if((activity.currentFilePath.endsWith(".html")) || (activity.currentFilePath.endsWith(".htm"))) {
				activity.showHtmlFile();
			}
			else {
				activity.showHtmlText();
			}
		}
	}
}
