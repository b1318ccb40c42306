/*
 * Handles a tap that jumps to the question at position in the static
 * ReviseWisePDFCustomActivity.questions list, reading and writing the activity's fields directly.
 * Before it moves, it stores a row with status "defer" for the question being left, unless one
 * already exists in either store. AppConfig.isDarkMode chooses between SettingsDao and ProgressDao
 * for that row. While the current index is below the last, it loads the target question's title,
 * content, options and direction panel; when the target is the last question it instead records
 * that question and opens ReviseWiseBeforeSummary for a result. Both paths end by restoring the
 * saved option choice and the flag button for position.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

/**
 * Each instance is bound to one target position fixed at construction, while questionIndex is read
 * fresh from the activity on every click.
 */
final class NextQuestionListener5 implements View.OnClickListener {
	final ReviseWisePDFCustomActivity activity;
	/**
	 * A 0-based index into ReviseWisePDFCustomActivity.questions; the count label shows it plus
	 * one.
	 */
	private final int position;

	NextQuestionListener5(ReviseWisePDFCustomActivity reviseW, int pos) {
		activity = reviseW;
		position = pos;
		
	}

	@Override
	public final void onClick(View arg0) {
		// Three cases, e.g. with 10 questions: questionIndex 3 takes this branch whatever position
		// is; questionIndex 9 with position 9 takes the summary branch; questionIndex 9 with any
		// other position returns without any change.
		if(activity.questionIndex < ReviseWisePDFCustomActivity.questions.size() -1) {
			// queryId must be set before the DAO lookups below, since they key rows by testId,
			// queryId, question id and AppConfig.correctCount; with per-section ids the question's
			// own section is used, otherwise the activity-wide sectionId.
			activity.queryId = (activity.sectionIdsArray != null) ? ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSectionId() : activity.sectionId;

			// an existing answer is updated, otherwise the question is stored as deferred
			if(activity.database.getProgressDao().hasAnswerRecord(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
				// Status, answer and time are updated by three separate calls on the same key.
				activity.database.getProgressDao().updateAnswerStatus(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
				activity.database.getProgressDao().updateAnswer(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
				activity.database.getProgressDao().updateAnswerTime(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
			} else if(!activity.database.getSettingsDao().hasReport(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount)){
				// Reached only when ProgressDao has no answer row and SettingsDao has no report
				// for this key, so the question is not inserted twice. The two stores take
				// different extras: insertReport gets the index as a string and currentPath,
				// insertRecord gets the hint file name, dateString and option count.
				if(AppConfig.isDarkMode) {
					activity.database.getSettingsDao().insertReport(activity.testId, activity.testBookId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), activity.lastTimestamp, "", ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getAnswer(), 0, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getCategory(), ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getDifficultyLevel(),  activity.questionIndex +"", ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getMarks() , ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionFileName(), ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSolutionFileName(), ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getKeywords(), "defer", AppConfig.correctCount, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getProficiency(), ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSkill(), activity.currentPath);
				} else {
					// A null proficiency becomes an empty string before insertRecord; the
					// insertReport branch passes it unchanged.
					String paperId = "";
					if(ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getProficiency()!=null)
						paperId = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getProficiency();
					activity.database.getProgressDao().insertRecord(activity.testId, activity.testBookId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), activity.lastTimestamp, "", ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getAnswer(), 0, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getCategory(), ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getDifficultyLevel(), ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getHintFileName(), ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getMarks() , ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionFileName(), ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSolutionFileName(), ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getKeywords(), "defer", AppConfig.correctCount, paperId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSkill(), activity.dateString, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getNoOfOptions());
				}
			}
			// From here on the code reads the target question at position, not the one just
			// recorded at the old questionIndex.
			activity.currentReference = "";
			activity.questionIndex = position;
			// The section title is appended only when it differs case-insensitively from testTitle
			// and isDarkMode is off, e.g. testTitle "Maths" with section "Algebra" shows "Maths
			// Algebra".
			if(activity.testTitle.equalsIgnoreCase(ReviseWisePDFCustomActivity.questions.get(position).getSectionTitle()) ||AppConfig.isDarkMode)
				activity.titleView.setText(activity.testTitle);
 			else
 				activity.titleView.setText(activity.testTitle + " " + ReviseWisePDFCustomActivity.questions.get(position).getSectionTitle());

			activity.currentText = ReviseWisePDFCustomActivity.questions.get(position).getQuestionFileName();
			activity.currentSolution = ReviseWisePDFCustomActivity.questions.get(position).getSolutionFileName();

			if(AppConfig.isDarkMode) {
				String path = ReviseWisePDFCustomActivity.questions.get(position).getTestTitle();		
				activity.currentPath = activity.internalPath + "/" + path + "/" + activity.currentText;
				activity.visitedPaths.add(activity.currentPath);
			} else
				activity.currentPath = activity.sectionPath + "/" + activity.currentText;
			// e.g. position 4 among 20 questions shows "  Q: 5/20".
			activity.questionCountView.setText("  Q: " + (position+1) + "/" + ReviseWisePDFCustomActivity.questions.size());
					 			 
 			 // sectionQuestionMap is keyed by 1-based question number, so position+1 is looked up;
 			 // a hit shows a toast naming the section that starts there.
 			 if(activity.sectionQuestionMap != null && activity.sectionQuestionMap.containsKey(position+1))
 			 {
 				Toast.makeText(activity, "Section " + activity.sectionQuestionMap.get(position+1) + " starts." , Toast.LENGTH_LONG).show();
 			 }

			// The layout is emptied first; a non-.pdf path ending in .html or .htm then goes to
			// loadPdfViewer and any other non-.pdf path to loadTextDocument, while a .pdf path
			// adds nothing here.
			activity.pdfLayout.removeAllViews();
			if(!activity.currentPath.endsWith(".pdf")) {
				if(activity.currentPath.endsWith(".html")||activity.currentPath.endsWith(".htm")) {
					activity.loadPdfViewer();
				} else
					activity.loadTextDocument();
			}

			
			// Runs before the stored answer is checked near the end of onClick, so that setChecked
			// acts on the buttons as set up here.
			activity.setupOptionButtons();
			

			
			activity.groupDetail = ReviseWisePDFCustomActivity.questions.get(position).getQuestionTitle();
			activity.documentFile = ReviseWisePDFCustomActivity.questions.get(position).getDirectionFileName();
			// The direction panel is used only when both the question title and direction file
			// name are non-blank and neither is the literal "null". The action then depends on
			// whether hideContentButton is shown and on the file ending; a .pdf file while the
			// panel is open collapses it back to the show button.
			if(activity.groupDetail.trim().length() != 0 && activity.documentFile.trim().length() != 0 && !activity.groupDetail.equalsIgnoreCase("null") && !activity.documentFile.equalsIgnoreCase("null")) {
				if(activity.hideContentButton.isShown()) {
					if(activity.documentFile.endsWith(".html")||activity.documentFile.endsWith("htm"))
						activity.loadHtmlFile();
					else if(!activity.documentFile.endsWith(".pdf"))
                        activity.loadTextContent();
					else {
						activity.hideContentButton.setVisibility(View.GONE);
						activity.detailLayout.setVisibility(View.GONE);
						activity.showContentButton.setVisibility(View.VISIBLE);
					}
				} else if(!activity.hideContentButton.isShown()) {
					// With the panel closed, a .pdf direction only shows the title text and the
					// show button, whereas html or text content is loaded at once and the hide
					// button made visible.
					if(activity.documentFile.endsWith(".pdf")) {
						activity.questionDetailLayout.setVisibility(View.VISIBLE);
						activity.groupDetailView.setText(activity.groupDetail);
						activity.showContentButton.setVisibility(View.VISIBLE);
					} else if(activity.documentFile.endsWith(".html")||activity.documentFile.endsWith("htm")) {
						activity.hideContentButton.setVisibility(View.VISIBLE);
						activity.loadHtmlFile();
					} else{
						activity.hideContentButton.setVisibility(View.VISIBLE);
						activity.loadTextContent();
					}
				}
			} else {
				// Without direction data both detail layouts are hidden.
				activity.questionDetailLayout.setVisibility(View.GONE);
				activity.detailLayout.setVisibility(View.GONE);
			}
		} else if(position == ReviseWisePDFCustomActivity.questions.size() -1) {
			// This branch records the question at position itself rather than the one at
			// questionIndex, and leaves currentPath and the title as they were.
			activity.currentText = ReviseWisePDFCustomActivity.questions.get(position).getQuestionFileName();
			activity.currentSolution = ReviseWisePDFCustomActivity.questions.get(position).getSolutionFileName();

			activity.queryId = (activity.sectionIdsArray != null) ? ReviseWisePDFCustomActivity.questions.get(position).getSectionId() : activity.sectionId;

			// Same record-or-defer rule as above, but without an updateAnswerTime call and with a
			// 0L timestamp in the inserts.
			if(activity.database.getProgressDao().hasAnswerRecord(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(position).getQuestionId(), AppConfig.correctCount)) {
				activity.database.getProgressDao().updateAnswerStatus(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(position).getQuestionId(), AppConfig.correctCount);
				activity.database.getProgressDao().updateAnswer(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(position).getQuestionId(), AppConfig.correctCount);
			} else if(!activity.database.getSettingsDao().hasReport(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(position).getQuestionId(), AppConfig.correctCount)){
				if(AppConfig.isDarkMode)
					activity.database.getSettingsDao().insertReport(activity.testId, activity.testBookId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(position).getQuestionId(), 0L, "", ReviseWisePDFCustomActivity.questions.get(position).getAnswer(), 0, ReviseWisePDFCustomActivity.questions.get(position).getCategory(), ReviseWisePDFCustomActivity.questions.get(position).getDifficultyLevel(),  position +"", ReviseWisePDFCustomActivity.questions.get(position).getMarks() , ReviseWisePDFCustomActivity.questions.get(position).getQuestionFileName(), ReviseWisePDFCustomActivity.questions.get(position).getSolutionFileName(), ReviseWisePDFCustomActivity.questions.get(position).getKeywords(), "defer", AppConfig.correctCount, ReviseWisePDFCustomActivity.questions.get(position).getProficiency(), ReviseWisePDFCustomActivity.questions.get(position).getSkill(), activity.currentPath);
				else
					activity.database.getProgressDao().insertRecord(activity.testId, activity.testBookId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(position).getQuestionId(), 0L, "", ReviseWisePDFCustomActivity.questions.get(position).getAnswer(), 0, ReviseWisePDFCustomActivity.questions.get(position).getCategory(), ReviseWisePDFCustomActivity.questions.get(position).getDifficultyLevel(), ReviseWisePDFCustomActivity.questions.get(position).getHintFileName(), ReviseWisePDFCustomActivity.questions.get(position).getMarks() , ReviseWisePDFCustomActivity.questions.get(position).getQuestionFileName(), ReviseWisePDFCustomActivity.questions.get(position).getSolutionFileName(), ReviseWisePDFCustomActivity.questions.get(position).getKeywords(), "defer", AppConfig.correctCount, ReviseWisePDFCustomActivity.questions.get(position).getProficiency(), ReviseWisePDFCustomActivity.questions.get(position).getSkill(), activity.dateString, ReviseWisePDFCustomActivity.questions.get(position).getNoOfOptions());
			}
			activity.currentReference = "";
			activity.groupDetail = ReviseWisePDFCustomActivity.questions.get(position).getQuestionTitle();
			activity.documentFile = ReviseWisePDFCustomActivity.questions.get(position).getDirectionFileName();
			// Same direction-panel logic as in the first branch, applied to the last question.
			if(activity.groupDetail.trim().length() != 0 && activity.documentFile.trim().length() != 0 && !activity.groupDetail.equalsIgnoreCase("null") && !activity.documentFile.equalsIgnoreCase("null")) {
				if(activity.hideContentButton.isShown()) {
					if(activity.documentFile.endsWith(".html")||activity.documentFile.endsWith("htm"))
						activity.loadHtmlFile();
					else if(!activity.documentFile.endsWith(".pdf"))
						activity.loadTextContent();
					else {
						activity.hideContentButton.setVisibility(View.GONE);
						activity.detailLayout.setVisibility(View.GONE);
						activity.showContentButton.setVisibility(View.VISIBLE);
					}
				} else if(!activity.hideContentButton.isShown()) {
					if(activity.documentFile.endsWith(".pdf")) {
						activity.questionDetailLayout.setVisibility(View.VISIBLE);
						activity.groupDetailView.setText(activity.groupDetail);
						activity.showContentButton.setVisibility(View.VISIBLE);
					} else if(activity.documentFile.endsWith(".html")||activity.documentFile.endsWith("htm")) {
						activity.hideContentButton.setVisibility(View.VISIBLE);
						activity.loadHtmlFile();
					} else{
						activity.hideContentButton.setVisibility(View.VISIBLE);
						activity.loadTextContent();
					}
				}
			} else {
				activity.questionDetailLayout.setVisibility(View.GONE);
				activity.detailLayout.setVisibility(View.GONE);
			}
			
			// The summary screen receives test ids, paths, the timer base and visitedPaths; secId
			// is added only for a non-empty sectionIdsArray. Request code 1 routes the result back
			// to the activity's onActivityResult.
			Intent intent = new Intent(activity, ReviseWiseBeforeSummary.class);
			if(activity.sectionIdsArray != null && activity.sectionIdsArray.length != 0)
				intent.putExtra("secId", activity.sectionIdsArray);
			intent.putExtra("testBookId", activity.testBookId);
			intent.putExtra("test_title", activity.testTitle);
			intent.putExtra("clickable", true);
			intent.putExtra("sectionPath", activity.sectionPath);
			intent.putExtra("testId", activity.testId);
			intent.putExtra("sectionId", activity.sectionId);
			// The elapsed value is runTimer's base, as a long.
			intent.putExtra("msElapsed", activity.runTimer.getBase());
			intent.putExtra("sectionPathArray", activity.sectionPaths);
			intent.putExtra("testIdArray", activity.testIds);
			intent.putExtra("internalmemorypath", activity.internalPath);
			intent.putStringArrayListExtra("pdflist", activity.visitedPaths);

			activity.startActivityForResult(intent, 1);
		} else {
			// Taken when the current index is already the last and position is not the last, so
			// nothing is recorded or refreshed.
			return;
		}

		// Runs whenever a branch was taken, so the option and flag refresh always targets position.
		activity.questionId = ReviseWisePDFCustomActivity.questions.get(position).getQuestionId();

		
		// The answer lookup uses the same mode switch: SettingsDao when isDarkMode is set,
		// ProgressDao otherwise.
		String ans = "";
		activity.queryId = (activity.sectionIdsArray != null) ? ReviseWisePDFCustomActivity.questions.get(position).getSectionId() : activity.sectionId;
		// queryId is the section of the question at position.
		if(AppConfig.isDarkMode)
			ans = activity.database.getSettingsDao().getYourAnswer(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(position).getQuestionId(), AppConfig.correctCount);
		else
			ans = activity.database.getProgressDao().getYourAnswer(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(position).getQuestionId(), AppConfig.correctCount);

		// stored option letter -> 1-based option button number
		if (ans.equalsIgnoreCase("a")) {
			ans = "1";
		} else if (ans.equalsIgnoreCase("b")) {
			ans = "2";
		} else if (ans.equalsIgnoreCase("c")) {
			ans = "3";
		} else if (ans.equalsIgnoreCase("d")) {
			ans = "4";
		}

		// An empty answer leaves every option unchecked; otherwise the 1-based number picks the
		// button, e.g. stored "c" becomes "3" and checks optionButtons[2]. A value that is neither
		// a-d nor a digit string makes parseInt throw.
		if(!ans.equalsIgnoreCase("")) {
			activity.optionButtons[Integer.parseInt(ans) - 1].setChecked(true);
		}

		// The flag is read from AttemptDao when isDarkMode is set and from TestDao otherwise,
		// keyed by the questionId set above.
		if(AppConfig.isDarkMode)
			activity.flagState = activity.database.getAttemptDao().getFlag(activity.testId, activity.queryId, activity.questionId);
		else
			activity.flagState = activity.database.getTestDao().getFlag(activity.testId, activity.queryId, activity.questionId);

		// A value of 0 disables the flag button and shows flag_red; any other value enables it
		// with flag_green.
		if(activity.flagState == 0) {
			activity.flagButton.setEnabled(false);
			activity.flagButton.setBackgroundResource(R.drawable.flag_red);
		} else {
			activity.flagButton.setEnabled(true);
			activity.flagButton.setBackgroundResource(R.drawable.flag_green);
		}
	}
}
