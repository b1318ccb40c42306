/*
 * Steps the shared question list back by one on click, after saving a deferred record for the
 * question being left, then redraws the activity for the earlier question. All state lives in
 * activity fields and the static questions list, read at activity.questionIndex, and
 * AppConfig.isDarkMode picks the DAOs and the path layout throughout. The save must run before
 * questionIndex is decremented, because it reads the question at the old index and
 * activity.currentReference. The answer and flag restore at the end runs even when the step-back
 * guard fails, and then acts on the unchanged index.
 */
package com.privovan.revise;

import static com.privovan.revise.ReviseWisePDFCustomActivity.questions;

import android.view.View;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

final class NextQuestionListener4 implements View.OnClickListener {
    final ReviseWisePDFCustomActivity activity;
    /**
     * Folder prefix for question files when AppConfig.isDarkMode is off; the file name is appended
     * after a slash.
     */
    final String basePath;

    NextQuestionListener4(ReviseWisePDFCustomActivity activity, String basePath) {
        this.activity = activity;
        this.basePath = basePath;
    }

    /**
     * With 20 questions the guard admits indexes 1 to 19; at index 0 nothing is saved or moved,
     * and only the answer and flag for question 0 are re-read.
     */
    @Override
    public final void onClick(View view) {
        // Step back only when the current question index is valid.
        if (activity.questionIndex > 0 && activity.questionIndex <= (questions.size() - 1)) {
            // Determine current queryId
            if (activity.sectionIdsArray != null) {
                // With a section id array each question carries its own section id; otherwise the
                // whole test uses activity.sectionId. This queryId keys the record lookups that
                // follow.
                activity.queryId = questions.get(activity.questionIndex).getSectionId();
            } else {
                activity.queryId = activity.sectionId;
            }

            // Update the records for the currently displayed question.
            if (activity.database.getProgressDao().hasAnswerRecord(activity.testId, activity.queryId,
                    questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
                // An existing answer row for this question and attempt (correctCount) counts one
                // more visit, and nothing is inserted in this case.
                activity.database.getProgressDao().updateAnswer(activity.testId, activity.queryId,
                        questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                activity.currentReference = "";
            } else {
                // Reached when ProgressDao has no answer row; a row is inserted only if
                // SettingsDao also has no report for the same test, query, question and
                // correctCount.
                if (!activity.database.getSettingsDao().hasReport(activity.testId, activity.queryId,
                        questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
                    if (AppConfig.isDarkMode) {
                        // This SettingsDao insert passes the displayed index as text where the
                        // other branch passes the hint file name, and ends with currentPath; both
                        // write 0L, 0 and status "defer".
                        activity.database.getSettingsDao().insertReport(activity.testId, activity.testBookId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), 0L,
                                activity.currentReference, questions.get(activity.questionIndex).getAnswer(), 0, questions.get(activity.questionIndex).getCategory(),
                                questions.get(activity.questionIndex).getDifficultyLevel(), activity.questionIndex + "", questions.get(activity.questionIndex).getMarks(), questions.get(activity.questionIndex).getQuestionFileName(),
                                questions.get(activity.questionIndex).getSolutionFileName(), questions.get(activity.questionIndex).getKeywords(), "defer", AppConfig.correctCount,
                                questions.get(activity.questionIndex).getProficiency(), questions.get(activity.questionIndex).getSkill(), activity.currentPath);
                    } else {
                        // Proficiency goes in as the explanation with null replaced by an empty
                        // string; the branch above passes it unchanged. This insert ends with
                        // dateString and the option count.
                        String explanation = "";
                        if (questions.get(activity.questionIndex).getProficiency() != null) {
                            explanation = questions.get(activity.questionIndex).getProficiency();
                        }

                        activity.database.getProgressDao().insertRecord(activity.testId, activity.testBookId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), 0L,
                                activity.currentReference, questions.get(activity.questionIndex).getAnswer(), 0, questions.get(activity.questionIndex).getCategory(),
                                questions.get(activity.questionIndex).getDifficultyLevel(), questions.get(activity.questionIndex).getHintFileName(), questions.get(activity.questionIndex).getMarks(), questions.get(activity.questionIndex).getQuestionFileName(),
                                questions.get(activity.questionIndex).getSolutionFileName(), questions.get(activity.questionIndex).getKeywords(), "defer", AppConfig.correctCount,
                                explanation, questions.get(activity.questionIndex).getSkill(), activity.dateString, questions.get(activity.questionIndex).getNoOfOptions());
                    }
                }

                // Cleared only after the insert above has used currentReference.
                activity.currentReference = "";
            }

            // Every read below now sees the earlier question; for example, index 5 becomes 4.
            --activity.questionIndex;

            // Update the title view.
            if (activity.testTitle.equalsIgnoreCase(questions.get(activity.questionIndex).getSectionTitle()) || AppConfig.isDarkMode) {
                // A section title equal to the test title ignoring case, or dark mode, shows the
                // test title alone; otherwise both are joined by a space, e.g. "Physics" and
                // "Optics" give "Physics Optics".
                activity.titleView.setText(activity.testTitle);
            } else {
                activity.titleView.setText(activity.testTitle + " " + questions.get(activity.questionIndex).getSectionTitle());
            }

            // Load content to display.
            activity.currentText = questions.get(activity.questionIndex).getQuestionFileName();
            activity.currentSolution = questions.get(activity.questionIndex).getSolutionFileName();

            if (AppConfig.isDarkMode) {
                final String sectionName = questions.get(activity.questionIndex).getTestTitle();
                // Dark mode nests the file under a folder named by the question's test title
                // inside internalPath and records the path in visitedPaths; otherwise basePath
                // from the constructor is used.
                activity.currentPath = activity.internalPath + "/" + sectionName + "/" +activity.currentText;
                activity.visitedPaths.add(activity.currentPath);
            } else {
                activity.currentPath = basePath + "/" + activity.currentText;
            }

            // Update question count display.
            activity.questionCountView.setText("  Q: " + (activity.questionIndex+1) + "/" + questions.size());

            // sectionQuestionMap is keyed by 1-based question number, so the toast shows when the
            // question now displayed, questionIndex+1, opens a section.
            if (activity.sectionQuestionMap != null && activity.sectionQuestionMap.containsKey(activity.questionIndex+1)) {
                Toast.makeText(activity, "Section " + activity.sectionQuestionMap.get(activity.questionIndex+1) + " starts.", Toast.LENGTH_LONG).show();
            }

            // Remove any previous content view.
            activity.pdfLayout.removeAllViews();

            // Load a viewer for non-PDF content.
            if (!activity.currentPath.endsWith(".pdf")) {
                // Only non-PDF paths get a loader here: .html or .htm goes to loadPdfViewer and
                // anything else to loadTextDocument.
                if (activity.currentPath.endsWith(".html") || activity.currentPath.endsWith(".htm")) {
                    activity.loadPdfViewer();
                } else {
                    activity.loadTextDocument();
                }
            }

            // Runs before the saved answer below is checked, so that check applies to the buttons
            // as left by setupOptionButtons.
            activity.setupOptionButtons();

            // Show the detail views only if the question has a group detail and a document.
            activity.groupDetail = questions.get(activity.questionIndex).getQuestionTitle();
            activity.documentFile = questions.get(activity.questionIndex).getDirectionFileName();

            // Blank values and the literal text "null" in any case both count as absent; either
            // one missing hides both detail layouts.
            if (activity.groupDetail.trim().length() == 0 || activity.documentFile.trim().length() == 0 || activity.groupDetail.equalsIgnoreCase("null")
                    || activity.documentFile.equalsIgnoreCase("null")) {
                activity.questionDetailLayout.setVisibility(View.GONE);
                activity.detailLayout.setVisibility(View.GONE);
            } else {
                // isShown is true only when the button and all its ancestors are visible. In that
                // open state an html/htm file or a value ending in a closing html tag is reloaded,
                // and any other kind collapses to showContentButton.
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
                    // Collapsed state: a PDF shows just the group text and showContentButton, html
                    // values open at once with hideContentButton shown, and other kinds change
                    // nothing.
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

        // Update questionId with current question's ID from the 'questions' list.
        activity.questionId = questions.get(activity.questionIndex).getQuestionId();
        // Set outside the guard so the answer and flag lookups have a queryId even when no step
        // back happened.
        activity.queryId = activity.sectionIdsArray != null ? questions.get(activity.questionIndex).getSectionId() : activity.sectionId;
        String savedAnswer = "";
        if (AppConfig.isDarkMode) {
            // SettingsDao in dark mode, ProgressDao otherwise, keyed by test, query, question and
            // correctCount.
            savedAnswer = activity.database.getSettingsDao().getYourAnswer(activity.testId,
                    activity.queryId, questions.get(activity.questionIndex).getQuestionId(),
                    AppConfig.correctCount);
        } else {
            savedAnswer = activity.database.getProgressDao().getYourAnswer(activity.testId,
                    activity.queryId, questions.get(activity.questionIndex).getQuestionId(),
                    AppConfig.correctCount);
        }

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

        // Letters a to d in any case became 1 to 4 and other values pass through; the 1-based
        // option becomes a 0-based button, e.g. "c" to "3" to optionButtons[2]. An empty answer
        // checks nothing.
        if (!savedAnswer.equalsIgnoreCase("")) {
            activity.optionButtons[Integer.parseInt(savedAnswer)-1].setChecked(true);
        }

        if (AppConfig.isDarkMode) {
            // Dark mode reads the flag from AttemptDao, otherwise from TestDao; state 0 disables
            // flagButton with flag_red, and any other value enables it with flag_green.
            activity.flagState = activity.database.getAttemptDao().getFlag(activity.testId, activity.queryId, activity.questionId);
        } else {
            activity.flagState = activity.database.getTestDao().getFlag(activity.testId, activity.queryId, activity.questionId);
        }

        if (activity.flagState == 0)
        {
            activity.flagButton.setEnabled(false);
            activity.flagButton.setBackgroundResource(R.drawable.flag_red);
        }
        else
        {
            activity.flagButton.setEnabled(true);
            activity.flagButton.setBackgroundResource(R.drawable.flag_green);
        }
    }
}
