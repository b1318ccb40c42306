/*
 * Jumps to the first question of the tapped section and then puts the stored answer back into the
 * input controls. The view's tag indexes sectionIds and the result DAO gives the first serial.
 * After that the options are rebuilt and the flag and description panel are refreshed. The answer
 * is then read from the settings DAO in dark mode or from the progress DAO otherwise, and finally
 * the question file path, counter, marks and content are set. Unlike the other section handlers,
 * it leaves the title and section name views unchanged and never touches the spinner.
 */
package com.privovan.revise;

import android.view.View;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

/**
 * Section jump that also restores the saved answer.
 */
final class TagAnswerNavListener  implements View.OnClickListener {

	final ReviseWiseNewPDFActivity activity;
	TagAnswerNavListener(ReviseWiseNewPDFActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v){

		int i = (Integer)v.getTag();
		// getFirstSerial gives a one-based number, so 1 maps to index 0; the tag must be a valid
		// sectionIds position holding a numeric string.
		int questionNumber = activity.app.getResultDao().getFirstSerial(activity.testId, Integer.parseInt(activity.sectionIds[i]));
		activity.questionIndex = questionNumber-1;

		// setupOptions runs before the answer restore below, which checks entries of
		// optionButtons.
		activity.setupOptions(ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getNoOfOptions());
		if(activity.sectionIds != null)
			activity.currentSectionId = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionId();
		else
			activity.currentSectionId = activity.sectionId;

		activity.attemptStatus = activity.app.getTestDao().getFlag(activity.testId, activity.currentSectionId, ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionId());
		// A status of -1 means the green flag, anything else the red one.
		activity.flagButton.setBackgroundResource(activity.attemptStatus == -1 ? R.drawable.flag_green : R.drawable.flag_red);



		activity.descriptionText = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionTitle();
		activity.contentPath = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getDirectionFileName();

		// A blank or literal "null" title or path hides the whole description area.
		if(activity.descriptionText.trim().length() == 0 || activity.contentPath.trim().length() == 0 || activity.descriptionText.equalsIgnoreCase("null") || activity.contentPath.equalsIgnoreCase("null")){
			activity.questionDetailLayout.setVisibility(View.GONE);
			activity.questionDetailScroll.setVisibility(View.GONE);
		}else{

			// Panel open: HTML files reload, strings ending in </html> render inline, and anything
			// else collapses to the show button.
			if(activity.hideContentButton.isShown()){
				if(activity.contentPath.endsWith(".html") || activity.contentPath.endsWith("htm")){
					activity.showDescriptionFile();
				}
				else
				{
					if(activity.contentPath.endsWith("</html>")){
						activity.showDescriptionText();
					}
					else
					{
						activity.hideContentButton.setVisibility(View.GONE);
						activity.questionDetailScroll.setVisibility(View.GONE);
						activity.showContentButton.setVisibility(View.VISIBLE);
					}
				}
			}else{
				// Panel closed: PDFs show the label, here with a leading space, and the show
				// button; HTML files or inline markup reopen the panel with the hide button.
				if( !activity.hideContentButton.isShown()){
					if(activity.contentPath.endsWith(".pdf")){
						activity.questionDetailLayout.setVisibility(View.VISIBLE);
						activity.groupDetailText.setText(" Question Description:");
						activity.showContentButton.setVisibility(View.VISIBLE);
					}else{
						if(activity.contentPath.endsWith(".html") || activity.contentPath.endsWith("htm")){
							activity.hideContentButton.setVisibility(View.VISIBLE);
							activity.showDescriptionFile();
						}else{
							if(activity.contentPath.endsWith("</html>")){
								activity.hideContentButton.setVisibility(View.VISIBLE);
								activity.showDescriptionText();	
							}					
						}							
					}
				}
			}
		}
		// restore the saved answer: numeric text, or option letter a-d mapped to its button
		String answer = "";
		// Dark mode uses AppConfig.correctCount as the last lookup key, where the progress DAO
		// below uses the activity's attemptId.
		if(AppConfig.isDarkMode){
			answer = activity.app.getSettingsDao().getYourAnswer(activity.testId, activity.currentSectionId, ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
			int type = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getNoOfOptions();
			// A question with zero options takes a numeric answer; an empty stored answer leaves
			// the field as it is.
			if(type == 0){//numeric input type
				if(type == 0 && !answer.equalsIgnoreCase("")){
					activity.numericInput.setText(answer);

				}
			}
			else{
				// Letters a to d, in any case, become 1 to 4, e.g. "C" checks optionButtons[2]; a
				// stored digit is used as it is, and any other non-empty text makes parseInt
				// throw.
				if(answer.equalsIgnoreCase("a")){
					answer = "1";
				}else if(answer.equalsIgnoreCase("b")){
					answer = "2";
				}else if(answer.equalsIgnoreCase("c")){
					answer = "3";
				}else if(answer.equalsIgnoreCase("d")){
					answer = "4";
				}
				// Empty means no answer was saved, so no button gets checked.
				if(!answer.equalsIgnoreCase("")){
					activity.optionButtons[Integer.parseInt(answer)-1].setChecked(true);
				}



			}

		}else{
			// Same restore as in dark mode, keyed by attemptId instead of correctCount.
			answer = activity.app.getProgressDao().getYourAnswer(activity.testId, activity.currentSectionId, ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionId(), activity.attemptId);
			int type = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getNoOfOptions();
			if(type == 0){//numeric input type
				if(type == 0 && !answer.equalsIgnoreCase("")){
					activity.numericInput.setText(answer);

				}
			}
			else{

				if(answer.equalsIgnoreCase("a")){
					answer = "1";
				}else if(answer.equalsIgnoreCase("b")){
					answer = "2";
				}else if(answer.equalsIgnoreCase("c")){
					answer = "3";
				}else if(answer.equalsIgnoreCase("d")){
					answer = "4";
				}
				if(!answer.equalsIgnoreCase("")){
					activity.optionButtons[Integer.parseInt(answer)-1].setChecked(true);
				}

			}

		}

		activity.fileName = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionFileName();
		// In dark mode the path sits under internalMemoryPath in a folder named by the question's
		// test title and is added to pdfList; otherwise it sits under sectionPath.
		if(AppConfig.isDarkMode){
			String folderName = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getTestTitle();
			activity.currentFilePath = activity.internalMemoryPath + "/"+folderName+"/"+activity.fileName;
			activity.pdfList.add(activity.currentFilePath);

		}
		else{
			activity.currentFilePath = activity.sectionPath + "/"+activity.fileName;
		}

		// The counter is one-based against questionList, e.g. index 0 of 25 shows "  Q: 1/25".
		activity.questionCountText.setText("  Q: "+(activity.questionIndex+1)+"/"+ReviseWiseNewPDFActivity.questionList.size());
		activity.marksText.setText("Marks: "+ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getMarks());
		// Old content is cleared; non-PDF paths render as an HTML file or as HTML text, while PDF
		// paths leave the area empty here.
		activity.pdfLayout.removeAllViews();
		if(!activity.currentFilePath.endsWith(".pdf")){
			if(activity.currentFilePath.endsWith(".html") || activity.currentFilePath.endsWith(".htm")){
				activity.showHtmlFile();
			}else{
				activity.showHtmlText();
			}
		}
	}


}
