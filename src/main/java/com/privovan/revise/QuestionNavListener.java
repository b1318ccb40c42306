/*
 * Moves the test screen to the question at position count - 1, where count is the number of
 * results the result DAO reports for this test, section and book, and then rebuilds the screen for
 * that question. It reads the flag, the stored answer and the question's file names from the
 * database DAOs and the static questions list. It writes the index, query id, paths and documents
 * back into activity fields that other listeners, such as NoteClickListener and
 * ShowDescriptionTask, read later. How each document is shown depends on how its name ends:
 * .html/.htm, text ending in </html>, or .pdf.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

final class QuestionNavListener implements View.OnClickListener {
    final ReviseWisePDFCustomActivity activity;

    QuestionNavListener(ReviseWisePDFCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The recorded count becomes a zero-based index, e.g. 5 recorded questions gives index 4.
        // A count of 0 leaves the current question as it is.
        int anslength_next = activity.database.getResultDao().countQuestions(activity.testId, activity.sectionId, activity.testBookId);
        if (anslength_next < 1) {
            return;
        }
        activity.questionIndex = anslength_next - 1;
        // Option buttons are set up before the stored answer is checked below, because that step
        // indexes optionButtons.
        activity.setupOptionButtons();
        // With a section id array, lookups are keyed by the question's section id; otherwise they are
        // keyed by the section id.
        if (activity.sectionIdsArray != null) {
            activity.queryId = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSectionId();
        } else {
            activity.queryId = activity.sectionId;
        }
        //Flag state
        activity.flagState = activity.database.getTestDao().getFlag(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId());
        // A flag value of 0 shows a red, disabled flag; any other value shows a green, enabled
        // one.
        if (activity.flagState == 0) {
            activity.flagButton.setEnabled(false);
            activity.flagButton.setBackgroundResource(R.drawable.flag_red);
        } else {
            activity.flagButton.setEnabled(true);
            activity.flagButton.setBackgroundResource(R.drawable.flag_green);
        }
        //end of flag state
        activity.groupDetail = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionTitle();
        activity.documentFile = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getDirectionFileName();
        // A blank name or the literal text "null" in either the title or the direction file hides
        // both description layouts.
        if (activity.groupDetail.trim().length() == 0 || activity.documentFile.trim().length() == 0 || activity.groupDetail.equalsIgnoreCase("null") || activity.documentFile.equalsIgnoreCase("null")) {
            activity.questionDetailLayout.setVisibility(View.GONE);
            activity.detailLayout.setVisibility(View.GONE);

        } else {
            // When the hide button is visible, the description is open, so its content is reloaded
            // for the new question. A name ending in "</html>" is itself markup and goes to
            // loadTextContent. Any other kind collapses the panel back to the show button.
            if (activity.hideContentButton.isShown()) {
                if (activity.documentFile.endsWith(".html") || activity.documentFile.endsWith("htm")) {
                    activity.loadHtmlFile();
                } else if (activity.documentFile.endsWith("</html>")) {
                    activity.loadTextContent();
                } else {
                    activity.hideContentButton.setVisibility(View.GONE);
                    activity.detailLayout.setVisibility(View.GONE);
                    activity.showContentButton.setVisibility(View.VISIBLE);
                }
            } else {
                // While the description is closed, a PDF direction only shows its title and the
                // show button, and HTML content opens the panel and loads it.
                if (!activity.hideContentButton.isShown()) {
                    if (activity.documentFile.endsWith(".pdf")) {
                        activity.questionDetailLayout.setVisibility(View.VISIBLE);
                        activity.groupDetailView.setText(activity.groupDetail);
                        activity.showContentButton.setVisibility(View.VISIBLE);
                    } else {
                        if (activity.documentFile.endsWith(".html") || activity.documentFile.endsWith("htm")) {
                            activity.hideContentButton.setVisibility(View.VISIBLE);
                            activity.loadHtmlFile();
                        } else if (activity.documentFile.endsWith("</html>")) {
                            activity.hideContentButton.setVisibility(View.VISIBLE);
                            activity.loadTextContent();
                        }
                    }
                }
            }
        }

        // The question's own test title is appended only when it differs from the screen title and
        // the isDarkMode setting is off.
        if (activity.testTitle.equalsIgnoreCase(ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getTestTitle()) || AppConfig.isDarkMode) {
            activity.titleView.setText(activity.testTitle);
        } else {
            activity.titleView.setText(activity.testTitle + " " + ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getTestTitle());
        }

        String solution;
        // The stored answer comes from the settings DAO under isDarkMode and from the progress DAO
        // otherwise, in both cases keyed by correctCount.
        if (AppConfig.isDarkMode) {
            solution = activity.database.getSettingsDao().getYourAnswer(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
        } else {
            solution = activity.database.getProgressDao().getYourAnswer(activity.testId, activity.queryId, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
        }

        // Letters map to one-based option numbers; for example, "c" becomes "3" and checks
        // optionButtons[2]. Any other non-empty value must already be a number from 1 to the
        // button count, because it is parsed and used as an index.
        if (solution.equalsIgnoreCase("a")) {
            solution = "1";
        } else if (solution.equalsIgnoreCase("b")) {
            solution = "2";
        } else if (solution.equalsIgnoreCase("c")) {
            solution = "3";
        } else if (solution.equalsIgnoreCase("d")) {
            solution = "4";
        }
        if (!solution.equalsIgnoreCase("")) {
            int ans_btn = Integer.parseInt(solution);
            activity.optionButtons[ans_btn - 1].setChecked(true);
        }

        activity.currentText = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionFileName();
        // Under isDarkMode the path is built from internalPath and the question's test title, and
        // it is recorded in visitedPaths. Otherwise it is built from sectionPath.
        if (AppConfig.isDarkMode) {
            String qSectionFolderName = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getTestTitle();
            activity.currentPath = activity.internalPath + "/" + qSectionFolderName + "/" + activity.currentText;
            activity.visitedPaths.add(activity.currentPath);
        } else {
            activity.currentPath = activity.sectionPath + "/" + activity.currentText;
        }
        // For example, questionIndex 4 out of 20 questions shows "  Q: 5/20".
        activity.questionCountView.setText("  Q: " + (activity.questionIndex + 1) + "/" + ReviseWisePDFCustomActivity.questions.size());

        // Clearing pdfLayout first means the new document never shows beside the previous one.
        activity.pdfLayout.removeAllViews();
        // PDF paths are left as they are
        if (!activity.currentPath.endsWith(".pdf")) {
            if (activity.currentPath.endsWith(".html") || activity.currentPath.endsWith(".htm")) {
                activity.loadPdfViewer();
            } else {
                activity.loadTextDocument();
            }
        }
    }
}
