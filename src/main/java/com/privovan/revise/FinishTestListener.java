/*
 * Ends the test from the viewer. It first refreshes the direction panel for the current question,
 * then records that question's file name, sets result code 1, finishes the viewer and opens the
 * end-of-test screen. It reads and writes the viewer's position, groupName, fileName and
 * questionPath fields, as the next and previous listeners do.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

// Ends the test and opens the result screen.
final class FinishTestListener implements View.OnClickListener {
        final ReviseWiseFlagPdfViewer viewer;

         FinishTestListener(ReviseWiseFlagPdfViewer viewer) {
            this.viewer = viewer;
        }

        public final void onClick(View arg0) {


            viewer.groupName = viewer.questions.get(viewer.position).getQuestionTitle();

            viewer.fileName = viewer.questions.get(viewer.position).getDirectionFileName();

            // A blank group name or file name, or a file name of "null" in any letter case, means
            // the question has no direction, so both panels are hidden.
            if (viewer.groupName.trim().length() == 0
                    || viewer.fileName.trim().length() == 0
                    || viewer.fileName.equalsIgnoreCase("null")) {

                viewer.detailLayout.setVisibility(View.GONE);
                viewer.scrollLayout.setVisibility(View.GONE);
            } else {

                // If the hide button is visible the direction is already open and is refreshed in
                // place, except that a PDF direction collapses to the show button. If it is not
                // visible, HTML and text directions are opened, and a PDF shows only the group
                // title and the show button.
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
                        viewer
                                .detailLayout.setVisibility(View.VISIBLE);
                        viewer.groupTitleView.setText(viewer.groupName);
                        viewer.showContentButton.setVisibility(View.VISIBLE);
                    }

                }

            }

            String questionPath;
            if (viewer.title.toLowerCase().contains("custom")) {
                questionPath = viewer.questions.get(
                        viewer.position).getQuestionFileName();
            } else
                questionPath = viewer.questions.get(viewer.position).getQuestionFileName();
            viewer.questionPath = questionPath;

            Intent data = new Intent();

            // Result code 1 is set before finish() so the caller that started the viewer for a
            // result receives it.
            viewer.setResult(1, data);
            viewer.finish();
            Intent revise = new Intent(viewer,
                    ReviseWiseFlagAfterEndTest.class);
            // The extra named "sectionPath" carries the viewer's filePath field.
            revise.putExtra("sectionPath", viewer.filePath);
            revise.putExtra("testId", viewer.testId);
            revise.putExtra("title", viewer.title);
            viewer.startActivity(revise);
        }
    }
