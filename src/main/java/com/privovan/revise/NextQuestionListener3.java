/*
 * Moves a question screen from the question at the activity's current index to a target index
 * fixed when the listener is built. Before moving, it saves progress for the question being left:
 * it updates an existing answer row, or writes a "defer" record when there is neither an answer
 * nor a report. AppConfig.isDarkMode chooses which of two stores is used. When the activity is not
 * on the last question, the screen is then refilled with the target's title, content path,
 * counter, marks, options and direction panel. When the target is the last question, that question
 * is saved and ReviseWiseBeforeSummary is started for a result. Both paths end by restoring the
 * target's stored answer and flag, using the activity's fields and its static questionList as
 * shared state.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

/**
 * Keeps the activity whose fields every click reads and writes, and the index that every click
 * moves to.
 */
final class NextQuestionListener3 implements View.OnClickListener { final ReviseWisePDFActivity activity; final int questionIndex;

        /**
         * The index is not range-checked here; onClick compares it against the list size before
         * using it.
         */
        NextQuestionListener3(ReviseWisePDFActivity activity, int i)
        {
            this.activity = activity;
            questionIndex = i;
        }

        @Override
        public final void onClick(View view)
        {
            // The first test is on the question being left, not on the target. With 10 questions,
            // leaving index 3 takes this branch. Leaving index 9 with a target of 9 takes the
            // summary branch. Leaving index 9 with a target of 4 reaches the final return, so
            // nothing is saved or shown.
            if(activity.questionIndex<ReviseWisePDFActivity.questionList.size()-1) 
            {
                // The save calls below are keyed by bookSectionId, so it must be set first. It is
                // the left question's own section when per-question section ids exist, and the
                // screen's single sectionId otherwise.
                if(activity.sectionIdsArray!=null)
                {
                	activity.bookSectionId=ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSectionId();
                }
                else
                {
                    activity.bookSectionId=activity.sectionId;
                }
                // An answered question's row counts one more visit, takes its status from the
                // stored answer and is dated today. An
                // unanswered question that is not yet deferred gets a deferred record. A question
                // that is already deferred is skipped, so no second record is written for it.
                if (activity.app.getProgressDao().hasAnswerRecord(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(),
    					AppConfig.correctCount))
    			{
                	activity.app.getProgressDao().updateAnswer(activity.testId, activity.bookSectionId,
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                	activity.app.getProgressDao().updateAnswerStatus(activity.testId, activity.bookSectionId,
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);

                // Only this branch refreshes the answer time; the last-question branch below
                // updates the answer and status but not the time.
                activity.app.getProgressDao().updateAnswerTime(activity.testId, activity.bookSectionId,
                        ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
    			}	
    			else if (!activity.app.getSettingsDao().hasReport(activity.testId, activity.bookSectionId,
    					ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount))
    			{
                    // In dark mode the defer record goes to the settings store as a report. That
                    // call passes the index as a string and currentPath, which still points at the
                    // left question. Otherwise the progress store gets the hint file name,
                    // dateTimeStamp and the option count. Both calls pass elapsedMs as the time.
                    if(AppConfig.isDarkMode)
                    {// Defer the previous
                    	activity.app.getSettingsDao().insertReport(activity.testId,
                            activity.testBookId,
                            activity.bookSectionId,
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(),
                            activity.elapsedMs,
                            "",
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getAnswer(),
                            0,
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getCategory(),
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getDifficultyLevel(),
                            ""+activity.questionIndex,
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getMarks(),
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionFileName(),
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSolutionFileName(),
                            
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getKeywords(),
                            "defer",
                            AppConfig.correctCount,
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getProficiency(),
                            ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSkill(),
                            activity.currentPath);
                    }
                    else
                    {
                    // Proficiency is replaced by an empty note when it is null, so this store
                    // never receives null there; the dark-mode call passes proficiency directly.
                    String note="";                	
					if(ReviseWisePDFActivity.questionList.get(activity.questionIndex).getProficiency()!=null)
					{
						note=ReviseWisePDFActivity.questionList.get(activity.questionIndex).getProficiency();
					}
	    			// Defer the previous
					activity.app.getProgressDao().insertRecord(activity.testId,
			                activity.testBookId,
			                activity.bookSectionId,
			                ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(),
			                activity.elapsedMs,
			                "",
			                ReviseWisePDFActivity.questionList.get(activity.questionIndex).getAnswer(),
                            0,
			                ReviseWisePDFActivity.questionList.get(activity.questionIndex).getCategory(),
			                ReviseWisePDFActivity.questionList.get(activity.questionIndex).getDifficultyLevel(),
			                 ReviseWisePDFActivity.questionList.get(activity.questionIndex).getHintFileName(),
			                ReviseWisePDFActivity.questionList.get(activity.questionIndex).getMarks(),

			                ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionFileName(),
			                ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSolutionFileName(),
			                ReviseWisePDFActivity.questionList.get(activity.questionIndex).getKeywords(),
			                "defer",
			                AppConfig.correctCount,
			                note,
			                ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSkill(),
			                activity.dateTimeStamp,
			                ReviseWisePDFActivity.questionList.get(activity.questionIndex).getNoOfOptions());
                    }
    			}
                // Everything above reads activity.questionIndex as the left question. After the
                // next line those same lookups refer to the target, so the save must stay before
                // this switch.
                activity.notes="";
                activity.questionIndex = questionIndex;
                // Without per-question sections, bookSectionId keeps the sectionId set above, so
                // the answer and flag lookups at the end use that.
                if(activity.sectionIdsArray!=null)
                	activity.bookSectionId=ReviseWisePDFActivity.questionList.get(questionIndex).getSectionId();
				// The screen's own test title is shown when the question's title matches it
				// ignoring case, or in dark mode; otherwise the question's title replaces it.
				if(activity.testTitle.equalsIgnoreCase(ReviseWisePDFActivity.questionList.get(questionIndex).getTestTitle()) || AppConfig.isDarkMode)
				{
					activity.titleTextView.setText(activity.testTitle);
				}
				else
				{
					activity.titleTextView.setText(ReviseWisePDFActivity.questionList.get(questionIndex).getTestTitle());
				}
				
				// htmlContent takes the question file name and questionType takes the solution
				// file name; both are read by the activity's loaders.
				activity.htmlContent=ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionFileName();
				activity.questionType=ReviseWisePDFActivity.questionList.get(questionIndex).getSolutionFileName();
                // In dark mode the path is internalPath, then the question's test title, then the
                // file. For example "/x", "T1" and "q5.html" give "/x/T1/q5.html". That path is
                // also appended to recordedPaths, which is later sent to the summary as "pdflist".
                // Otherwise the path is sectionPath and the file.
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
				// The counter is 1-based: index 4 of 20 questions shows "  Q: 5/20".
				activity.questionCountView.setText("  Q: "+(questionIndex+1)+"/"+ReviseWisePDFActivity.questionList.size());
				
				activity.marksTextView.setText("Marks: "+ReviseWisePDFActivity.questionList.get(activity.questionIndex).getMarks());
				// sectionMap is keyed by the 1-based question number. For example, a key of 6
				// raises the toast when the target index is 5.
				if(activity.sectionMap!=null&&activity.sectionMap.containsKey(questionIndex+1))
				{
					Toast.makeText(activity, "Section "+(String)activity.sectionMap.get(Integer.valueOf(questionIndex+1))+" starts.", Toast.LENGTH_LONG).show();
				}
				// The container is emptied before loading, and the path's extension picks the
				// loader. A ".pdf" path adds nothing, ".html" or ".htm" uses showPdfContent, and
				// anything else uses showInlineText.
				activity.pdfContainer.removeAllViews();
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
                // Options are set up for the target's option count before its stored answer is
                // checked at the end of onClick.
                activity.setupOptions(ReviseWisePDFActivity.questionList.get(questionIndex).getNoOfOptions());
                activity.groupDetail = ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionTitle();
				activity.contentFileName=ReviseWisePDFActivity.questionList.get(questionIndex).getDirectionFileName();
				// The direction panel is used only when both the question title and the direction
				// file name are non-blank and neither is the text "null" in any case. Otherwise
				// the detail and description layouts are hidden.
				if(activity.groupDetail.trim().length()!=0 && activity.contentFileName.trim().length()!=0 && !activity.groupDetail.equalsIgnoreCase("null") &&!activity.contentFileName.equalsIgnoreCase("null"))
				{
					// A visible hide button means the panel is open. Then an html name is
					// rendered, a ".pdf" name collapses the panel to its show button, and anything
					// else is shown as text. When the hide button is not visible, a pdf opens the
					// detail layout with the group text. Html and text names instead make the hide
					// button visible and render the description.
					if(activity.hideContentButton.isShown())
					{
						if(activity.contentFileName.endsWith(".html")||activity.contentFileName.endsWith("htm"))
						{
							// show downloaded html
							activity.showHtmlDescription();
						 }
						else if(activity.contentFileName.endsWith(".pdf"))
						{
							activity.hideContentButton.setVisibility(View.GONE);
							activity.descriptionLayout.setVisibility(View.GONE);
							activity.showContentButton.setVisibility(View.VISIBLE);
						}
						else
						{
							activity.showTextDescription();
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
							else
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
            }
			else if(questionIndex==ReviseWisePDFActivity.questionList.size()-1)
			{//Do not reload current question but save answer and mark if deferred
				// Here the target equals the last index. The current question is not reloaded, but
				// its file names, section and direction panel are refreshed before the summary
				// opens.
				activity.htmlContent=ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionFileName();
				activity.questionType=ReviseWisePDFActivity.questionList.get(questionIndex).getSolutionFileName();
				
				if(activity.sectionIdsArray!=null)
                {
					activity.bookSectionId = ReviseWisePDFActivity.questionList.get(questionIndex).getSectionId();
                }
                else
                {
                    activity.bookSectionId=activity.sectionId;
                }
				// This repeats the save rule of the first branch for the target question, except
				// that defer records get 0L as their time instead of elapsedMs.
				if (activity.app.getProgressDao().hasAnswerRecord(activity.testId, activity.bookSectionId,
						ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionId(),
						AppConfig.correctCount) == true)
				{
					activity.app.getProgressDao().updateAnswer(activity.testId, activity.bookSectionId,
                            ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
                    activity.app.getProgressDao().updateAnswerStatus(activity.testId, activity.bookSectionId,
                            ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
				}

				else if (activity.app.getSettingsDao().hasReport(activity.testId, activity.bookSectionId,
						ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionId(),
						AppConfig.correctCount) == false)
				{
					if(AppConfig.isDarkMode)
					{
						activity.app.getSettingsDao().insertReport(activity.testId,
								activity.testBookId,
								activity.bookSectionId,
								ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionId(),
								0L,
								"",
								ReviseWisePDFActivity.questionList.get(questionIndex).getAnswer(),
                                0,
								ReviseWisePDFActivity.questionList.get(questionIndex).getCategory(),
								ReviseWisePDFActivity.questionList.get(questionIndex).getDifficultyLevel(),
								""+questionIndex,
								ReviseWisePDFActivity.questionList.get(questionIndex).getMarks(),
								ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionFileName(),
								ReviseWisePDFActivity.questionList.get(questionIndex).getSolutionFileName(),
								ReviseWisePDFActivity.questionList.get(questionIndex).getKeywords(),
								"defer",
								AppConfig.correctCount,
			                    ReviseWisePDFActivity.questionList.get(questionIndex).getProficiency(),
			                    ReviseWisePDFActivity.questionList.get(questionIndex).getSkill(),
			                    activity.currentPath);
						
					}
					else
					{
						activity.app.getProgressDao().insertRecord(activity.testId,
								activity.testBookId,
								activity.bookSectionId,
								ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionId(),
								0L,
								"",
								ReviseWisePDFActivity.questionList.get(questionIndex).getAnswer(),
                                0,
								ReviseWisePDFActivity.questionList.get(questionIndex).getCategory(),
								ReviseWisePDFActivity.questionList.get(questionIndex).getDifficultyLevel(),
                                ReviseWisePDFActivity.questionList.get(questionIndex).getHintFileName(),
								ReviseWisePDFActivity.questionList.get(questionIndex).getMarks(),

								ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionFileName(),
								ReviseWisePDFActivity.questionList.get(questionIndex).getSolutionFileName(),
								ReviseWisePDFActivity.questionList.get(questionIndex).getKeywords(),
								"defer",
								AppConfig.correctCount,
			                    ReviseWisePDFActivity.questionList.get(questionIndex).getProficiency(),
			                    ReviseWisePDFActivity.questionList.get(questionIndex).getSkill(),
			                    activity.dateTimeStamp,
			                    ReviseWisePDFActivity.questionList.get(questionIndex).getNoOfOptions());
					}
				
				}
                // notes is cleared and the direction panel is refreshed by the same rules as the
                // first branch.
                activity.notes="";
                activity.groupDetail = ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionTitle();
				activity.contentFileName=ReviseWisePDFActivity.questionList.get(questionIndex).getDirectionFileName();
				if(activity.groupDetail.trim().length()!=0 && activity.contentFileName.trim().length()!=0 && !activity.groupDetail.equalsIgnoreCase("null") &&!activity.contentFileName.equalsIgnoreCase("null"))
				{
					if(activity.hideContentButton.isShown())
					{
						if(activity.contentFileName.endsWith(".html")||activity.contentFileName.endsWith("htm"))
						{
							// show downloaded html
							activity.showHtmlDescription();
						 }
						else if(activity.contentFileName.endsWith(".pdf"))
						{
							activity.hideContentButton.setVisibility(View.GONE);
							activity.descriptionLayout.setVisibility(View.GONE);
							activity.showContentButton.setVisibility(View.VISIBLE);
						}
						else
						{
							activity.showTextDescription();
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
							else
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

                // The summary receives test, section and path data. secId is added only for a
                // non-empty section id array, and IdsOfTheTestForQuestions only when questionIds
                // is non-null. msElapsed carries timer.getBase(). Request code 1 tags the result
                // returned to this activity.
                Intent i=new Intent(activity,ReviseWiseBeforeSummary.class);
					
				if(activity.sectionIdsArray!=null&&activity.sectionIdsArray.length!=0)
				{
					i.putExtra("secId", activity.sectionIdsArray);
                }
                i.putExtra("testBookId",activity.testBookId);
				i.putExtra("test_title", activity.testTitle);
				i.putExtra("clickable", true);
				i.putExtra("testMarks", activity.totalMarks);
				i.putExtra("sectionPath", activity.sectionPath);
				i.putExtra("testId", activity.testId);
				i.putExtra("sectionId", activity.sectionId);
				i.putExtra("msElapsed", activity.timer.getBase());
				i.putExtra("sectionPathArray", activity.sectionPaths);
				i.putExtra("testIdArray", activity.testIds);				
				i.putExtra("internalmemorypath", activity.internalPath);
				i.putStringArrayListExtra("pdflist", activity.recordedPaths);
                if (activity.questionIds!=null)
                {
                    i.putExtra("IdsOfTheTestForQuestions",activity.questionIds);
                }
                activity.startActivityForResult(i, 1);
			}
			else
			{
				// Any other combination leaves the screen unchanged and skips the answer and flag
				// restore below.
				return;
			}
			// This part runs whenever a branch above was taken. It reloads the stored answer and
			// flag for questionIndex.
			activity.questionId=ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionId();
			// The stored answer comes from the settings store in dark mode and from the progress
			// store otherwise. Letters a to d in any case map to 1 to 4, and other text is parsed
			// as a number as it stands. For example, "C" becomes "3" and checks radioButton[2],
			// while "2" checks radioButton[1]. An empty answer checks nothing.
			String ansValue;
			if(AppConfig.isDarkMode)
			{
				ansValue = activity.app.getSettingsDao().getYourAnswer(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
			}
			else
			{
				ansValue = activity.app.getProgressDao().getYourAnswer(activity.testId, activity.bookSectionId,
                        ReviseWisePDFActivity.questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
			}
			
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
    
            // Dark mode reads the flag from the test flag store, otherwise from the flag store. A
            // non-zero state enables the flag button and shows it green; zero shows it red.
            if(AppConfig.isDarkMode)activity.flagState=activity.app.getAttemptDao().getFlag(activity.testId, activity.bookSectionId, activity.questionId);
            else
            {
                activity.flagState=activity.app.getTestDao().getFlag(activity.testId, activity.bookSectionId,
                        activity.questionId);
            } 
            
            if(activity.flagState!=0)
            {
	            activity.flagButton.setEnabled(true);
	            activity.flagButton.setBackgroundResource(R.drawable.flag_green);
	        }
	        else
	        {
	            // A zero flag only changes the background; the button's enabled state is left as
	            // it was.
	            activity.flagButton.setBackgroundResource(R.drawable.flag_red);
	        }
        }

}
