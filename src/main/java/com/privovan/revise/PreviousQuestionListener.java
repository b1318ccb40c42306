/*
 * Moves the viewer back one question and redraws it the same way NextQuestionListener does. It
 * hides the question view, rebuilds the path and counter, replaces the question web view for
 * non-PDF files, refreshes the options and updates the direction panel. On the first question the
 * click does nothing.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.TextView;

// Moves back to the previous question.
final class PreviousQuestionListener implements View.OnClickListener {
        final ReviseWiseFlagPdfViewer viewer;
        final TextView questionView;
        final String folder;

         PreviousQuestionListener(ReviseWiseFlagPdfViewer viewer, TextView questionView, String path) {
            this.viewer = viewer;
            this.questionView = questionView;
            this.folder = path;
        }

        public final void onClick(View arg0) {
            // Position must be between 1 and size-1. With 5 questions, positions 1 to 4 go back
            // and position 0 is ignored.
            if (viewer.position > 0
                    && viewer.position <= viewer.questions.size() - 1) {
                viewer.position = viewer.position - 1;
                questionView.setVisibility(View.GONE);

                if (viewer.title.toLowerCase().contains("custom"))
                    viewer.questionPath = viewer.questions.get(viewer.position)
                            .getQuestionFileName();
                else
                    viewer.questionPath = viewer.questions.get(viewer.position).getQuestionFileName();

                // The path is rebuilt from the same folder used by NextQuestionListener, so both
                // listeners resolve question files alike.
                viewer.currentPath = folder + "/" + viewer.questionPath;
                viewer.questionCountView.setText("  Q: " + (viewer.position + 1) + "/"
                        + viewer.questions.size());
                viewer.pdfLayout.removeAllViews();
                // A .pdf path gets no web view here; ".html" and ".htm" use the file web view, and
                // any other name uses the text web view.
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

                // A blank group name or file name, or a file name of "null", hides both direction
                // panels.
                if (viewer.groupName.trim().length() == 0 || viewer.fileName.trim().length() == 0
                        || viewer.fileName.equalsIgnoreCase("null")) {

                    viewer.detailLayout.setVisibility(View.GONE);
                    viewer.scrollLayout.setVisibility(View.GONE);
                } else {

                    // An open direction is refreshed in place, or collapses to the show button for
                    // a PDF. A closed one is opened for HTML or text, while a PDF shows only the
                    // group title and the show button.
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


                    if(useranswer.equalsIgnoreCase("a")){

                    }
                    else if(useranswer.equalsIgnoreCase("b")){


                    }
                    else if(useranswer.equalsIgnoreCase("c")){


                    }
                    else if(useranswer.equalsIgnoreCase("d")){



                    }


                }
            }
        }
    }
