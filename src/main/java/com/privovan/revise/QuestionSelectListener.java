/*
 * Handles a tap on a question button by making its stored index current and redrawing the activity
 * for that question. The index and the cleared answer are set in every case, but the redraw runs
 * only for tests with at most one section. The redraw sets titles, file names, counter and marks
 * text, shows a section-start toast, renders HTML or text content, rebuilds the options, decides
 * how the question description is shown and reloads the flag status. All state lives in activity
 * fields and the shared static questionList, so the listener itself holds only its index.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

final class QuestionSelectListener implements View.OnClickListener{

	final ReviseWiseNewPDFActivity activity;

	/**
	 * i is the zero-based position, in both questionList and currentQuestions, that this button
	 * stands for.
	 */
	QuestionSelectListener(ReviseWiseNewPDFActivity activity, int  i){
		this.activity = activity;
		questionIndex = i;
	}

	@Override
	public final void onClick(View arg0) {
		activity.questionIndex = questionIndex;
		// The answer chosen on the question being left is not carried over, as after a save.
		activity.userAnswer = "";

		// questions are only switched here when the test has at most one section
		if( activity.sectionIds == null  || activity.sectionIds.length < 2){

			// The section title is appended only when it differs from the test title, ignoring
			// case, and never in dark mode.
			if(activity.testTitle.equalsIgnoreCase(ReviseWiseNewPDFActivity.questionList.get(questionIndex).getSectionTitle()) || AppConfig.isDarkMode){
				activity.testTitleView.setText(activity.testTitle);
			}
			else{
				activity.testTitleView.setText(activity.testTitle+" "+ReviseWiseNewPDFActivity.questionList.get(questionIndex).getSectionTitle());
			}

			activity.fileName = ReviseWiseNewPDFActivity.questionList.get(questionIndex).getQuestionFileName();
			activity.questionTag = ReviseWiseNewPDFActivity.questionList.get(questionIndex).getSolutionFileName();

			if(! AppConfig.isDarkMode){
				// The path is rebuilt from sectionPath only outside dark mode; in dark mode
				// currentFilePath keeps its earlier value for the content check below.
				activity.currentFilePath = activity.sectionPath + "/"+activity.fileName;

			}

			// The counter is one-based against currentQuestions, e.g. index 4 of 20 shows "  Q:
			// 5/20".
			activity.questionCountText.setText("  Q: "+(questionIndex+1)+"/"+activity.currentQuestions.size());
			activity.marksText.setText("Marks: "+ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getMarks());

			// sectionStarts is keyed by one-based question number, so index 9 looks up key 10.
			if( activity.sectionStarts != null && activity.sectionStarts.containsKey((questionIndex+1)) )
			{
				Toast.makeText(activity, "Section "+activity.sectionStarts.get((questionIndex+1))+ " starts.", Toast.LENGTH_LONG).show();
			}

			// Old content views are cleared first; a .pdf path then leaves the layout empty here,
			// while other paths go to the HTML file or HTML text renderer.
			activity.pdfLayout.removeAllViews();
			if(! activity.currentFilePath.endsWith(".pdf")){
				if(activity.currentFilePath.endsWith(".html") || activity.currentFilePath.endsWith(".htm")){
					activity.showHtmlFile();
				}else{
					activity.showHtmlText();
				}
			}


			// Options, description and direction path come from currentQuestions, while titles,
			// file names and marks come from the static questionList, both at the same index.
			activity.setupOptions(activity.currentQuestions.get(activity.questionIndex).getNoOfOptions());
			activity.descriptionText = activity.currentQuestions.get(questionIndex).getQuestionTitle();
			activity.contentPath = activity.currentQuestions.get(questionIndex).getDirectionFileName();

			// The description is hidden when the title or the path is blank or is the literal
			// string "null", ignoring case.
			if(activity.descriptionText.trim().length() == 0 || activity.contentPath.trim().length() == 0 || activity.descriptionText.equalsIgnoreCase("null") || activity.contentPath.equalsIgnoreCase("null")){
				activity.questionDetailLayout.setVisibility(View.GONE);
				activity.questionDetailScroll.setVisibility(View.GONE);
			}else{
				// With the hide button showing, the panel stays open: HTML files load directly,
				// PDFs collapse to the show button and other content is rendered as text.
				if(activity.hideContentButton.isShown()){
					if(activity.contentPath.endsWith(".html") || activity.contentPath.endsWith("htm")){

						activity.showDescriptionFile();
					}
					else{
						// PDF descriptions are only offered through the show button
						if(activity.contentPath.endsWith(".pdf")){
							activity.hideContentButton.setVisibility(View.GONE);
							activity.questionDetailScroll.setVisibility(View.GONE);
							activity.showContentButton.setVisibility(View.VISIBLE);
						}else
							activity.showDescriptionText();
					}
				}else{
					// Here the panel was collapsed; a PDF only brings back the label and the show
					// button, while HTML or text reopens it and reveals the hide button.
					if( !activity.hideContentButton.isShown()){
						if(activity.contentPath.endsWith(".pdf")){
							activity.questionDetailLayout.setVisibility(View.VISIBLE);
							activity.groupDetailText.setText("Question Description:");
							activity.showContentButton.setVisibility(View.VISIBLE);
						}else{
							if(activity.contentPath.endsWith(".html") || activity.contentPath.endsWith("htm")){
								activity.hideContentButton.setVisibility(View.VISIBLE);
								activity.showDescriptionFile();
							}else{
								activity.hideContentButton.setVisibility(View.VISIBLE);
								activity.showDescriptionText();
							}
						}
					}
				}
			}

			// Flag status comes from the attempt DAO in dark mode and from the test DAO otherwise,
			// both keyed by test, current section and question id.
			activity.questionId = ReviseWiseNewPDFActivity.questionList.get(questionIndex).getQuestionId();
			if(AppConfig.isDarkMode){
				activity.attemptStatus = activity.app.getAttemptDao().getFlag(activity.testId, activity.currentSectionId, activity.questionId);
			}else{
				activity.attemptStatus = activity.app.getTestDao().getFlag(activity.testId, activity.currentSectionId, activity.questionId);
			}
			activity.flagButton.setBackgroundResource(R.drawable.flag_green);
		}

	}

/**
 * Fixed when the listener is built, so each button keeps its own target index.
 */
final int questionIndex;

}
