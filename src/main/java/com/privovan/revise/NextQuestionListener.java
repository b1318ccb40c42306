/*
 * Moves the viewer forward one question. Before the last question it increments position, rebuilds
 * the question view from folder plus the question file name, and refreshes the answer options and
 * the direction panel. On the last question it instead refreshes the direction panel, records the
 * question file, returns result code 1 and opens the end-of-test screen, the same ending as
 * FinishTestListener.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Moves to the next question; on the last one it ends the test and opens the result screen.
final class NextQuestionListener implements View.OnClickListener {
        final ReviseWiseFlagPdfViewer viewer;
        /**
         * View hidden each time the question changes.
         */
        final TextView questionView;
        /**
         * Folder that the question file names are relative to; the two are joined with "/".
         */
        final String folder;

         NextQuestionListener(ReviseWiseFlagPdfViewer viewer, TextView questionView, String path) {
            this.viewer = viewer;
            this.questionView = questionView;
            this.folder = path;
        }

        public final void onClick(View arg0) {

            // With 5 questions, positions 0 to 3 move forward and position 4 takes the ending
            // branch below. An empty list meets neither condition, so the click does nothing.
            if (viewer.position < viewer.questions.size() - 1) {

                viewer.position = viewer.position + 1;
                questionView.setVisibility(View.GONE);

                if (viewer.title.toLowerCase().contains("custom")) {
                    viewer.questionPath = viewer.questions.get(viewer.position).getQuestionFileName();
                } else
                    viewer.questionPath = viewer.questions.get(viewer.position).getQuestionFileName();

                // For example, folder /mydir/Test1 and file q3.html give /mydir/Test1/q3.html.
                viewer.currentPath = folder + "/" + viewer.questionPath;
                // The counter is 1-based, so position 2 of 5 shows "  Q: 3/5".
                viewer.questionCountView.setText("  Q: " + (viewer.position + 1) + "/"
                        + viewer.questions.size());
                // The old question's views are removed first. A .pdf path gets no web view here;
                // ".html" and ".htm" use the file web view, and any other name uses the text web
                // view.
                viewer.pdfLayout.removeAllViews();
                if (!viewer.currentPath.endsWith(".pdf")) {
                    if (viewer.currentPath.endsWith(".html") || viewer.currentPath.endsWith(".htm")) {
                        viewer.addFileWebView();
                    }else {
                        viewer.addTextWebView();
                    }
                }
                viewer.populateOptions();

                viewer.groupName = viewer.questions.get(viewer.position).getQuestionTitle();
                viewer.fileName = viewer.questions.get(viewer.position).getDirectionFileName();
                // Unlike the last-question branch below, this check also treats a group name of
                // "null" as a missing direction.
                if (viewer.groupName.trim().length() == 0 || viewer.fileName.trim().length() == 0
                        || viewer.fileName.equalsIgnoreCase("null")
                        || viewer.groupName.equalsIgnoreCase("null")) {

                    viewer.detailLayout.setVisibility(View.GONE);
                    viewer.scrollLayout.setVisibility(View.GONE);
                } else {

                    // If the direction is already open (hide button visible), HTML and text
                    // directions are refreshed and a PDF collapses to the show button. Otherwise,
                    // HTML and text directions are opened and a PDF shows only the group title and
                    // the show button.
                    if (viewer.hideContentButton.isShown()) {
                        if(viewer.fileName.endsWith(".html") || viewer.fileName.endsWith("htm")){
                            viewer.showHtmlPage();
                        }else {

                            if (!viewer.fileName.endsWith(".pdf")) {
                                viewer.showHtmlText();

                            } else {
                                viewer.hideContentButton.setVisibility(View.GONE);
                                viewer.scrollLayout.setVisibility(View.GONE);
                                viewer.showContentButton.setVisibility(View.VISIBLE);
                            }
                        }


                    } else if (!viewer.hideContentButton.isShown()) {

                        if (!viewer.fileName.endsWith(".pdf")) {
                            if(viewer.fileName.endsWith(".html") || viewer.fileName.endsWith("htm")){
                                viewer.hideContentButton.setVisibility(View.VISIBLE);
                                viewer.showHtmlPage();
                            }else {
                                viewer.hideContentButton.setVisibility(View.VISIBLE);
                                viewer.showHtmlText();
                            }

                        } else {
                            viewer.detailLayout.setVisibility(View.VISIBLE);
                            viewer.groupTitleView.setText(viewer.groupName);
                            viewer.showContentButton.setVisibility(View.VISIBLE);
                        }

                    }

                }


                if (viewer.questions.get(viewer.position).getUserAnswer() != null && !viewer.questions.get(viewer.position).getUserAnswer()
		                .equalsIgnoreCase("")) {

	                String useranswer = viewer.questions.get(viewer.position).getUserAnswer();
	            System.out.println("userAnswer "+useranswer);
	           if(useranswer.equalsIgnoreCase("a")){

               }
	            else if(useranswer.equalsIgnoreCase("b")){


	                }
		                 else if(useranswer.equalsIgnoreCase("c")){


	                }
	            else if(useranswer.equalsIgnoreCase("d")){



	            }
	            }


            } else if (viewer.position == viewer.questions.size() - 1) {
                // On the last question position does not change, so the direction panel is
                // refreshed for that same question before the test ends.
                viewer.groupName = viewer.questions.get(viewer.position).getQuestionTitle();

                viewer.fileName = viewer.questions.get(viewer.position).getDirectionFileName();

                if (viewer.groupName.trim().length() == 0 || viewer.fileName.trim().length() == 0
                        || viewer.fileName.equalsIgnoreCase("null")) {

                    viewer.detailLayout.setVisibility(View.GONE);
                    viewer.scrollLayout.setVisibility(View.GONE);
                } else {

                    if (viewer.hideContentButton.isShown()) {
                        if(viewer.fileName.endsWith(".html") || viewer.fileName.endsWith("htm")){
                            viewer.showHtmlPage();
                        }else {

                            if (!viewer.fileName.endsWith(".pdf")) {

                                viewer.showHtmlText();
                            } else {
                                viewer.hideContentButton.setVisibility(View.GONE);
                                viewer.scrollLayout.setVisibility(View.GONE);
                                viewer.showContentButton.setVisibility(View.VISIBLE);
                            }
                        }

                    } else if (!viewer.hideContentButton.isShown()) {

                        if (!viewer.fileName.endsWith(".pdf")) {
                            if(viewer.fileName.endsWith(".html") || viewer.fileName.endsWith("htm")){
                                viewer.hideContentButton.setVisibility(View.VISIBLE);
                                viewer.showHtmlPage();
                            }else {
                                viewer.hideContentButton.setVisibility(View.VISIBLE);
                                viewer.showHtmlText();
                            }
                        } else {
                            viewer.detailLayout.setVisibility(View.VISIBLE);
                            viewer.groupTitleView.setText(viewer.groupName);
                            viewer.showContentButton.setVisibility(View.VISIBLE);
                        }

                    }

                }

                String questionPath;
                if (viewer.title.toLowerCase().contains("custom")) {
                    questionPath = viewer.questions.get(viewer.position)
                            .getQuestionFileName();
                } else
                    questionPath = viewer.questions.get(viewer.position).getQuestionFileName();
                viewer.questionPath = questionPath;

                Intent data = new Intent();

                // Result code 1 goes back to the activity that started the viewer for a result;
                // the end-of-test screen is then started.
                viewer.setResult(1, data);
                viewer.finish();
                Intent revise = new Intent(viewer,
                        ReviseWiseFlagAfterEndTest.class);
                // The "sectionPath" extra carries the viewer's filePath field.
                revise.putExtra("sectionPath", viewer.filePath);
                revise.putExtra("testId", viewer.testId);
                revise.putExtra("title", viewer.title);
                viewer.startActivity(revise);

            }

        }
    }
