/*
 * Jumps to the first question of the section whose position is stored in the clicked view's tag,
 * then restores that question's flag, detail panel, saved answer, file path and counter on the
 * shared activity. ResultDao.getFirstSerial gives a 1-based serial for the section id at that
 * position, which becomes the 0-based activity.questionIndex used to index the static questions
 * list for every later read. The flag is read only from TestDao, the path is built from
 * activity.sectionPath, nothing is saved for the question being left, and the last step clears
 * pdfLayout.
 */
package com.privovan.revise;

import static com.privovan.revise.ReviseWisePDFCustomActivity.questions;

import android.view.View;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

final class QuestionSelectListener2 implements View.OnClickListener {
    final ReviseWisePDFCustomActivity activity;

    QuestionSelectListener2(ReviseWisePDFCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an Integer; the cast unboxes it, throwing on a null tag or another type.
        int position = (int)view.getTag();
        // The section id text is parsed as an int; for example, position 2 with sectionIdsArray[2]
        // equal to "7" queries section 7 of testId.
        int index = activity.database.getResultDao().getFirstSerial(activity.testId, Integer.parseInt(activity.sectionIdsArray[position]));
        // A serial of 11 gives questionIndex 10, and the counter later shows "Q: 11/...".
        activity.questionIndex = index - 1;

        // Determine current queryId.
        if (activity.sectionIdsArray != null) {
            // queryId keys the flag and answer lookups below.
            activity.queryId = questions.get(activity.questionIndex).getSectionId();
        } else {
            activity.queryId = activity.sectionId;
        }

        // Set flag button state.
        activity.flagState = activity.database.getTestDao().getFlag(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId());
        // State 0 disables flagButton with flag_red; any other value enables it with flag_green.
        if (activity.flagState == 0) {
            activity.flagButton.setEnabled(false);
            activity.flagButton.setBackgroundResource(R.drawable.flag_red);
        } else {
            activity.flagButton.setEnabled(true);
            activity.flagButton.setBackgroundResource(R.drawable.flag_green);
        }

        activity.groupDetail = questions.get(activity.questionIndex).getQuestionTitle();

        activity.documentFile = questions.get(activity.questionIndex).getDirectionFileName();

        // Blank values or the literal text "null" in either field hide both detail layouts.
        if (activity.groupDetail.trim().length() == 0 || activity.documentFile.trim().length() == 0 || activity.groupDetail.equalsIgnoreCase("null")
                || activity.documentFile.equalsIgnoreCase("null")) {
            activity.questionDetailLayout.setVisibility(View.GONE);
            activity.detailLayout.setVisibility(View.GONE);
        } else {
            // isShown needs the button and its ancestors visible; in that state html/htm files or
            // values ending in a closing html tag reload, and other kinds collapse to
            // showContentButton.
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
            } else if (!activity.hideContentButton.isShown()) {
                // When collapsed, a PDF shows only the group text and showContentButton; html
                // values open with hideContentButton shown.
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

        // Load the saved answer state to the radio-buttons.
        if (AppConfig.isDarkMode) {
            // SettingsDao in dark mode, ProgressDao otherwise; both branches map a to d onto 1 to
            // 4 and check optionButtons[n-1], e.g. "B" checks optionButtons[1].
            String savedAnswer = activity.database.getSettingsDao().getYourAnswer(activity.testId,
                    activity.queryId, questions.get(activity.questionIndex).getQuestionId(),
                    AppConfig.correctCount);

            // Map letter answers to option numbers.
            if (savedAnswer.equalsIgnoreCase("a")) {
                savedAnswer = "1";
            } else if (savedAnswer.equalsIgnoreCase("b")) {
                savedAnswer = "2";
            } else if (savedAnswer.equalsIgnoreCase("c")) {
                savedAnswer = "3";
            } else if (savedAnswer.equalsIgnoreCase("d")) {
                savedAnswer = "4";
            }

            if (!savedAnswer.equalsIgnoreCase("")) {
                activity.optionButtons[Integer.parseInt(savedAnswer) - 1].setChecked(true);
            }
        } else {
            String savedAnswer = activity.database.getProgressDao().getYourAnswer(activity.testId,
                    activity.queryId, questions.get(activity.questionIndex).getQuestionId(),
                    AppConfig.correctCount);

            // Map letter answers to option numbers.
            if (savedAnswer.equalsIgnoreCase("a")) {
                savedAnswer = "1";
            } else if (savedAnswer.equalsIgnoreCase("b")) {
                savedAnswer = "2";
            } else if (savedAnswer.equalsIgnoreCase("c")) {
                savedAnswer = "3";
            } else if (savedAnswer.equalsIgnoreCase("d")) {
                savedAnswer = "4";
            }

            if (!savedAnswer.equalsIgnoreCase("")) {
                activity.optionButtons[Integer.parseInt(savedAnswer) - 1].setChecked(true);
            }
        }

        // Load content to display.
        activity.currentText = questions.get(activity.questionIndex).getQuestionFileName();

        if (AppConfig.isDarkMode) {
            final String sectionName = questions.get(activity.questionIndex).getTestTitle();
            // Dark mode adds the question's test title folder under internalPath and records the
            // path in visitedPaths; otherwise the file sits directly under sectionPath.
            activity.currentPath = activity.internalPath + "/" + sectionName + "/" + activity.currentText;
            activity.visitedPaths.add(activity.currentPath);
        } else {
            activity.currentPath = activity.sectionPath + "/" + activity.currentText;
        }

        // Update question count display.
        activity.questionCountView.setText("  Q: " + (activity.questionIndex +1) + "/" + questions.size());

        // Remove any previous content view.
        activity.pdfLayout.removeAllViews();
    }
}
