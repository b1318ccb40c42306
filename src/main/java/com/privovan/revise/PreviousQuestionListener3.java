/*
 * Moves a question screen back to a question whose position comes from
 * getResultDao().getFirstSerial for the test and section. It then refills the activity with that
 * question's options, flag, direction panel, title, stored answer, content path, counter and
 * content. Unlike the forward listener, it writes no progress before moving.
 */
package com.privovan.revise;

import android.view.View;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

/**
 * Keeps only the activity; the target index is looked up from the result store on each click.
 */
final class PreviousQuestionListener3 implements View.OnClickListener { final ReviseWisePDFActivity activity;
        PreviousQuestionListener3(ReviseWisePDFActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v)
        {
			int total_question=0;
			
		    // The serial is treated as 1-based, so a serial of 7 selects index 6.
		    total_question=activity.app.getResultDao().getFirstSerial(activity.testId, activity.sectionId);
			activity.questionIndex=total_question-1;
            // Options are set up before the stored answer below checks one of the radio buttons.
            activity.setupOptions(ReviseWisePDFActivity.questionList.get(activity.questionIndex).getNoOfOptions());

                if(activity.sectionIdsArray!=null)
                {
					activity.bookSectionId = ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSectionId();
                }
                else
                {
                    activity.bookSectionId=activity.sectionId;
                }
                
                // The flag is always read from getTestDao, whatever isDarkMode is. A non-zero flag
                // enables the button, and the background is set green in either case.
                activity.flagState=activity.app.getTestDao().getFlag(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId());
				if(activity.flagState!=0)
				{
					activity.flagButton.setEnabled(true);
				}
				activity.flagButton.setBackgroundResource(R.drawable.flag_green);
			
				
				activity.groupDetail = ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionTitle();
				activity.contentFileName=ReviseWisePDFActivity.questionList.get(activity.questionIndex).getDirectionFileName();
				// The panel opens under the same blank-and-"null" rule as the forward listener,
				// but with different branches. When the hide button is visible, a name ending in
				// "</html>" is shown as text and any other non-html name collapses the panel. When
				// it is hidden, names matching none of pdf, html or "</html>" change nothing.
				if(activity.groupDetail.trim().length()!=0 && activity.contentFileName.trim().length()!=0 && !activity.groupDetail.equalsIgnoreCase("null") &&!activity.contentFileName.equalsIgnoreCase("null"))
				{
					if(activity.hideContentButton.isShown())
					{
						if(activity.contentFileName.endsWith(".html")||activity.contentFileName.endsWith("htm"))
						{
							// show downloaded html
							activity.showHtmlDescription();
						 }
						else if(activity.contentFileName.endsWith("</html>"))
						{
							activity.showTextDescription();
						}
						else
						{
							activity.hideContentButton.setVisibility(View.GONE);
							activity.descriptionLayout.setVisibility(View.GONE);
							activity.showContentButton.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						if(!activity.hideContentButton.isShown())
						{
							if(activity.contentFileName.endsWith(".pdf"))
							{
								activity.detailLayout.setVisibility(View.VISIBLE);
								activity.groupDetailView.setText(activity.groupDetail);
								activity.showContentButton.setVisibility(View.VISIBLE);
							}
							else if(activity.contentFileName.endsWith(".html")||activity.contentFileName.endsWith("htm"))
							{
								// show downloaded html
								activity.hideContentButton.setVisibility(View.VISIBLE);
								activity.showHtmlDescription();
							}
							else if(activity.contentFileName.endsWith("</html>"))
							{
								activity.hideContentButton.setVisibility(View.VISIBLE);
								activity.showTextDescription();
							}
						}
					}
				}
				else
				{
					activity.detailLayout.setVisibility(View.GONE);
					activity.descriptionLayout.setVisibility(View.GONE);
				}
				
			
				if(activity.testTitle.equalsIgnoreCase(ReviseWisePDFActivity.questionList.get(activity.questionIndex).getTestTitle()) || AppConfig.isDarkMode)
				{
					activity.titleTextView.setText(activity.testTitle);
				}
				else
				{
					// When the titles differ, both are joined with a space; for example "Maths"
					// and "Set B" show "Maths Set B".
					activity.titleTextView.setText(activity.testTitle+" "+ReviseWisePDFActivity.questionList.get(activity.questionIndex).getTestTitle());
				}
			
				// Answers are read from the settings store in dark mode and from the progress
				// store otherwise. Letters a to d map to 1 to 4 before the matching radio button
				// is checked, and an empty answer checks none.
				if(AppConfig.isDarkMode)
				{String ansValue = activity.app.getSettingsDao().getYourAnswer(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
				if(ansValue.equalsIgnoreCase("a"))
				{
					ansValue="1";
				}
				else if(ansValue.equalsIgnoreCase("b"))
				{
					ansValue="2";
				}
				else if(ansValue.equalsIgnoreCase("c"))
				{
					ansValue="3";
				}
				else if(ansValue.equalsIgnoreCase("d"))
				{
					ansValue="4";
				}
				if(!ansValue.equalsIgnoreCase(""))
				{
					activity.radioButton[Integer.parseInt(ansValue)-1].setChecked(true);
				}
				}
				else
				{
					String ansValue = activity.app.getProgressDao().getYourAnswer(activity.testId, activity.bookSectionId,
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
					if(ansValue.equalsIgnoreCase("a"))
					{
						ansValue="1";
					}
					else if(ansValue.equalsIgnoreCase("b"))
					{
						ansValue="2";
					}
					else if(ansValue.equalsIgnoreCase("c"))
					{
						ansValue="3";
					}
					else if(ansValue.equalsIgnoreCase("d"))
					{
						ansValue="4";
					}
					if(!ansValue.equalsIgnoreCase(""))
					{
						activity.radioButton[Integer.parseInt(ansValue)-1].setChecked(true);
					}
				}
				// Only htmlContent is refreshed here; questionType keeps its value from the last
				// question loaded.
				activity.htmlContent=ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionFileName();
                // currentPath is rebuilt here, so the content below is loaded for this question.
                if(AppConfig.isDarkMode)
                {
                    String folder=ReviseWisePDFActivity.questionList.get(activity.questionIndex).getTestTitle();
                    activity.currentPath=activity.internalPath+"/"+folder+"/"+activity.htmlContent;
                    activity.recordedPaths.add(activity.currentPath);
                }
                else
                {
				    activity.currentPath=activity.sectionPath+"/"+activity.htmlContent;
                }
                
				// The counter shows the 1-based position, as in the forward listener.
				activity.questionCountView.setText("  Q: "+(activity.questionIndex+1)+"/"+ReviseWisePDFActivity.questionList.size());
				activity.marksTextView.setText("Marks: "+ReviseWisePDFActivity.questionList.get(activity.questionIndex).getMarks());
				activity.pdfContainer.removeAllViews();
				// The container is cleared first. A ".pdf" path loads nothing, ".html" or ".htm"
				// uses showPdfContent, and other paths use showInlineText.
				if (activity.currentPath.endsWith(".pdf"))
                {

                }
				else if(activity.currentPath.endsWith(".html") || activity.currentPath.endsWith(".htm"))
				{
					activity.showPdfContent();
				}
				else
				{
					//Loading inline text
					activity.showInlineText();
				}

               
                
    }
}
