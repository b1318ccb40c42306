/*
 * Handles a tap on a section tab whose Integer tag is a position in sectionIds and sectionNames.
 * It asks the result DAO for the first serial number of that section, turns it into a zero-based
 * question index and redraws the activity for that question: spinner selection, options, flag,
 * description panel, titles, file path, counter and content. The spinner is moved only when the
 * test has two or more sections. No saved answer is put back into the controls.
 */
package com.privovan.revise;

import android.view.View;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

final class SectionTagNavListener  implements View.OnClickListener {

	final ReviseWiseNewPDFActivity activity;
	SectionTagNavListener(ReviseWiseNewPDFActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v){

		// with several sections, select the current question's section in the spinner
		if( activity.sectionIds != null  && activity.sectionIds.length >= 2){

			// The tag picks a name, and the loop then finds the first name equal to it ignoring
			// case, so repeated names resolve to the earliest position, e.g. names [A, B, a] with
			// tag 2 select 0.
			String currentSectionName = activity.sectionNames[(Integer)v.getTag()];
			int selectBref = 0;
			for(int i=0; i< activity.sectionNames.length; i++)
			{
				if(activity.sectionNames[i].equalsIgnoreCase(currentSectionName))
				{
					selectBref = i;
					break;
				}
			}
			activity.sectionSpinner.setSelection(selectBref);
		}

		int i = (Integer)v.getTag();
		// The serial is treated as one-based, e.g. 11 becomes index 10; sectionIds holds numeric
		// strings, and a non-numeric id makes parseInt throw NumberFormatException.
		int questionNumber = activity.app.getResultDao().getFirstSerial(activity.testId, Integer.parseInt(activity.sectionIds[i]));
		activity.questionIndex = questionNumber-1;

		// Option buttons are rebuilt for the option count of the newly selected question.
		activity.setupOptions(ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getNoOfOptions());
		// The section id comes from the question itself when sectionIds exists, otherwise from the
		// activity's single sectionId.
		if(activity.sectionIds != null)
			activity.currentSectionId = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionId();
		else
			activity.currentSectionId = activity.sectionId;

		activity.attemptStatus = activity.app.getTestDao().getFlag(activity.testId, activity.currentSectionId, ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionId());
		// A status of -1 shows the green flag; any other value shows the red one.
		activity.flagButton.setBackgroundResource(activity.attemptStatus == -1 ? R.drawable.flag_green : R.drawable.flag_red);



		activity.descriptionText = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionTitle();
		activity.contentPath = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getDirectionFileName();

		// A blank or literal "null" title or path hides the description panel entirely.
		if(activity.descriptionText.trim().length() == 0 || activity.contentPath.trim().length() == 0 || activity.descriptionText.equalsIgnoreCase("null") || activity.contentPath.equalsIgnoreCase("null")){
			activity.questionDetailLayout.setVisibility(View.GONE);
			activity.questionDetailScroll.setVisibility(View.GONE);
		}else{

			// Open panel: HTML files reload, inline markup ending in </html> renders as text, and
			// anything else, such as a PDF, collapses to the show button.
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
				// Collapsed panel: a PDF shows only the label and the show button, HTML files or
				// inline markup reopen it with the hide button, and any other path leaves it as it
				// is.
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
							if(activity.contentPath.endsWith("</html>")){
								activity.hideContentButton.setVisibility(View.VISIBLE);
								activity.showDescriptionText();	
							}					
						}							
					}
				}
			}
		}


		// The section title follows the test title only outside dark mode and only when the two
		// differ, ignoring case.
		if(activity.testTitle.equalsIgnoreCase(ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionTitle()) || AppConfig.isDarkMode){
			activity.testTitleView.setText(activity.testTitle);
		}
		else{
			activity.testTitleView.setText(activity.testTitle+" "+ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionTitle());
		}
		activity.sectionNameView.setText(ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionTitle());

		activity.fileName = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionFileName();
		// Dark mode builds the path from internalMemoryPath and a folder named by the question's
		// test title, and also records it in pdfList.
		if(AppConfig.isDarkMode){
			String folderName = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getTestTitle();
			activity.currentFilePath = activity.internalMemoryPath + "/"+folderName+"/"+activity.fileName;
			activity.pdfList.add(activity.currentFilePath);

		}
		else{
			activity.currentFilePath = activity.sectionPath + "/"+activity.fileName;
		}

		// The counter uses the full questionList size, e.g. index 10 of 40 reads "  Q: 11/40".
		activity.questionCountText.setText("  Q: "+(activity.questionIndex+1)+"/"+ReviseWiseNewPDFActivity.questionList.size());
		activity.marksText.setText("Marks: "+ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getMarks());
		// The content area is cleared, then a non-PDF path renders as an HTML file (.html or .htm)
		// or as HTML text; a PDF path leaves it cleared here.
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
