/*
 * Handles a tap on the next-question control of the question viewer. It reads and writes shared
 * state on the owning activity: the static question list, the current index, ids, paths and views.
 * For the question being left, it first stores or refreshes an answer row through the database
 * DAOs, choosing the settings or progress tables by AppConfig.isDarkMode. Before the last question
 * it advances the index and loads the next question and its direction panel. On the last question
 * it instead starts the summary screen for a result. Both paths then restore the saved option
 * choice and the flag button for whatever index is current.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

/**
 * Click listener holding the activity whose fields it reads and mutates directly, so it must only
 * be attached while that activity and its views are alive.
 */
final class NextQuestionClickListener2 implements View.OnClickListener {
    /**
     * Owning screen; every question, id, view and DAO access goes through its fields.
     */
    final ReviseWisePDFCustomActivity activity;
    /**
     * Folder prefix for question files, used only when AppConfig.isDarkMode is false; dark mode
     * builds paths from the activity's internalPath instead.
     */
    final String basePath;

    /**
     * Stores both references unchanged; basePath is later joined with "/" and a question file
     * name.
     */
    NextQuestionClickListener2(ReviseWisePDFCustomActivity activity, String basePath) {
        this.activity = activity;
        this.basePath = basePath;
    }

    /**
     * Three stages: save the current question, move or finish, then restore the answer and flag
     * for the index now current. The restore stage runs after either branch, so on the last
     * question it works on that same last question.
     */
    @Override
    public final void onClick(View v) {
        Button button;
        String selectedOption;
        if (this.activity.questionIndex < ReviseWisePDFCustomActivity.questions.size() - 1) {
            // With several sections each question carries its own section id; with one section the
            // activity's single sectionId is used.
            if (this.activity.sectionIdsArray != null) {
                this.activity.queryId = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSectionId();
            } else {
                this.activity.queryId = this.activity.sectionId;
            }
            // Every DAO call below uses the same key of test id, section id, question id and
            // AppConfig.correctCount, so queryId must be set first.
            if (this.activity.database.getProgressDao().hasAnswerRecord(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
                // An existing answer row is refreshed in three steps (answer, status, time); the
                // last-question branch performs only the first two.
                this.activity.database.getProgressDao().updateAnswer(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                this.activity.database.getProgressDao().updateAnswerStatus(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                this.activity.database.getProgressDao().updateAnswerTime(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount);
            } else if (!this.activity.database.getSettingsDao().hasReport(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
                // Dark mode writes a report row that keeps the question index as text and the
                // current file path. Otherwise a progress row keeps the hint file, date string and
                // option count. Both are tagged "defer".
                if (AppConfig.isDarkMode) {
                    this.activity.database.getSettingsDao().insertReport(this.activity.testId, this.activity.testBookId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), this.activity.lastTimestamp, "", ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getAnswer(), 0, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getCategory(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getDifficultyLevel(), "" + this.activity.questionIndex, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getMarks(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionFileName(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSolutionFileName(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getKeywords(), "defer", AppConfig.correctCount, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getProficiency(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSkill(), this.activity.currentPath);
                } else {
                    this.activity.database.getProgressDao().insertRecord(this.activity.testId, this.activity.testBookId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), this.activity.lastTimestamp, "", ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getAnswer(), 0, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getCategory(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getDifficultyLevel(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getHintFileName(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getMarks(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionFileName(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSolutionFileName(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getKeywords(), "defer", AppConfig.correctCount, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getProficiency() != null ? ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getProficiency() : "", ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSkill(), this.activity.dateString, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getNoOfOptions());
                }
            }
            // Saving must finish before this increment, since every questions.get call above reads
            // questionIndex and would otherwise target the next question.
            this.activity.currentReference = "";
            this.activity.questionIndex++;
            // The section title is appended only when it differs, ignoring case, from the test
            // title and dark mode is off: test "Maths" with section "Algebra" shows "Maths
            // Algebra".
            if (this.activity.testTitle.equalsIgnoreCase(ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSectionTitle()) || AppConfig.isDarkMode) {
                this.activity.titleView.setText(this.activity.testTitle);
            } else {
                this.activity.titleView.setText(this.activity.testTitle + " " + ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSectionTitle());
            }
            this.activity.currentText = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionFileName();
            this.activity.currentSolution = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSolutionFileName();
            // Dark mode resolves files under internalPath, in a folder named by the question's own
            // getTestTitle, and records each path opened; that list is sent as "pdflist" to the
            // summary screen.
            if (AppConfig.isDarkMode) {
                String folderName = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getTestTitle();
                this.activity.currentPath = this.activity.internalPath + "/" + folderName + "/" + this.activity.currentText;
                this.activity.visitedPaths.add(this.activity.currentPath);
            } else {
                this.activity.currentPath = this.basePath + "/" + this.activity.currentText;
            }
            // Shows a 1-based position: moving to index 3 of 10 questions displays "  Q: 4/10".
            this.activity.questionCountView.setText("  Q: " + (this.activity.questionIndex + 1) + "/" + ReviseWisePDFCustomActivity.questions.size());
            // sectionQuestionMap is keyed by 1-based question number, so the toast fires when the
            // question just reached opens a new section.
            if (this.activity.sectionQuestionMap != null && this.activity.sectionQuestionMap.containsKey(Integer.valueOf(this.activity.questionIndex + 1))) {
                ReviseWisePDFCustomActivity reviseWisePDFCustomActivity = this.activity;
                Toast.makeText(reviseWisePDFCustomActivity, "Section " + this.activity.sectionQuestionMap.get(Integer.valueOf(this.activity.questionIndex + 1)) + " starts.", Toast.LENGTH_LONG).show();
            }
            // The content area is cleared before any new view is loaded, so the previous question
            // does not remain on screen.
            this.activity.pdfLayout.removeAllViews();
            // The suffix picks the loader: ".html" or ".htm" goes to loadPdfViewer, and any other
            // non-".pdf" suffix goes to loadTextDocument; a ".pdf" path calls neither here.
            if (!this.activity.currentPath.endsWith(".pdf")) {
                if (this.activity.currentPath.endsWith(".html") || this.activity.currentPath.endsWith(".htm")) {
                    this.activity.loadPdfViewer();
                } else {
                    this.activity.loadTextDocument();
                }
            }
            this.activity.setupOptionButtons();
            this.activity.groupDetail = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionTitle();
            this.activity.documentFile = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getDirectionFileName();
            // The direction panel is hidden when either its title or its file is blank or the
            // literal text "null", as stored values may hold that word.
            if (this.activity.groupDetail.trim().length() == 0 || this.activity.documentFile.trim().length() == 0 || this.activity.groupDetail.equalsIgnoreCase("null") || this.activity.documentFile.equalsIgnoreCase("null")) {
                this.activity.questionDetailLayout.setVisibility(View.GONE);
                this.activity.detailLayout.setVisibility(View.GONE);
            } else if (this.activity.hideContentButton.isShown()) {
                // The second test matches any name ending in "htm", which also covers ".html".
                if (this.activity.documentFile.endsWith(".html") || this.activity.documentFile.endsWith("htm")) {
                    this.activity.loadHtmlFile();
                } else if (this.activity.documentFile.endsWith(".pdf")) {
                    this.activity.hideContentButton.setVisibility(View.GONE);
                    this.activity.detailLayout.setVisibility(View.GONE);
                    button = this.activity.showContentButton;
                    button.setVisibility(View.VISIBLE);
                } else {
                    this.activity.loadTextContent();
                }
            } else if (!this.activity.hideContentButton.isShown()) {
                if (this.activity.documentFile.endsWith(".pdf")) {
                    this.activity.questionDetailLayout.setVisibility(View.VISIBLE);
                    this.activity.groupDetailView.setText(this.activity.groupDetail);
                    button = this.activity.showContentButton;
                    button.setVisibility(View.VISIBLE);
                } else if (this.activity.documentFile.endsWith(".html") || this.activity.documentFile.endsWith("htm")) {
                    this.activity.hideContentButton.setVisibility(View.VISIBLE);
                    this.activity.loadHtmlFile();
                } else {
                    this.activity.hideContentButton.setVisibility(View.VISIBLE);
                    this.activity.loadTextContent();
                }
            }
        } else if (this.activity.questionIndex == ReviseWisePDFCustomActivity.questions.size() - 1) {
            this.activity.currentText = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionFileName();
            this.activity.currentSolution = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSolutionFileName();
            if (this.activity.sectionIdsArray != null) {
                this.activity.queryId = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSectionId();
            } else {
                this.activity.queryId = this.activity.sectionId;
            }
            // Same save rules as the advancing branch, except the answer time is not updated and
            // inserts pass 0L where that branch passes lastTimestamp.
            if (this.activity.database.getProgressDao().hasAnswerRecord(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
                this.activity.database.getProgressDao().updateAnswer(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                this.activity.database.getProgressDao().updateAnswerStatus(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount);
            } else if (!this.activity.database.getSettingsDao().hasReport(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
                if (AppConfig.isDarkMode) {
                    this.activity.database.getSettingsDao().insertReport(this.activity.testId, this.activity.testBookId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), 0L, "", ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getAnswer(), 0, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getCategory(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getDifficultyLevel(), "" + this.activity.questionIndex, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getMarks(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionFileName(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSolutionFileName(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getKeywords(), "defer", AppConfig.correctCount, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getProficiency(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSkill(), this.activity.currentPath);
                } else {
                    this.activity.database.getProgressDao().insertRecord(this.activity.testId, this.activity.testBookId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), 0L, "", ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getAnswer(), 0, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getCategory(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getDifficultyLevel(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getHintFileName(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getMarks(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionFileName(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSolutionFileName(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getKeywords(), "defer", AppConfig.correctCount, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getProficiency(), ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSkill(), this.activity.dateString, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getNoOfOptions());
                }
            }
            this.activity.currentReference = "";
            this.activity.groupDetail = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionTitle();
            this.activity.documentFile = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getDirectionFileName();
            if (this.activity.groupDetail.trim().length() == 0 || this.activity.documentFile.trim().length() == 0 || this.activity.groupDetail.equalsIgnoreCase("null") || this.activity.documentFile.equalsIgnoreCase("null")) {
                this.activity.questionDetailLayout.setVisibility(View.GONE);
                this.activity.detailLayout.setVisibility(View.GONE);
            } else if (this.activity.hideContentButton.isShown()) {
                if (this.activity.documentFile.endsWith(".html") || this.activity.documentFile.endsWith("htm")) {
                    this.activity.loadHtmlFile();
                } else if (this.activity.documentFile.endsWith(".pdf")) {
                    this.activity.hideContentButton.setVisibility(View.GONE);
                    this.activity.detailLayout.setVisibility(View.GONE);
                    button = this.activity.showContentButton;
                    button.setVisibility(View.VISIBLE);
                } else {
                    this.activity.loadTextContent();
                }
            } else if (!this.activity.hideContentButton.isShown()) {
                if (this.activity.documentFile.endsWith(".pdf")) {
                    this.activity.questionDetailLayout.setVisibility(View.VISIBLE);
                    this.activity.groupDetailView.setText(this.activity.groupDetail);
                    button = this.activity.showContentButton;
                    button.setVisibility(View.VISIBLE);
                } else if (this.activity.documentFile.endsWith(".html") || this.activity.documentFile.endsWith("htm")) {
                    this.activity.hideContentButton.setVisibility(View.VISIBLE);
                    this.activity.loadHtmlFile();
                } else {
                    this.activity.hideContentButton.setVisibility(View.VISIBLE);
                    this.activity.loadTextContent();
                }
            }
            // Opens the summary screen for a result with request code 1, so the reply comes back
            // through the activity's result callback.
            Intent intent2 = new Intent(this.activity, ReviseWiseBeforeSummary.class);
            // The section id array is attached only when it holds at least one entry;
            // single-section tests rely on "sectionId" alone.
            if (!(this.activity.sectionIdsArray == null || this.activity.sectionIdsArray.length == 0)) {
                intent2.putExtra("secId", this.activity.sectionIdsArray);
            }
            intent2.putExtra("testBookId", this.activity.testBookId);
            intent2.putExtra("test_title", this.activity.testTitle);
            intent2.putExtra("clickable", true);
            intent2.putExtra("sectionPath", this.activity.sectionPath);
            intent2.putExtra("testId", this.activity.testId);
            intent2.putExtra("sectionId", this.activity.sectionId);
            // The runTimer base goes, as a long, in this extra.
            intent2.putExtra("msElapsed", this.activity.runTimer.getBase());
            intent2.putExtra("sectionPathArray", this.activity.sectionPaths);
            intent2.putExtra("testIdArray", this.activity.testIds);
            intent2.putExtra("internalmemorypath", this.activity.internalPath);
            intent2.putStringArrayListExtra("pdflist", this.activity.visitedPaths);
            this.activity.startActivityForResult(intent2, 1);
        }
        // Runs after either branch, reading the index now current: the next question after
        // advancing, or the same last question after launching the summary.
        this.activity.questionId = ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId();
        this.activity.queryId = this.activity.sectionIdsArray != null ? ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getSectionId() : this.activity.sectionId;
        // The saved answer is read from the same table family that the save step writes to in each
        // mode.
        if (AppConfig.isDarkMode) {
            selectedOption = this.activity.database.getSettingsDao().getYourAnswer(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount);
        } else {
            selectedOption = this.activity.database.getProgressDao().getYourAnswer(this.activity.testId, this.activity.queryId, ReviseWisePDFCustomActivity.questions.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount);
        }
        // Letter answers map to 1-based option numbers
        if (selectedOption.equalsIgnoreCase("a")) {
            selectedOption = "1";
        } else if (selectedOption.equalsIgnoreCase("b")) {
            selectedOption = "2";
        } else if (selectedOption.equalsIgnoreCase("c")) {
            selectedOption = "3";
        } else if (selectedOption.equalsIgnoreCase("d")) {
            selectedOption = "4";
        }
        // An empty answer leaves every option unchecked. Otherwise the value must be a number,
        // with "a" to "d" already turned into "1" to "4": "c" becomes "3" and checks
        // optionButtons[2]. A value that is neither empty nor numeric makes Integer.parseInt throw
        // NumberFormatException.
        if (!selectedOption.equalsIgnoreCase("")) {
            this.activity.optionButtons[Integer.parseInt(selectedOption) - 1].setChecked(true);
        }
        // Flag state comes from the attempt DAO in dark mode and the test DAO otherwise, keyed by
        // test, section and question id.
        if (AppConfig.isDarkMode) {
            this.activity.flagState = this.activity.database.getAttemptDao().getFlag(this.activity.testId, this.activity.queryId, this.activity.questionId);
        } else {
            this.activity.flagState = this.activity.database.getTestDao().getFlag(this.activity.testId, this.activity.queryId, this.activity.questionId);
        }
        // A flag value of 0 disables the button and shows the red icon, then returns early; any
        // other value enables it with the green icon.
        if (this.activity.flagState == 0) {
            this.activity.flagButton.setEnabled(false);
            this.activity.flagButton.setBackgroundResource(R.drawable.flag_red);
            return;
        }
        this.activity.flagButton.setEnabled(true);
        this.activity.flagButton.setBackgroundResource(R.drawable.flag_green);
    }
}
