/*
 * Moves the activity to the first question of the section whose sectionIds position is stored in
 * the tapped view's tag. The result DAO turns the section id into a one-based serial, which
 * becomes questionIndex. Every later step reads the question at that index from the shared
 * questionList to rebuild the options, the flag, the description panel, the title and section
 * name, the file path, the counter, the marks and the content. No saved answer is restored and the
 * section spinner is not moved.
 */
package com.privovan.revise;

import android.view.View;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

final class TagNavListener  implements View.OnClickListener {

	final ReviseWiseNewPDFActivity activity;
	TagNavListener(ReviseWiseNewPDFActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v){

		int i = (Integer)v.getTag();
		// The tag must be an Integer position in sectionIds; the id string is parsed as an int,
		// and a returned serial of 1 means index 0.
		int questionNumber = activity.app.getResultDao().getFirstSerial(activity.testId, Integer.parseInt(activity.sectionIds[i]));
		activity.questionIndex = questionNumber-1;

		activity.setupOptions(ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getNoOfOptions());
		// The section id is taken from the question when sectionIds is set, otherwise from the
		// activity's own sectionId.
		if(activity.sectionIds != null)
			activity.currentSectionId = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionId();
		else
			activity.currentSectionId = activity.sectionId;

		activity.attemptStatus = activity.app.getTestDao().getFlag(activity.testId, activity.currentSectionId, ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionId());
		// An attemptStatus of -1 gives the green flag, and any other status gives the red one.
		activity.flagButton.setBackgroundResource(activity.attemptStatus == -1 ? R.drawable.flag_green : R.drawable.flag_red);



		activity.descriptionText = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionTitle();
		activity.contentPath = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getDirectionFileName();

		// The description is hidden when either the title or the path is blank or equals "null",
		// ignoring case.
		if(activity.descriptionText.trim().length() == 0 || activity.contentPath.trim().length() == 0 || activity.descriptionText.equalsIgnoreCase("null") || activity.contentPath.equalsIgnoreCase("null")){
			activity.questionDetailLayout.setVisibility(View.GONE);
			activity.questionDetailScroll.setVisibility(View.GONE);
		}else{

			// A showing hide button means the panel is open: an HTML file reloads, text ending in
			// </html> renders inline, and anything else collapses to the show button.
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
				// Panel collapsed: a PDF shows only the label and the show button, HTML or inline
				// markup reopens it, and any other value changes nothing.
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


		// The section title is appended after the test title only outside dark mode and only when
		// the two differ, ignoring case.
		if(activity.testTitle.equalsIgnoreCase(ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionTitle()) || AppConfig.isDarkMode){
			activity.testTitleView.setText(activity.testTitle);
		}
		else{
			activity.testTitleView.setText(activity.testTitle+" "+ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionTitle());
		}
		activity.sectionNameView.setText(ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getSectionTitle());

		activity.fileName = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getQuestionFileName();
		// Dark mode reads from internalMemoryPath plus the question's test-title folder and
		// records the path in pdfList.
		if(AppConfig.isDarkMode){
			String folderName = ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getTestTitle();
			activity.currentFilePath = activity.internalMemoryPath + "/"+folderName+"/"+activity.fileName;
			activity.pdfList.add(activity.currentFilePath);

		}
		else{
			activity.currentFilePath = activity.sectionPath + "/"+activity.fileName;
		}

		// A one-based counter over questionList, e.g. index 7 of 30 gives "  Q: 8/30".
		activity.questionCountText.setText("  Q: "+(activity.questionIndex+1)+"/"+ReviseWiseNewPDFActivity.questionList.size());
		activity.marksText.setText("Marks: "+ReviseWiseNewPDFActivity.questionList.get(activity.questionIndex).getMarks());
		// Previous content is removed before rendering, so a .pdf path ends up with an empty
		// layout here.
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
