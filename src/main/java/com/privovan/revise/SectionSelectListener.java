/*
 * Jumps to the first question of a clicked section and redraws the activity for it, including the
 * title, the restored answer and a content loader. It reaches the activity only through
 * owner.activity, and everything it changes lives there or in the static questions list indexed by
 * questionIndex. The order follows the data: questionIndex is set first, then queryId, which keys
 * the flag and answer lookups, then the path, whose extension picks the loader at the end. No
 * record is written for the question being left.
 */
package com.privovan.revise;

import static com.privovan.revise.ReviseWisePDFCustomActivity.questions;

import android.view.View;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

final class SectionSelectListener implements View.OnClickListener {
    final NextQuestionClickListener3 owner;

    SectionSelectListener(NextQuestionClickListener3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an Integer position into sectionIdsArray; the cast throws on a null tag
        // or another type.
        int position = (int)view.getTag();
        // The section id text is parsed as an int before the ResultDao lookup, which returns a
        // 1-based serial.
        int index = owner.activity.database.getResultDao().getFirstSerial(owner.activity.testId, Integer.parseInt(owner.activity.sectionIdsArray[position]));
        // A serial of 1 gives questionIndex 0, and the counter below then shows "Q: 1/N".
        owner.activity.questionIndex = index - 1;

        // Runs right after the index changes and before the saved answer is checked further down.
        owner.activity.setupOptionButtons();

        // Determine current queryId.
        if (owner.activity.sectionIdsArray != null) {
            // queryId keys the flag and answer lookups below.
            owner.activity.queryId = questions.get(owner.activity.questionIndex).getSectionId();
        } else {
            owner.activity.queryId = owner.activity.sectionId;
        }

        // Set flag button state.
        owner.activity.flagState = owner.activity.database.getTestDao().getFlag(owner.activity.testId, owner.activity.queryId, questions.get(owner.activity.questionIndex).getQuestionId());
        // The flag comes from TestDao in either mode; state 0 disables flagButton with flag_red,
        // and any other value enables it with flag_green.
        if (owner.activity.flagState == 0) {
            owner.activity.flagButton.setEnabled(false);
            owner.activity.flagButton.setBackgroundResource(R.drawable.flag_red);
        } else {
            owner.activity.flagButton.setEnabled(true);
            owner.activity.flagButton.setBackgroundResource(R.drawable.flag_green);
        }

        // Show the detail views only if the question has a group detail and a document.
        owner.activity.groupDetail = questions.get(owner.activity.questionIndex).getQuestionTitle();

        owner.activity.documentFile = questions.get(owner.activity.questionIndex).getDirectionFileName();

        // Blank values or the literal text "null" in any case in either field hide both detail
        // layouts.
        if (owner.activity.groupDetail.trim().length() == 0 || owner.activity.documentFile.trim().length() == 0 || owner.activity.groupDetail.equalsIgnoreCase("null")
                || owner.activity.documentFile.equalsIgnoreCase("null")) {
            owner.activity.questionDetailLayout.setVisibility(View.GONE);
            owner.activity.detailLayout.setVisibility(View.GONE);
        } else {
            // isShown needs the button and all its ancestors visible; in that open state html/htm
            // files or values ending in a closing html tag are reloaded, and other kinds collapse
            // to showContentButton.
            if (owner.activity.hideContentButton.isShown()) {
                if (owner.activity.documentFile.endsWith(".html") || owner.activity.documentFile.endsWith("htm")) {
                    owner.activity.loadHtmlFile();
                } else if (owner.activity.documentFile.endsWith("</html>")) {
                    owner.activity.loadTextContent();
                } else {
                    owner.activity.hideContentButton.setVisibility(View.GONE);
                    owner.activity.detailLayout.setVisibility(View.GONE);
                    owner.activity.showContentButton.setVisibility(View.VISIBLE);
                }
            } else if (!owner.activity.hideContentButton.isShown()) {
                // When collapsed, a PDF shows its group text with showContentButton, html values
                // open at once with hideContentButton shown, and other kinds leave the views as
                // they are.
                if (owner.activity.documentFile.endsWith(".pdf")) {
                    owner.activity.questionDetailLayout.setVisibility(View.VISIBLE);

                    owner.activity.groupDetailView.setText(owner.activity.groupDetail);
                    owner.activity.showContentButton.setVisibility(View.VISIBLE);
                } else {
                    if (owner.activity.documentFile.endsWith(".html") || owner.activity.documentFile.endsWith("htm")) {
                        owner.activity.hideContentButton.setVisibility(View.VISIBLE);
                        owner.activity.loadHtmlFile();
                    } else if (owner.activity.documentFile.endsWith("</html>")) {
                        owner.activity.hideContentButton.setVisibility(View.VISIBLE);
                        owner.activity.loadTextContent();
                    }
                }
            }
        }

        // Update title view.
        if (owner.activity.testTitle.equalsIgnoreCase(questions.get(owner.activity.questionIndex).getSectionTitle()) || AppConfig.isDarkMode) {
            // A section title equal to the test title ignoring case, or dark mode, gives the test
            // title alone; otherwise "Maths" and "Algebra" give "Maths Algebra".
            owner.activity.titleView.setText(owner.activity.testTitle);
        } else {
            owner.activity.titleView.setText(owner.activity.testTitle + " " + questions.get(owner.activity.questionIndex).getSectionTitle());
        }

        // Load the saved answer state to the radio-buttons.
        String savedAnswer = "";

        if (AppConfig.isDarkMode) {
            // Read from SettingsDao in dark mode and ProgressDao otherwise, keyed by test, query,
            // question and correctCount.
            savedAnswer = owner.activity.database.getSettingsDao().getYourAnswer(owner.activity.testId,
                    owner.activity.queryId, questions.get(owner.activity.questionIndex).getQuestionId(),
                    AppConfig.correctCount);
        } else {
            savedAnswer = owner.activity.database.getProgressDao().getYourAnswer(owner.activity.testId,
                    owner.activity.queryId, questions.get(owner.activity.questionIndex).getQuestionId(),
                    AppConfig.correctCount);
        }

        // Map letter answers to option numbers.
        if (savedAnswer.equalsIgnoreCase("a")) {
            // Letters a to d in any case become 1 to 4; other values, such as "2", pass through
            // unchanged.
            savedAnswer = "1";
        } else if (savedAnswer.equalsIgnoreCase("b")) {
            savedAnswer = "2";
        } else if (savedAnswer.equalsIgnoreCase("c")) {
            savedAnswer = "3";
        } else if (savedAnswer.equalsIgnoreCase("d")) {
            savedAnswer = "4";
        }

        if (!savedAnswer.equalsIgnoreCase("")) {
            // The 1-based option becomes a 0-based button index, e.g. "d" to "4" to
            // optionButtons[3]; an empty answer checks nothing.
            owner.activity.optionButtons[Integer.parseInt(savedAnswer)-1].setChecked(true);
        }

        // Load content to display.
        owner.activity.currentText = questions.get(owner.activity.questionIndex).getQuestionFileName();

        if (AppConfig.isDarkMode) {
            final String sectionName = questions.get(owner.activity.questionIndex).getTestTitle();
            // Dark mode nests the file under a folder named by the question's test title inside
            // internalPath and records the path in visitedPaths.
            owner.activity.currentPath = owner.activity.internalPath + "/" + sectionName + "/" + owner.activity.currentText;
            owner.activity.visitedPaths.add(owner.activity.currentPath);
        } else {
            owner.activity.currentPath = owner.activity.sectionPath + "/" + owner.activity.currentText;
        }

        // Update question count display.
        owner.activity.questionCountView.setText("  Q: " + (owner.activity.questionIndex+1) + "/" + questions.size());

        // Remove any previous content view.
        owner.activity.pdfLayout.removeAllViews();

        // Load a viewer for non-PDF content.
        if (!owner.activity.currentPath.endsWith(".pdf")) {
            // Only non-PDF paths get a loader: .html or .htm goes to loadPdfViewer and anything
            // else to loadTextDocument.
            if (owner.activity.currentPath.endsWith(".html") || owner.activity.currentPath.endsWith(".htm")) {
                owner.activity.loadPdfViewer();
            } else {
                owner.activity.loadTextDocument();
            }
        }
    }
}
