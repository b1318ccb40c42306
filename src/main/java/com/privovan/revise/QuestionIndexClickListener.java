/*
 * Handles a tap on a question number in the test screen. It first stores the shown question's
 * answer state, then either shows the tapped question or, when the last question is tapped from
 * the last, opens the summary screen. All state lives on the ReviseWisePDFActivity passed in and
 * in its static questionList: the listener reads questionIndex, rewrites bookSectionId,
 * questionIndex, path and description fields, and calls the activity's display methods. Answers
 * are kept through the app's DAOs, keyed by testId, bookSectionId, question id and
 * AppConfig.correctCount, and AppConfig.isDarkMode picks SettingsDao and AttemptDao over
 * ProgressDao and TestDao.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ctet.revise.R;
import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;

//Saves the current question's answer state and moves to the question at the given index
final class QuestionIndexClickListener implements View.OnClickListener {
    /**
     * Screen whose public fields, views and DAOs the click reads and rewrites; the listener keeps
     * no state of its own besides the target index.
     */
    final ReviseWisePDFActivity activity;
    /**
     * Zero-based position in questionList of the question to show; for example index 4 is later
     * shown as question 5.
     */
    final int index;

    /**
     * Binds the listener to one target position; nothing about the index is checked until the
     * click.
     */
    QuestionIndexClickListener(ReviseWisePDFActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * The first branch runs while the current question is not the last one. The second runs only
     * when it is the last and index is also the last. The code after both branches runs when either
     * branch ran, even when the summary was started, and onClick returns when neither matched. index is not
     * range-checked and must lie in 0..size-1, or the get(index) calls throw.
     */
    @Override
    public final void onClick(View view) {
        //Each individual question is like the page of an electronic book
        if (activity.questionIndex < ReviseWisePDFActivity.questionList.size() - 1) {
            // With sectionIdsArray set, the row is keyed by the section of the question being
            // left; otherwise every question shares the screen's single sectionId. This must run
            // before the DAO calls, which all key by bookSectionId.
            if (activity.sectionIdsArray != null) {
                activity.bookSectionId = ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSectionId();
            } else {
                activity.bookSectionId = activity.sectionId;
            }
            //An answer already stored for the current question is updated, otherwise it is stored as deferred
            if (activity.app.getProgressDao().hasAnswerRecord(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
                // The three updates use the same four-part key: testId, section, the current
                // question's id and AppConfig.correctCount.
                activity.app.getProgressDao().updateAnswer(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                activity.app.getProgressDao().updateAnswerStatus(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                activity.app.getProgressDao().updateAnswerTime(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
            }
            else if (!activity.app.getSettingsDao().hasReport(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
                // A new row is written only when neither store has one. With isDarkMode it goes to
                // SettingsDao with the position as text and the shown path; otherwise it goes to
                // ProgressDao with hint file, timestamp and option count.
                if (AppConfig.isDarkMode) {
                    activity.app.getSettingsDao().insertReport(activity.testId, activity.testBookId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), activity.elapsedMs, "", ReviseWisePDFActivity.questionList.get(activity.questionIndex).getAnswer(), 0, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getCategory(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getDifficultyLevel(), "" + activity.questionIndex, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getMarks(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionFileName(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSolutionFileName(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getKeywords(), "defer", AppConfig.correctCount, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getProficiency(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSkill(), activity.currentPath);
                } else {
                    String selectedText;
                    // A null proficiency is stored as an empty string in the ProgressDao row.
                    if (ReviseWisePDFActivity.questionList.get(activity.questionIndex).getProficiency() != null) {
                        selectedText = ReviseWisePDFActivity.questionList.get(activity.questionIndex).getProficiency();
                    } else {
                        selectedText = "";
                    }
                    // The row copies the current question's metadata and the time elapsedMs, and
                    // is marked "defer".
                    activity.app.getProgressDao().insertRecord(activity.testId, activity.testBookId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), activity.elapsedMs, "", ReviseWisePDFActivity.questionList.get(activity.questionIndex).getAnswer(), 0, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getCategory(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getDifficultyLevel(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getHintFileName(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getMarks(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionFileName(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSolutionFileName(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getKeywords(), "defer", AppConfig.correctCount, selectedText, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSkill(), activity.dateTimeStamp, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getNoOfOptions());
                }
            }
            // The save above reads questionIndex, so it must happen before questionIndex moves
            // here; from this line on, questionIndex and index name the tapped question.
            activity.notes = "";
            activity.questionIndex = index;
            // The title bar shows the test title when the question's section title equals it
            // (ignoring case) or isDarkMode is set; otherwise it shows the section title.
            if (activity.testTitle.equalsIgnoreCase(ReviseWisePDFActivity.questionList.get(index).getSectionTitle()) || AppConfig.isDarkMode) {
                activity.titleTextView.setText(activity.testTitle);
            } else {
                activity.titleTextView.setText(ReviseWisePDFActivity.questionList.get(index).getSectionTitle());
            }
            activity.htmlContent = ReviseWisePDFActivity.questionList.get(index).getQuestionFileName();
            activity.questionType = ReviseWisePDFActivity.questionList.get(index).getSolutionFileName();
            // With isDarkMode the question file lies under internalPath, in a folder named by the
            // question's getTestTitle, and each shown path is appended to recordedPaths. That list
            // later goes to the summary as pdflist, and revisiting a question appends its path
            // again. Otherwise the file lies under sectionPath.
            if (AppConfig.isDarkMode) {
                String sctionname = ReviseWisePDFActivity.questionList.get(activity.questionIndex).getTestTitle();
                activity.currentPath = activity.internalPath + "/" + sctionname + "/" + activity.htmlContent;
                activity.recordedPaths.add(activity.currentPath);
            } else {
                activity.currentPath = activity.sectionPath + "/" + activity.htmlContent;
            }
            // The counter is one-based: index 4 in a list of 20 shows "  Q: 5/20".
            activity.questionCountView.setText("  Q: " + (index + 1) + "/" + ReviseWisePDFActivity.questionList.size());
            activity.marksTextView.setText("Marks: " + ReviseWisePDFActivity.questionList.get(activity.questionIndex).getMarks());
            // sectionMap is keyed by one-based question number, so a section starting at question
            // 6 is announced when index 5 is shown.
            if (activity.sectionMap != null && activity.sectionMap.containsKey(index + 1)) {
                Toast.makeText(activity, "Section " + ((String) activity.sectionMap.get(Integer.valueOf(index + 1))) + " starts.", Toast.LENGTH_LONG).show();
            }
            // The previous page is always cleared. A path ending in .pdf adds nothing here, .html
            // or .htm goes to showPdfContent, and any other ending goes to showInlineText.
            activity.pdfContainer.removeAllViews();
            if (!activity.currentPath.endsWith(".pdf")) {
                if (activity.currentPath.endsWith(".html") || activity.currentPath.endsWith(".htm")) {
                    activity.showPdfContent();
                } else {
                    activity.showInlineText();
                }
            }
            // The option views are rebuilt for the tapped question's option count before the
            // stored answer is restored at the end of onClick.
            activity.setupOptions(ReviseWisePDFActivity.questionList.get(index).getNoOfOptions());
            activity.groupDetail = ReviseWisePDFActivity.questionList.get(index).getQuestionTitle();
            activity.contentFileName = ReviseWisePDFActivity.questionList.get(index).getDirectionFileName();
            // Title and direction file name must be non-null, or trim throws. An empty value, or
            // the text "null", in either one hides both the detail and description layouts.
            if (activity.groupDetail.trim().length() == 0 || activity.contentFileName.trim().length() == 0 || activity.groupDetail.equalsIgnoreCase("null") || activity.contentFileName.equalsIgnoreCase("null")) {
                activity.detailLayout.setVisibility(View.GONE);
                activity.descriptionLayout.setVisibility(View.GONE);
            } else if (activity.hideContentButton.isShown()) {
                // While hideContentButton is shown, an html or text direction is redrawn in place;
                // endsWith("htm") also matches .html. A pdf direction instead hides the
                // description and offers showContentButton.
                if (activity.contentFileName.endsWith(".html") || activity.contentFileName.endsWith("htm")) {
                    activity.showHtmlDescription();
                } else if (activity.contentFileName.endsWith(".pdf")) {
                    activity.hideContentButton.setVisibility(View.GONE);
                    activity.descriptionLayout.setVisibility(View.GONE);
                    activity.showContentButton.setVisibility(View.VISIBLE);
                } else {
                    activity.showTextDescription();
                }
            } else if (!activity.hideContentButton.isShown()) {
                // While hideContentButton is hidden, a pdf direction shows only its title in
                // detailLayout plus showContentButton. An html or text direction reveals
                // hideContentButton and draws the description.
                if (activity.contentFileName.endsWith(".pdf")) {
                    activity.detailLayout.setVisibility(View.VISIBLE);
                    activity.groupDetailView.setText(activity.groupDetail);
                    activity.showContentButton.setVisibility(View.VISIBLE);
                } else if (activity.contentFileName.endsWith(".html") || activity.contentFileName.endsWith("htm")) {
                    activity.hideContentButton.setVisibility(View.VISIBLE);
                    activity.showHtmlDescription();
                } else {
                    activity.hideContentButton.setVisibility(View.VISIBLE);
                    activity.showTextDescription();
                }
            }
        } else if (index == ReviseWisePDFActivity.questionList.size() - 1) {
            //Last question: save its state and then open the summary screen
            activity.htmlContent = ReviseWisePDFActivity.questionList.get(index).getQuestionFileName();
            activity.questionType = ReviseWisePDFActivity.questionList.get(index).getSolutionFileName();
            // This branch is reached only when questionIndex is already at the last position and
            // the last index is tapped, so the question at index is also the one being saved.
            // questionIndex itself is not changed here.
            if (activity.sectionIdsArray != null) {
                activity.bookSectionId = ReviseWisePDFActivity.questionList.get(index).getSectionId();
            } else {
                activity.bookSectionId = activity.sectionId;
            }
            // Here only answer and status are updated on an existing row, and a new row is written
            // with 0L as its time.
            if (activity.app.getProgressDao().hasAnswerRecord(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(index).getQuestionId(), AppConfig.correctCount)) {
                activity.app.getProgressDao().updateAnswer(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(index).getQuestionId(), AppConfig.correctCount);
                activity.app.getProgressDao().updateAnswerStatus(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(index).getQuestionId(), AppConfig.correctCount);
            }
            else if (!activity.app.getSettingsDao().hasReport(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(index).getQuestionId(), AppConfig.correctCount)) {
                if (AppConfig.isDarkMode) {
                    activity.app.getSettingsDao().insertReport(activity.testId, activity.testBookId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(index).getQuestionId(), 0L, "", ReviseWisePDFActivity.questionList.get(index).getAnswer(), 0, ReviseWisePDFActivity.questionList.get(index).getCategory(), ReviseWisePDFActivity.questionList.get(index).getDifficultyLevel(), "" + index, ReviseWisePDFActivity.questionList.get(index).getMarks(), ReviseWisePDFActivity.questionList.get(index).getQuestionFileName(), ReviseWisePDFActivity.questionList.get(index).getSolutionFileName(), ReviseWisePDFActivity.questionList.get(index).getKeywords(), "defer", AppConfig.correctCount, ReviseWisePDFActivity.questionList.get(index).getProficiency(), ReviseWisePDFActivity.questionList.get(index).getSkill(), activity.currentPath);
                } else {
                    activity.app.getProgressDao().insertRecord(activity.testId, activity.testBookId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(index).getQuestionId(), 0L, "", ReviseWisePDFActivity.questionList.get(index).getAnswer(), 0, ReviseWisePDFActivity.questionList.get(index).getCategory(), ReviseWisePDFActivity.questionList.get(index).getDifficultyLevel(), ReviseWisePDFActivity.questionList.get(index).getHintFileName(), ReviseWisePDFActivity.questionList.get(index).getMarks(), ReviseWisePDFActivity.questionList.get(index).getQuestionFileName(), ReviseWisePDFActivity.questionList.get(index).getSolutionFileName(), ReviseWisePDFActivity.questionList.get(index).getKeywords(), "defer", AppConfig.correctCount, ReviseWisePDFActivity.questionList.get(index).getProficiency(), ReviseWisePDFActivity.questionList.get(index).getSkill(), activity.dateTimeStamp, ReviseWisePDFActivity.questionList.get(index).getNoOfOptions());
                }
            }
            // The direction title and file are refreshed with the same null and "null" rules as in
            // the first branch, before the summary starts.
            activity.notes = "";
            activity.groupDetail = ReviseWisePDFActivity.questionList.get(index).getQuestionTitle();
            activity.contentFileName = ReviseWisePDFActivity.questionList.get(index).getDirectionFileName();
            if (activity.groupDetail.trim().length() == 0 || activity.contentFileName.trim().length() == 0 || activity.groupDetail.equalsIgnoreCase("null") || activity.contentFileName.equalsIgnoreCase("null")) {
                activity.detailLayout.setVisibility(View.GONE);
                activity.descriptionLayout.setVisibility(View.GONE);
            } else if (activity.hideContentButton.isShown()) {
                if (activity.contentFileName.endsWith(".html") || activity.contentFileName.endsWith("htm")) {
                    activity.showHtmlDescription();
                } else if (activity.contentFileName.endsWith(".pdf")) {
                    activity.hideContentButton.setVisibility(View.GONE);
                    activity.descriptionLayout.setVisibility(View.GONE);
                    activity.showContentButton.setVisibility(View.VISIBLE);
                } else {
                    activity.showTextDescription();
                }
            } else if (!activity.hideContentButton.isShown()) {
                if (activity.contentFileName.endsWith(".pdf")) {
                    activity.detailLayout.setVisibility(View.VISIBLE);
                    activity.groupDetailView.setText(activity.groupDetail);
                    activity.showContentButton.setVisibility(View.VISIBLE);
                } else if (activity.contentFileName.endsWith(".html") || activity.contentFileName.endsWith("htm")) {
                    activity.hideContentButton.setVisibility(View.VISIBLE);
                    activity.showHtmlDescription();
                } else {
                    activity.hideContentButton.setVisibility(View.VISIBLE);
                    activity.showTextDescription();
                }
            }
            //Open the summary screen after the last question
            Intent intent = new Intent(activity, ReviseWiseBeforeSummary.class);
            // secId is sent only for a non-empty sectionIdsArray, and IdsOfTheTestForQuestions
            // only when questionIds is non-null, so in the other cases the summary finds the extra
            // absent.
            if (!(activity.sectionIdsArray == null || activity.sectionIdsArray.length == 0)) {
                intent.putExtra("secId", activity.sectionIdsArray);
            }
            intent.putExtra("testBookId", activity.testBookId);
            intent.putExtra("test_title", activity.testTitle);
            intent.putExtra("clickable", true);
            intent.putExtra("testMarks", activity.totalMarks);
            intent.putExtra("sectionPath", activity.sectionPath);
            intent.putExtra("testId", activity.testId);
            intent.putExtra("sectionId", activity.sectionId);
            // msElapsed carries timer.getBase(), the chronometer's base value, under that key.
            intent.putExtra("msElapsed", activity.timer.getBase());
            intent.putExtra("sectionPathArray", activity.sectionPaths);
            intent.putExtra("testIdArray", activity.testIds);
            intent.putExtra("internalmemorypath", activity.internalPath);
            intent.putStringArrayListExtra("pdflist", activity.recordedPaths);
            if (activity.questionIds != null) {
                intent.putExtra("IdsOfTheTestForQuestions", activity.questionIds);
            }
            // Request code 1 identifies the summary's result when this activity gets it back.
            // Starting the activity does not end onClick: the code below still restores the last
            // question's answer and flag.
            activity.startActivityForResult(intent, 1);
        } else {
            return;
        }
        // questionId, the saved option and the flag state are read for the question at index
        // whenever one of the branches above ran.
        activity.questionId = ReviseWisePDFActivity.questionList.get(index).getQuestionId();
        String selectedValue;
        if (AppConfig.isDarkMode) {
            // The answer is read from the same store and with the same key used when saving. The
            // result must not be null, since equalsIgnoreCase is called on it below.
            selectedValue = activity.app.getSettingsDao().getYourAnswer(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(index).getQuestionId(), AppConfig.correctCount);
        } else {
            selectedValue = activity.app.getProgressDao().getYourAnswer(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(index).getQuestionId(), AppConfig.correctCount);
        }
        //Stored option letters map to the 1-based option number
        if (selectedValue.equalsIgnoreCase("a")) {
            selectedValue = "1";
        } else if (selectedValue.equalsIgnoreCase("b")) {
            selectedValue = "2";
        } else if (selectedValue.equalsIgnoreCase("c")) {
            selectedValue = "3";
        } else if (selectedValue.equalsIgnoreCase("d")) {
            selectedValue = "4";
        }
        // "" means nothing is selected. Any other value must be a number from 1 to
        // optionButtons.length, or parseInt or the array index throws. For example, "c" becomes
        // "3" and checks optionButtons[2].
        // A numeric question shows its stored value in the numeric field instead.
        if (ReviseWisePDFActivity.questionList.get(index).getNoOfOptions() == 0) {
            // The text is set even when it is "", which clears any value left from the previous
            // question.
            activity.numericEditText.setText(selectedValue);
        } else if (!selectedValue.equalsIgnoreCase("")) {
            activity.radioButton[Integer.parseInt(selectedValue) - 1].setChecked(true);
        }
        if (AppConfig.isDarkMode) {
            // The flag is read by questionId, which was just set to the tapped question, from
            // AttemptDao with isDarkMode and from TestDao otherwise.
            activity.flagState = activity.app.getAttemptDao().getFlag(activity.testId, activity.bookSectionId, activity.questionId);
        } else {
            activity.flagState = activity.app.getTestDao().getFlag(activity.testId, activity.bookSectionId, activity.questionId);
        }
        // A flag value of 0 paints the red flag and leaves the button's enabled state as it was;
        // any other value enables the button and paints it green.
        if (activity.flagState == 0) {
            activity.flagButton.setBackgroundResource(R.drawable.flag_red);
            return;
        }
        activity.flagButton.setEnabled(true);
        activity.flagButton.setBackgroundResource(R.drawable.flag_green);
    }
}
