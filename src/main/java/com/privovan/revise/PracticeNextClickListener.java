/*
 * Moves the practice screen on to the next question when the next button is pressed. It first
 * writes a progress row for the current question through the progress DAO: on a revisit the stored
 * time is added and the attempt id is one past the highest stored id. It then advances
 * currentIndex and refreshes the title, counter, content path and direction panel. On the last
 * question it instead records completion and relaunches ReviseWisePracticeActivity for a result.
 * In both cases it then restores any saved answer for the question now shown. It shares activity
 * state such as startCalendar, subtitle and selectedOption with the other practice listeners.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;

import java.util.Calendar;
import java.util.Collections;

final class PracticeNextClickListener implements View.OnClickListener {
    final ReviseWisePracticeActivity activity;
    /**
     * Base folder joined with each question file name to build currentPath when
     * AppConfig.isDarkMode is off.
     */
    final String path;

    PracticeNextClickListener(ReviseWisePracticeActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        int id;
        // Hide the previous question's solution and answer status before the next question is
        // shown.
        this.activity.seeSolutionView.setVisibility(View.GONE);
        this.activity.solutionLayout.setVisibility(View.GONE);
        this.activity.answerStatusView.setVisibility(View.GONE);
        // A selectedOption of 0 to 3 means an answer was chosen or typed, so the row is marked
        // "attempt"; the -1 set near the end of this method leaves it "defer". For example, after
        // PracticeAnswerEditorListener sets 1, str becomes "attempt".
        String str = "defer";
        if (this.activity.selectedOption >= 0 && this.activity.selectedOption <= 3) {
            str = "attempt";
        }
        // Taken only while a later question exists: with 10 questions, indices 0 to 8 come here
        // and index 9 goes to the completion branch.
        if (this.activity.currentIndex < ReviseWisePracticeActivity.questions.size() - 1) {
            // Store the answer of the current question before moving on
            this.activity.endCalendar = Calendar.getInstance();
            // Milliseconds spent on this question, counted from startCalendar, which is reset
            // below each time a new question is shown.
            this.activity.elapsedMillis = this.activity.endCalendar.getTimeInMillis() - this.activity.startCalendar.getTimeInMillis();
            this.activity.currentFile = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionFileName();
            this.activity.contentId = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSolutionFileName();
            // With several sections the question's own section id is used; otherwise the
            // activity's single sectionId is used.
            if (this.activity.sectionIdsArray != null) {
                this.activity.topicId = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSectionId();
            } else {
                this.activity.topicId = this.activity.sectionId;
            }
            // An existing record means the question is being revisited, so the earlier time is
            // fetched and the new row carries the running total.
            if (this.activity.app.getProgressDao().hasQuestionRecord(0, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionId(), this.activity.testBookId)) {
                // b is the time already stored; for example, 30000 stored plus 12000 now gives
                // 42000 in the new row.
                long b = this.activity.app.getProgressDao().getTimeSpentForQuestion(0, this.activity.topicId, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionId(), AppConfig.correctCount);
                // After a return from the summary the row is saved under the activity's testId
                // instead of 0, and the flag is cleared, so only the first save after that return
                // takes this path.
                if (AppConfig.returnedFromSummary) {
                    // The new attempt id is one past the largest stored id; for example, ids [1,
                    // 2] give 3. Collections.max throws on an empty list, so a stored record is
                    // expected here, which hasQuestionRecord has just reported.
                    id = ((Integer) Collections.max(this.activity.app.getProgressDao().getAttemptIds(0, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionId()))).intValue() + 1;
                    this.activity.app.getProgressDao().insertRecord(this.activity.testId, this.activity.testBookId, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSectionId(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionId(), (this.activity.elapsedMillis + b), this.activity.subtitle, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getAnswer(), 0, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getCategory(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getDifficultyLevel(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getHintFileName(), 0.0d, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionFileName(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSolutionFileName(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getKeywords(), str, id, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getProficiency(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSkill(), this.activity.dateString, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getNoOfOptions());
                    this.activity.subtitle = "";
                    AppConfig.returnedFromSummary = false;
                } else {
                    int intValue = ((Integer) Collections.max(this.activity.app.getProgressDao().getAttemptIds(0, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionId()))).intValue() + 1;
                    this.activity.app.getProgressDao().insertRecord(0, this.activity.testBookId, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSectionId(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionId(), (this.activity.elapsedMillis + b), this.activity.subtitle, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getAnswer(), 0, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getCategory(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getDifficultyLevel(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getHintFileName(), 0.0d, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionFileName(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSolutionFileName(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getKeywords(), str, intValue, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getProficiency(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSkill(), this.activity.dateString, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getNoOfOptions());
                    // On a revisit with a wrong answer (case ignored), the question's flag is read
                    // and, when it is set, saveAnswer is called.
                    if (!ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getAnswer().equalsIgnoreCase(this.activity.subtitle)) {
                        if (this.activity.sectionIdsArray != null) {
                            this.activity.topicId = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSectionId();
                        } else {
                            this.activity.topicId = this.activity.sectionId;
                        }
                        // isDarkMode selects which DAO holds the flag: the attempt DAO when set,
                        // the test DAO otherwise; the same choice is repeated at the end of the
                        // method.
                        if (AppConfig.isDarkMode) {
                            this.activity.resultStatus = this.activity.app.getAttemptDao().getFlag(this.activity.testId, this.activity.topicId, this.activity.sectionQuestionId);
                        } else {
                            this.activity.resultStatus = this.activity.app.getTestDao().getFlag(this.activity.testId, this.activity.topicId, this.activity.sectionQuestionId);
                        }
                        if (this.activity.resultStatus != 0) {
                            int lastIndexOf = this.activity.currentPath.lastIndexOf("/");
                            this.activity.currentPath.substring(0, lastIndexOf);
                            this.activity.saveAnswer(this.activity.testTitle, this.activity.sectionName, "button");
                        }
                    }
                    // Clearing subtitle keeps this answer from being written into the next
                    // question's row.
                    this.activity.subtitle = "";
                }
            } else {
                // First visit: the stored time is just elapsedMillis and the attempt id starts at
                // 1.
                this.activity.app.getProgressDao().insertRecord(0, this.activity.testBookId, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSectionId(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionId(), this.activity.elapsedMillis, this.activity.subtitle, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getAnswer(), 0, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getCategory(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getDifficultyLevel(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getHintFileName(), 0.0d, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionFileName(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSolutionFileName(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getKeywords(), str, 1, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getProficiency(), ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSkill(), this.activity.dateString, ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getNoOfOptions());
                this.activity.subtitle = "";
            }
            // From here on every lookup refers to the question about to be shown.
            this.activity.currentIndex++;
            // The section title is appended to the test title only when the two differ and
            // isDarkMode is off.
            if (this.activity.testTitle.equalsIgnoreCase(ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSectionTitle()) || AppConfig.isDarkMode) {
                this.activity.titleView.setText(this.activity.testTitle);
            } else {
                this.activity.titleView.setText(new StringBuilder().append(this.activity.testTitle).append(" ").append(ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSectionTitle()).toString());
            }
            // The counter is one-based; for example, currentIndex 4 of 20 questions shows "  Q:
            // 5/20".
            this.activity.questionCountView.setText(new StringBuilder().append("  Q: ").append(this.activity.currentIndex + 1).append("/").append(ReviseWisePracticeActivity.questions.size()).toString());
            this.activity.questionMarksView.setVisibility(View.GONE);
            this.activity.currentFile = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionFileName();
            this.activity.contentId = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSolutionFileName();
            // With isDarkMode the file sits under internalPath in a folder named after the
            // question's test title, and the path is queued in pendingItems; otherwise it sits
            // under path.
            if (AppConfig.isDarkMode) {
                this.activity.currentPath = this.activity.internalPath + "/" + ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getTestTitle() + "/" + this.activity.currentFile;
                this.activity.pendingItems.add(this.activity.currentPath);
            } else {
                this.activity.currentPath = this.path + "/" + this.activity.currentFile;
            }
            // Restarting the clock here gives the next save its own elapsed time for this
            // question.
            this.activity.startCalendar = Calendar.getInstance();
            this.activity.pdfLayout.removeAllViews();
            // questionMap is keyed by one-based question number, so the toast appears when the
            // shown question opens a new section.
            if (this.activity.questionMap != null && this.activity.questionMap.containsKey(Integer.valueOf(this.activity.currentIndex + 1))) {
                Toast.makeText(this.activity, new StringBuilder().append("Section ").append((String) this.activity.questionMap.get(Integer.valueOf(this.activity.currentIndex + 1))).append(" starts.").toString(), Toast.LENGTH_LONG).show();
            }
            // A PDF path loads nothing here; .html or .htm goes to loadLocalFile, and any other
            // ending goes to loadTextContent.
            if (!this.activity.currentPath.endsWith(".pdf")) {
                if (this.activity.currentPath.endsWith(".html") || this.activity.currentPath.endsWith(".htm")) {
                    this.activity.loadLocalFile();
                } else {
                    this.activity.loadTextContent();
                }
            }
            this.activity.detailTitle = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionTitle();
            this.activity.detailFile = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getDirectionFileName();
            // The direction panel is hidden when its title or file is blank or holds the text
            // "null".
            if (this.activity.detailTitle.trim().length() == 0 || this.activity.detailFile.trim().length() == 0 || this.activity.detailTitle.equalsIgnoreCase("null") || this.activity.detailFile.equalsIgnoreCase("null")) {
                this.activity.questionDetailLayout.setVisibility(View.GONE);
                this.activity.scrollQuestionDetail.setVisibility(View.GONE);
            } else if (this.activity.hideContentButton.isShown()) {
                if (this.activity.detailFile.endsWith(".html") || this.activity.detailFile.endsWith("htm")) {
                    this.activity.loadHtmlFile();
                } else if (this.activity.detailFile.endsWith("</html>")) {
                    this.activity.loadHtmlDescription();
                } else {
                    // Other file types collapse the panel and leave only the show-content button.
                    this.activity.hideContentButton.setVisibility(View.GONE);
                    this.activity.scrollQuestionDetail.setVisibility(View.GONE);
                    this.activity.showContentButton.setVisibility(View.VISIBLE);
                }
            } else if (!this.activity.hideContentButton.isShown()) {
                if (this.activity.detailFile.endsWith(".pdf")) {
                    this.activity.questionDetailLayout.setVisibility(View.VISIBLE);
                    this.activity.groupDetailView.setText(this.activity.detailTitle);
                    this.activity.showContentButton.setVisibility(View.VISIBLE);
                } else if (this.activity.detailFile.endsWith(".html") || this.activity.detailFile.endsWith("htm")) {
                    this.activity.hideContentButton.setVisibility(View.VISIBLE);
                    this.activity.loadHtmlFile();
                } else if (this.activity.detailFile.endsWith("</html>")) {
                    this.activity.hideContentButton.setVisibility(View.VISIBLE);
                    this.activity.loadHtmlDescription();
                }
            }
        } else if (this.activity.currentIndex == ReviseWisePracticeActivity.questions.size() - 1) {
            // Last question reached: close the test and restart the practice screen
            this.activity.app.getResultDao().addQuestionsDone(this.activity.testId, 5);
            this.activity.app.getUserDao().incrementQuestionsDone(this.activity.testId);
            // The relaunch carries the test's ids, titles and paths so the same practice set can
            // be rebuilt; the section arrays are added only when there is more than one section.
            Intent intent = new Intent(this.activity, ReviseWisePracticeActivity.class);
            if (this.activity.sectionIdsArray != null && this.activity.sectionIdsArray.length > 1) {
                intent.putExtra("sectionIdsArray", this.activity.sectionIdsArray);
                intent.putExtra("sectionNamesArray", this.activity.sectionNamesArray);
            }
            intent.putExtra("sectionPath", this.activity.sectionPath);
            intent.putExtra("sectionId", this.activity.sectionId);
            intent.putExtra("testId", this.activity.testId);
            intent.putExtra("t_category", this.activity.category);
            intent.putExtra("test_title", this.activity.testTitle);
            intent.putExtra("section_name", this.activity.sectionName);
            intent.putExtra("testBookId", this.activity.testBookId);
            // Request code 1 marks the result as coming from this relaunch.
            this.activity.startActivityForResult(intent, 1);
        }
        // This part runs after both branches, so on the last question it reloads the options and
        // saved answer of that same question.
        if (this.activity.sectionIdsArray != null) {
            id = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getSectionId();
        } else {
            id = this.activity.sectionId;
        }
        // Reset to -1 so that an untouched question is stored as "defer" on the next press.
        this.activity.selectedOption = -1;
        this.activity.setupOptions(ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getNoOfOptions());
        this.activity.sectionQuestionId = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getQuestionId();
        // A question with options restores a radio choice; an option count of 0 means a typed
        // answer, which is restored into numericInput.
        int v = ReviseWisePracticeActivity.questions.get(this.activity.currentIndex).getNoOfOptions();
        if (v != 0) {
            // Restore a previously chosen option; letters map to option positions
            String loadVales = this.activity.app.getProgressDao().getYourAnswer(this.activity.testId, id, this.activity.sectionQuestionId, AppConfig.correctCount);
            // Letter answers a to d become 1 to 4; for example, "c" checks radioButtons[2]. Any
            // other non-empty value is parsed as a number directly.
            if (loadVales.equalsIgnoreCase("a")) {
                loadVales = "1";
            } else if (loadVales.equalsIgnoreCase("b")) {
                loadVales = "2";
            } else if (loadVales.equalsIgnoreCase("c")) {
                loadVales = "3";
            } else if (loadVales.equalsIgnoreCase("d")) {
                loadVales = "4";
            }
            if (!loadVales.equalsIgnoreCase("")) {
                this.activity.radioButtons[Integer.parseInt(loadVales) - 1].setChecked(true);
            }
        } else if (v == 0) {
            String loadVales2 = this.activity.app.getProgressDao().getYourAnswer(this.activity.testId, id, this.activity.sectionQuestionId, AppConfig.correctCount);
            if (!loadVales2.equalsIgnoreCase("")) {
                this.activity.numericInput.setText(loadVales2);
            }
        }
        // resultStatus for the shown question comes from the same DAO that isDarkMode selected
        // above.
        if (AppConfig.isDarkMode) {
            this.activity.resultStatus = this.activity.app.getAttemptDao().getFlag(this.activity.testId, id, this.activity.sectionQuestionId);
        } else {
            this.activity.resultStatus = this.activity.app.getTestDao().getFlag(this.activity.testId, id, this.activity.sectionQuestionId);
        }
        new LinearLayout.LayoutParams(-2, -2);
        // Swap to the check-answer button; next stays hidden for the new question.
        this.activity.nextButton.setVisibility(View.GONE);
        this.activity.checkAnswerButton.setVisibility(View.VISIBLE);
    }
}
