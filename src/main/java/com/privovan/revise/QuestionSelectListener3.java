/*
 * Handles a tap on a section selector. The view's tag indexes sectionIdsArray, and the first
 * serial of that section becomes the activity's current question. The handler then refreshes
 * option buttons, flag, direction panel, title, saved answer, content path, count label and
 * content area, writing straight into ReviseWisePDFCustomActivity's fields. Unlike the
 * next-question handler, it stores no progress row and opens no summary.
 */
package com.privovan.revise;

import android.view.View;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

final class QuestionSelectListener3 implements View.OnClickListener {
	final ReviseWisePDFCustomActivity activity;
	
	QuestionSelectListener3(ReviseWisePDFCustomActivity reviseW)
	{
		activity = reviseW;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be an Integer index into sectionIdsArray, whose id string is parsed to int
		// for getFirstSerial.
		int questionPos = (Integer)v.getTag();				
		int questionCount = activity.database.getResultDao().getFirstSerial(activity.testId, Integer.parseInt(activity.sectionIdsArray[questionPos]));
		// The serial is taken as 1-based: a serial of 11 selects questions.get(10).
		activity.questionIndex = questionCount - 1;
		
		activity.setupOptionButtons();

		activity.queryId = (activity.sectionIdsArray != null) ? ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSectionId() : activity.sectionId;

		// The flag is always read from TestDao here, whichever mode is set.
		activity.flagState = activity.database.getTestDao().getFlag(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId());

		if(activity.flagState == 0) {
			activity.flagButton.setEnabled(false);
			activity.flagButton.setBackgroundResource(R.drawable.flag_red);
		} else {
			activity.flagButton.setEnabled(true);
			activity.flagButton.setBackgroundResource(R.drawable.flag_green);
		}

		activity.groupDetail = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionTitle();
		activity.documentFile = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getDirectionFileName();
		
		// Same non-blank and not-"null" checks as elsewhere, but here only a file ending in the
		// literal "</html>" goes to loadTextContent, and with the panel closed a file matching
		// none of the endings changes nothing.
		if(activity.groupDetail.trim().length() != 0 && activity.documentFile.trim().length() != 0 && !activity.groupDetail.equalsIgnoreCase("null") && !activity.documentFile.equalsIgnoreCase("null")) {
			if(activity.hideContentButton.isShown()) {
				if(activity.documentFile.endsWith(".html")||activity.documentFile.endsWith("htm"))
					activity.loadHtmlFile();
				else if(activity.documentFile.endsWith("</html>"))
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
				} else if(activity.documentFile.endsWith("</html>")) {
					activity.hideContentButton.setVisibility(View.VISIBLE);
					activity.loadTextContent();
				}
			}
		} else {
			activity.questionDetailLayout.setVisibility(View.GONE);
			activity.detailLayout.setVisibility(View.GONE);
		}
		
		if(activity.testTitle.equalsIgnoreCase(ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSectionTitle()) || AppConfig.isDarkMode)
		activity.titleView.setText(activity.testTitle);
		else
		activity.titleView.setText(activity.testTitle + " " + ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSectionTitle());

		String ans = "";
		// A stored answer is read only when isDarkMode is set; otherwise ans stays empty and no
		// option is checked.
		if(AppConfig.isDarkMode)
			ans = activity.database.getSettingsDao().getYourAnswer(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(),AppConfig.correctCount);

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

		if(!ans.equalsIgnoreCase("")) {
			activity.optionButtons[Integer.parseInt(ans) - 1].setChecked(true);
		}

		activity.currentText = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionFileName();
		if(AppConfig.isDarkMode) {
			String path = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getTestTitle();		
			activity.currentPath = activity.internalPath + "/" + path + "/" + activity.currentText;
			activity.visitedPaths.add(activity.currentPath);
		} else {
			activity.currentPath = activity.sectionPath + "/" + activity.currentText;
		}

		activity.questionCountView.setText("  Q: " + (activity.questionIndex+1) + "/" + ReviseWisePDFCustomActivity.questions.size());
		// The content area is cleared and refilled as in the other handler, and a .pdf path leaves
		// it empty here.
		activity.pdfLayout.removeAllViews();
		if(!activity.currentPath.endsWith(".pdf")) {
			if(activity.currentPath.endsWith(".html")||activity.currentPath.endsWith(".htm")) {
				activity.loadPdfViewer();
			} else
				activity.loadTextDocument();
		}
	}
}
