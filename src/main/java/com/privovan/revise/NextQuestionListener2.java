/*
 * Saves the answer to the current question of a test screen and then moves to the next one when
 * the next control is clicked. The listener keeps almost no state of its own; it reads and writes
 * the fields of the ReviseWisePDFActivity it was given. For each question it works out an
 * "attempt" or "defer" status from the chosen option or the typed numeric answer. It then inserts
 * or updates a row holding the time spent and the answer, using the settings DAO when
 * AppConfig.isDarkMode is set and the progress DAO otherwise. Before the last question it advances
 * questionIndex and redraws the title, counter, content, directions, options, flag and status tag;
 * on the last question it saves that answer and opens the summary screen instead. The activity's
 * startCalendar must be set before the first click, because elapsed time is measured from it.
 */
package com.privovan.revise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import java.util.Calendar;

/**
 * Handles navigation to the next question.
 */
final class NextQuestionListener2 implements View.OnClickListener {

    /**
     * Folder used to build currentPath for the next question when AppConfig.isDarkMode is off; for
     * example, basePath "/q" and file name "7.html" give "/q/7.html".
     */
    final String basePath;


    /**
     * The activity whose fields hold all question, timing, answer and view state; every step below
     * reads or mutates it directly.
     */
    final ReviseWisePDFActivity activity;

    NextQuestionListener2(final ReviseWisePDFActivity activity, String basePath) {
        this.activity = activity;
        this.basePath = basePath;
    }
    /**
     * The answer must be saved before questionIndex is incremented, because every DAO call indexes
     * questionList by questionIndex. The option and flag restore at the end runs on both branches,
     * for the new question or, on the last question, for the same one.
     */
    @Override
    public final void onClick(View view) {
        // The status starts as "defer" and becomes "attempt" only if an option value in 0..3 is
        // held or the numeric field has text.
        String answerStatus = "defer";

        // Determine if any option is selected
        if (activity.value >= 0 && activity.value <= 3) {
            // Any value in 0..3 counts as an attempt; the -1 that every loaded question starts
            // with, and any value above 3, leave "defer".
            answerStatus = "attempt";
        }

        // Handle numeric input
        if (activity.numericEditText.getText().toString().length() > 0) {
            answerStatus = "attempt";
            activity.notes = activity.numericEditText.getText().toString();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.numericEditText.getWindowToken(), 0);
            activity.value = 1;
            activity.numericEditText.setText("");
        }

        // This branch runs for every question except the last; for the last one (index size - 1)
        // the else branch opens the summary instead. With an empty list, size - 1 is -1 and
        // neither branch matches.
        if (activity.questionIndex < activity.questionList.size() - 1) {
            activity.endCalendar = Calendar.getInstance();
            // Time spent on this question in milliseconds; for example, a start of 10,000 and an
            // end of 25,500 give 15,500.
            activity.elapsedMs = activity.endCalendar.getTimeInMillis() - activity.startCalendar.getTimeInMillis();
            // Both file names are taken from the current question, before the index moves, because
            // the insert calls below store them.
            activity.htmlContent = activity.questionList.get(activity.questionIndex).getQuestionFileName();
            activity.questionType = activity.questionList.get(activity.questionIndex).getSolutionFileName();

            // Set bookSectionId based on sectionIdsArray
            if (activity.sectionIdsArray != null) {
                // When several sections are loaded, each question carries its own section id;
                // otherwise the single activity-wide sectionId applies.
                activity.bookSectionId = activity.questionList.get(activity.questionIndex).getSectionId();
            } else {
                activity.bookSectionId = activity.sectionId;
            }

            // Save the answer for the current question
            if (AppConfig.isDarkMode) {
                // A saved row is keyed by testId, section, question id and AppConfig.correctCount,
                // so a different correctCount gives a separate row for the same question.
                boolean isAnswerSaved = activity.app.getSettingsDao().hasReport(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);

                if (isAnswerSaved) {
                    // Time accumulates across visits: a stored 20,000 ms plus 15,500 ms from this
                    // visit is written back as 35,500. The stored attempt count is passed back
                    // unchanged.
                    long previousTimeSpent = activity.app.getSettingsDao().getTimeSpent(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                    int previousMarks = activity.app.getSettingsDao().getNoOfAttempts(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);

                    // Only the first save after returnedFromSummary is set takes the branch below. That
                    // branch clears the flag, so later saves use the plain update.
                    if (!AppConfig.returnedFromSummary) {
                        // Notes are cleared after every save so the next question starts with no
                        // answer text.
                        activity.app.getSettingsDao().updateReport(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount, previousTimeSpent + activity.elapsedMs, activity.notes, previousMarks, answerStatus);
                        activity.notes = "";
                    } else {
                        // On that first save, the row of the question opened from the summary,
                        // now at questionIndex, is updated and the flag cleared.
                        int firstLaunchMarks = activity.app.getSettingsDao().getNoOfAttempts(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                        activity.app.getSettingsDao().updateReport(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount, previousTimeSpent + activity.elapsedMs, activity.notes, firstLaunchMarks, answerStatus);
                        activity.notes = "";
                        AppConfig.returnedFromSummary = false;
                    }
                } else {
                    // First visit to this question: a row is created with an attempt count of 1,
                    // the list position as a string and the current file path.
                    activity.app.getSettingsDao().insertReport(activity.testId, activity.testBookId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), activity.elapsedMs, activity.notes, activity.questionList.get(activity.questionIndex).getAnswer(), 1, activity.questionList.get(activity.questionIndex).getCategory(), activity.questionList.get(activity.questionIndex).getDifficultyLevel(), activity.questionIndex + "", activity.questionList.get(activity.questionIndex).getMarks(), activity.questionList.get(activity.questionIndex).getQuestionFileName(), activity.questionList.get(activity.questionIndex).getSolutionFileName(), activity.questionList.get(activity.questionIndex).getKeywords(), answerStatus, AppConfig.correctCount, activity.questionList.get(activity.questionIndex).getProficiency(), activity.questionList.get(activity.questionIndex).getSkill(), activity.currentPath);
                    activity.notes = "";
                }
            } else {
                // The same existence check against the progress DAO, keyed the same way.
                boolean isAnswerSaved = activity.app.getProgressDao().hasAnswerRecord(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);

                if (!isAnswerSaved) {
                    // A null proficiency is stored as an empty string in this insert.
                    String solution = activity.questionList.get(activity.questionIndex).getProficiency() != null ? activity.questionList.get(activity.questionIndex).getProficiency() : "";
                    activity.app.getProgressDao().insertRecord(activity.testId, activity.testBookId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), activity.elapsedMs, activity.notes, activity.questionList.get(activity.questionIndex).getAnswer(), 1, activity.questionList.get(activity.questionIndex).getCategory(), activity.questionList.get(activity.questionIndex).getDifficultyLevel(), activity.questionList.get(activity.questionIndex).getHintFileName(), activity.questionList.get(activity.questionIndex).getMarks(), activity.questionList.get(activity.questionIndex).getQuestionFileName(), activity.questionList.get(activity.questionIndex).getSolutionFileName(), activity.questionList.get(activity.questionIndex).getKeywords(), answerStatus, AppConfig.correctCount, solution, activity.questionList.get(activity.questionIndex).getSkill(), activity.dateTimeStamp, activity.questionList.get(activity.questionIndex).getNoOfOptions());
                    activity.notes = "";
                } else {
                    // For an existing progress row, only the key fields are passed to
                    // updateAnswer; the time spent, notes and status are not.
                    activity.app.getProgressDao().updateAnswer(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);

                    if (!AppConfig.returnedFromSummary) {
                        String correctAnswer = activity.questionList.get(activity.questionIndex).getAnswer();

                        // The comparison ignores case, so a stored answer "B" matches notes "b".
                        // When they differ, the flag is re-read for activity.questionId, which
                        // still holds the id set when this question was loaded.
                        if (!correctAnswer.equalsIgnoreCase(activity.notes)) {
                            activity.bookSectionId = activity.sectionIdsArray != null ? activity.questionList.get(activity.questionIndex).getSectionId() : activity.sectionId;
                            activity.flagState = AppConfig.isDarkMode ? activity.app.getAttemptDao().getFlag(activity.testId, activity.bookSectionId, activity.questionId) : activity.app.getTestDao().getFlag(activity.testId, activity.bookSectionId, activity.questionId);

                            if (activity.flagState != 0) {
                                int lastSlashIndex = activity.currentPath.lastIndexOf("/");
                                activity.currentPath.substring(0, lastSlashIndex);
                            }
                        }
                        activity.notes = "";
                    } else {
                        activity.notes = "";
                        AppConfig.returnedFromSummary = false;
                    }
                }
            }

            // Safe to increment: the branch condition keeps questionIndex below size - 1, so the
            // new index is still in range.
            activity.questionIndex++;
            // The test title stays when it matches the next question's title, or always when
            // AppConfig.isDarkMode is set; otherwise the question's own test title is shown.
            if (activity.testTitle.equalsIgnoreCase(activity.questionList.get(activity.questionIndex).getTestTitle()) || AppConfig.isDarkMode) {
                activity.titleTextView.setText(activity.testTitle);
            } else {
                activity.titleTextView.setText(activity.questionList.get(activity.questionIndex).getTestTitle());
            }

            // The counter is 1-based; for example, index 4 in a list of 10 shows "  Q: 5/10".
            activity.questionCountView.setText("  Q: " + (activity.questionIndex + 1) + "/" + activity.questionList.size());
            activity.marksTextView.setText("Marks: " + activity.questionList.get(activity.questionIndex).getMarks());
            activity.htmlContent = activity.questionList.get(activity.questionIndex).getQuestionFileName();
            activity.questionType = activity.questionList.get(activity.questionIndex).getSolutionFileName();

            // Update the path for the next question
            if (AppConfig.isDarkMode) {
                // With AppConfig.isDarkMode set, the path is internalPath/testTitle/file, and
                // every such path is appended to recordedPaths, which is later sent to the summary
                // as "pdflist".
                String folderName = activity.questionList.get(activity.questionIndex).getTestTitle();
                activity.currentPath = activity.internalPath + "/" + folderName + "/" + activity.htmlContent;
                activity.recordedPaths.add(activity.currentPath);
            } else {
                activity.currentPath = basePath + "/" + activity.htmlContent;
            }

            // The timer restarts here so the next click measures only the time spent on the newly
            // loaded question.
            activity.startCalendar = Calendar.getInstance();
            activity.pdfContainer.removeAllViews();

            // sectionMap is keyed by the 1-based question number; for example, moving to index 5
            // looks up key 6 and shows a toast if a section starts there.
            if (activity.sectionMap != null && activity.sectionMap.containsKey(activity.questionIndex + 1)) {
                Toast.makeText(activity, "Section " + activity.sectionMap.get(activity.questionIndex + 1) + " starts.", Toast.LENGTH_LONG).show();
            }

            // Paths ending in ".pdf" trigger neither call. Paths ending in ".html" or ".htm" go to
            // showPdfContent, and any other path goes to showInlineText.
            if (!activity.currentPath.endsWith(".pdf")) {
                if (activity.currentPath.endsWith(".html") || activity.currentPath.endsWith(".htm")) {
                    activity.showPdfContent();
                } else {
                    activity.showInlineText();
                }
            }

            activity.groupDetail = activity.questionList.get(activity.questionIndex).getQuestionTitle();
            activity.contentFileName = activity.questionList.get(activity.questionIndex).getDirectionFileName();

            // The directions panel is hidden when either the title or the file name is blank or is
            // the literal text "null".
            if (activity.groupDetail.trim().length() == 0 || activity.contentFileName.trim().length() == 0 || activity.groupDetail.equalsIgnoreCase("null") || activity.contentFileName.equalsIgnoreCase("null")) {
                activity.detailLayout.setVisibility(View.GONE);
                activity.descriptionLayout.setVisibility(View.GONE);
            } else if (!activity.hideContentButton.isShown()) {
                if (!activity.hideContentButton.isShown()) {
                    // When the hide button is not shown, a ".pdf" file only shows the title and
                    // the show button, an HTML file is displayed at once, and a value ending in
                    // "</html>" is treated as inline markup. Any other ending changes nothing.
                    if (activity.contentFileName.endsWith(".pdf")) {
                        activity.detailLayout.setVisibility(View.VISIBLE);
                        activity.groupDetailView.setText(activity.groupDetail);
                        activity.showContentButton.setVisibility(View.VISIBLE);
                    } else if (activity.contentFileName.endsWith(".html") || activity.contentFileName.endsWith("htm")) {
                        activity.hideContentButton.setVisibility(View.VISIBLE);
                        activity.showHtmlDescription();
                    } else if (activity.contentFileName.endsWith("</html>")) {
                        activity.hideContentButton.setVisibility(View.VISIBLE);
                        activity.showTextDescription();
                    }
                }
            } else {
                // When the hide button is already shown, HTML or inline markup content is
                // refreshed for the new question; anything else collapses the panel back to the
                // show button.
                if (activity.contentFileName.endsWith(".html") || activity.contentFileName.endsWith("htm")) {
                    activity.showHtmlDescription();
                } else if (activity.contentFileName.endsWith("</html>")) {
                    activity.showTextDescription();
                } else {
                    activity.hideContentButton.setVisibility(View.GONE);
                    activity.descriptionLayout.setVisibility(View.GONE);
                    activity.showContentButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (activity.questionIndex == activity.questionList.size() - 1) {
            activity.questionCountView.setText("  Q: " + (activity.questionIndex + 1) + "/" + activity.questionList.size());
            activity.marksTextView.setText("Marks: " + activity.questionList.get(activity.questionIndex).getMarks());
            activity.htmlContent = activity.questionList.get(activity.questionIndex).getQuestionFileName();
            activity.questionType = activity.questionList.get(activity.questionIndex).getSolutionFileName();

            activity.endCalendar = Calendar.getInstance();
            activity.elapsedMs = activity.endCalendar.getTimeInMillis() - activity.startCalendar.getTimeInMillis();
            // Restarting the timer means that if this screen is reached again, the next elapsed
            // time counts from this click.
            activity.startCalendar = Calendar.getInstance();

            // Summary arguments: "secId" is added only for a non-empty section array and the
            // question ids only when non-null. Request code 1 identifies the result when it comes
            // back.
            Intent intent = new Intent(activity, ReviseWiseBeforeSummary.class);
            if (activity.sectionIdsArray != null && activity.sectionIdsArray.length != 0) {
                intent.putExtra("secId", activity.sectionIdsArray);
            }
            intent.putExtra("test_title", activity.testTitle);
            intent.putExtra("testBookId", activity.testBookId);
            intent.putExtra("testMarks", activity.totalMarks);
            intent.putExtra("clickable", true);
            intent.putExtra("sectionPath", activity.sectionPath);
            intent.putExtra("testId", activity.testId);
            intent.putExtra("sectionId", activity.sectionId);
            intent.putExtra("msElapsed", activity.timer.getBase());
            intent.putExtra("sectionPathArray", activity.sectionPaths);
            intent.putExtra("testIdArray", activity.testIds);
            intent.putExtra("internalmemorypath", activity.internalPath);
            intent.putStringArrayListExtra("pdflist", activity.recordedPaths);
            if(activity.questionIds != null) {
                intent.putExtra("IdsOfTheTestForQuestions" , activity.questionIds);
            }

            // startActivityForResult returns at once, so the preference write and the answer save
            // below still run during this click.
            activity.startActivityForResult(intent, 1);
            activity.editor.putString("totalSpentTime", activity.timer.getText().toString());
            activity.editor.commit();
            // Recomputed here because this branch skips the section logic at the top of the other
            // branch.
            activity.bookSectionId = activity.sectionIdsArray != null ? activity.questionList.get(activity.questionIndex).getSectionId() : activity.sectionId;

            // Chooses the DAO pair inline. Unlike the other branch, returnedFromSummary is neither
            // read nor cleared here.
            boolean isAnswerSaved = AppConfig.isDarkMode ? activity.app.getSettingsDao().hasReport(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount) : activity.app.getProgressDao().hasAnswerRecord(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
            if (isAnswerSaved) {
                if (AppConfig.isDarkMode) {
                    long previousTimeSpent = activity.app.getSettingsDao().getTimeSpent(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                    int previousMarks = activity.app.getSettingsDao().getNoOfAttempts(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                    // Adds this visit's time to the stored total, as in the other branch.
                    activity.app.getSettingsDao().updateReport(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount, previousTimeSpent + activity.elapsedMs, activity.notes, previousMarks, answerStatus);
                } else {
                    activity.app.getProgressDao().updateAnswer(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                }
                activity.notes = "";
            } else {
                if (AppConfig.isDarkMode) {
                    // Same inserts as in the other branch, for the last question.
                    activity.app.getSettingsDao().insertReport(activity.testId, activity.testBookId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), activity.elapsedMs, activity.notes, activity.questionList.get(activity.questionIndex).getAnswer(), 1, activity.questionList.get(activity.questionIndex).getCategory(), activity.questionList.get(activity.questionIndex).getDifficultyLevel(), activity.questionIndex + "", activity.questionList.get(activity.questionIndex).getMarks(), activity.questionList.get(activity.questionIndex).getQuestionFileName(), activity.questionList.get(activity.questionIndex).getSolutionFileName(), activity.questionList.get(activity.questionIndex).getKeywords(), answerStatus, AppConfig.correctCount, activity.questionList.get(activity.questionIndex).getProficiency(), activity.questionList.get(activity.questionIndex).getSkill(), activity.currentPath);
                } else {
                    activity.app.getProgressDao().insertRecord(activity.testId, activity.testBookId, activity.bookSectionId, activity.questionList.get(activity.questionIndex).getQuestionId(), activity.elapsedMs, activity.notes, activity.questionList.get(activity.questionIndex).getAnswer(), 1, activity.questionList.get(activity.questionIndex).getCategory(), activity.questionList.get(activity.questionIndex).getDifficultyLevel(), activity.questionList.get(activity.questionIndex).getHintFileName(), activity.questionList.get(activity.questionIndex).getMarks(), activity.questionList.get(activity.questionIndex).getQuestionFileName(), activity.questionList.get(activity.questionIndex).getSolutionFileName(), activity.questionList.get(activity.questionIndex).getKeywords(), answerStatus, AppConfig.correctCount, activity.questionList.get(activity.questionIndex).getProficiency(), activity.questionList.get(activity.questionIndex).getSkill(), activity.dateTimeStamp, activity.questionList.get(activity.questionIndex).getNoOfOptions());
                }
                activity.notes = "";
            }

            // The same directions-panel rules as above, applied to the last question without
            // moving to another one.
            activity.groupDetail = activity.questionList.get(activity.questionIndex).getQuestionTitle();
            activity.contentFileName = activity.questionList.get(activity.questionIndex).getDirectionFileName();

            if (activity.groupDetail.trim().length() == 0 || activity.contentFileName.trim().length() == 0 || activity.groupDetail.equalsIgnoreCase("null") || activity.contentFileName.equalsIgnoreCase("null")) {
                activity.detailLayout.setVisibility(View.GONE);
                activity.descriptionLayout.setVisibility(View.GONE);
            } else if (!activity.hideContentButton.isShown()) {
                if (!activity.hideContentButton.isShown()) {
                    if (activity.contentFileName.endsWith(".pdf")) {
                        activity.detailLayout.setVisibility(View.VISIBLE);
                        activity.groupDetailView.setText(activity.groupDetail);
                        activity.showContentButton.setVisibility(View.VISIBLE);
                    } else if (activity.contentFileName.endsWith(".html") || activity.contentFileName.endsWith("htm")) {
                        activity.hideContentButton.setVisibility(View.VISIBLE);
                        activity.showHtmlDescription();
                    } else if (activity.contentFileName.endsWith("</html>")) {
                        activity.hideContentButton.setVisibility(View.VISIBLE);
                        activity.showTextDescription();
                    }
                }
            } else {
                if (activity.contentFileName.endsWith(".html") || activity.contentFileName.endsWith("htm")) {
                    activity.showHtmlDescription();
                } else if (activity.contentFileName.endsWith("</html>")) {
                    activity.showTextDescription();
                } else {
                    activity.hideContentButton.setVisibility(View.GONE);
                    activity.descriptionLayout.setVisibility(View.GONE);
                    activity.showContentButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // From here both branches continue with the question now at questionIndex: the newly
        // loaded one, or the last one if the index did not move.
        int currentSectionId = activity.sectionIdsArray != null ? activity.questionList.get(activity.questionIndex).getSectionId() : activity.sectionId;
        // Reset so the next click reports "defer" unless an option is chosen or the numeric field
        // has text.
        activity.value = -1;
        activity.setupOptions(activity.questionList.get(activity.questionIndex).getNoOfOptions());
        activity.questionId = activity.questionList.get(activity.questionIndex).getQuestionId();
        int optionsCount = activity.questionList.get(activity.questionIndex).getNoOfOptions();
        // A non-zero option count is handled as a multiple-choice question using radio buttons; a
        // count of zero is handled as a numeric-entry question.
        if (optionsCount != 0) {
            String previousAnswer = AppConfig.isDarkMode ? activity.app.getSettingsDao().getYourAnswer(activity.testId, currentSectionId, activity.questionId, AppConfig.correctCount) : activity.app.getProgressDao().getYourAnswer(activity.testId, currentSectionId, activity.questionId, AppConfig.correctCount);
            int selectedOptionIndex;
            // Letter answers map to 1-based option numbers
            if (previousAnswer.equalsIgnoreCase("a")) {
                previousAnswer = "1";
            } else if (previousAnswer.equalsIgnoreCase("b")) {
                previousAnswer = "2";
            } else if (previousAnswer.equalsIgnoreCase("c")) {
                previousAnswer = "3";
            } else if (previousAnswer.equalsIgnoreCase("d")) {
                previousAnswer = "4";
            }

            // An empty stored answer leaves every radio button unchecked.
            if (!previousAnswer.equalsIgnoreCase("")) {
                selectedOptionIndex = Integer.parseInt(previousAnswer) - 1;
                activity.radioButton[selectedOptionIndex].setChecked(true);
            }
        } else if (optionsCount == 0) {
            String previousAnswer = AppConfig.isDarkMode ? activity.app.getSettingsDao().getYourAnswer(activity.testId, currentSectionId, activity.questionId, AppConfig.correctCount) : activity.app.getProgressDao().getYourAnswer(activity.testId, currentSectionId, activity.questionId, AppConfig.correctCount);
            // The stored numeric answer is put back into the field; an empty answer leaves the
            // field as cleared above.
            if (!previousAnswer.equalsIgnoreCase("")) {
                activity.numericEditText.setText(previousAnswer);
            }
        }

        // The flag comes from the attempt DAO when AppConfig.isDarkMode is set and from the test
        // DAO otherwise, keyed by test, section and question.
        activity.flagState = AppConfig.isDarkMode
                ? activity.app.getAttemptDao().getFlag(activity.testId, currentSectionId, activity.questionId)
                : activity.app.getTestDao().getFlag(activity.testId, currentSectionId, activity.questionId);

        // A flag of 0 shows the flag_red drawable; any other value enables the button and shows
        // flag_green.
        if (activity.flagState == 0) {
            activity.flagButton.setBackgroundResource(R.drawable.flag_red);
        } else {
            activity.flagButton.setEnabled(true);
            activity.flagButton.setBackgroundResource(R.drawable.flag_green);
        }

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Colours the status tag of the previous question: the tag is set to green_oval when the
        // stored status is "attempt" and to grey_oval for any other value. Both outer branches
        // make the same calls, whether or not two or more sections are loaded.
        String status = "";
        if (activity.sectionIdsArray != null && activity.sectionIdsArray.length >= 2) {
            if (AppConfig.isDarkMode) {
                // The tag index is questionIndex - 1 only when that is 2 or more; at index 1 or 0
                // it is tag 0. For example, after moving to index 3, tag 2 reflects the status of
                // question 2. The section used is activity.bookSectionId, which was set for the
                // question just saved.
                if (activity.questionIndex - 1 > 0) {
                    status = activity.app.getSettingsDao().getQuestionStatus(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex - 1).getQuestionId(), AppConfig.correctCount);
                    if (status.equalsIgnoreCase("attempt")) {
                        activity.tagArr[activity.questionIndex - 1].setBackgroundResource(R.drawable.green_oval);
                    } else {
                        activity.tagArr[activity.questionIndex - 1].setBackgroundResource(R.drawable.grey_oval);
                    }
                } else {
                    status = activity.app.getSettingsDao().getQuestionStatus(activity.testId, activity.bookSectionId, activity.questionList.get(0).getQuestionId(), AppConfig.correctCount);
                    if (status.equalsIgnoreCase("attempt")) {
                        activity.tagArr[0].setBackgroundResource(R.drawable.green_oval);
                    } else {
                        activity.tagArr[0].setBackgroundResource(R.drawable.grey_oval);
                    }
                }
            } else {
                // Same choice of tag index as above, but using the progress DAO's section status.
                if (activity.questionIndex - 1 > 0) {
                    status = activity.app.getProgressDao().getStatusForSection(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex - 1).getQuestionId(), AppConfig.correctCount);
                    if (status.equalsIgnoreCase("attempt")) {
                        activity.tagArr[activity.questionIndex - 1].setBackgroundResource(R.drawable.green_oval);
                    } else {
                        activity.tagArr[activity.questionIndex - 1].setBackgroundResource(R.drawable.grey_oval);
                    }
                } else {
                    status = activity.app.getProgressDao().getStatusForSection(activity.testId, activity.bookSectionId, activity.questionList.get(0).getQuestionId(), AppConfig.correctCount);
                    if (status.equalsIgnoreCase("attempt")) {
                        activity.tagArr[0].setBackgroundResource(R.drawable.green_oval);
                    } else {
                        activity.tagArr[0].setBackgroundResource(R.drawable.grey_oval);
                    }
                }
            }
        } else {
            // Fewer than two sections, or none: the same tag update through the settings DAO.
            if (AppConfig.isDarkMode) {
                if (activity.questionIndex - 1 > 0) {
                    status = activity.app.getSettingsDao().getQuestionStatus(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex - 1).getQuestionId(), AppConfig.correctCount);
                    if (status.equalsIgnoreCase("attempt")) {
                        activity.tagArr[activity.questionIndex - 1].setBackgroundResource(R.drawable.green_oval);
                    } else {
                        activity.tagArr[activity.questionIndex - 1].setBackgroundResource(R.drawable.grey_oval);
                    }
                } else {
                    status = activity.app.getSettingsDao().getQuestionStatus(activity.testId, activity.bookSectionId, activity.questionList.get(0).getQuestionId(), AppConfig.correctCount);
                    if (status.equalsIgnoreCase("attempt")) {
                        activity.tagArr[0].setBackgroundResource(R.drawable.green_oval);
                    } else {
                        activity.tagArr[0].setBackgroundResource(R.drawable.grey_oval);
                    }
                }
            } else {
                // Fewer than two sections, or none, with AppConfig.isDarkMode off: the same tag
                // update through the progress DAO.
                if (activity.questionIndex - 1 > 0) {
                    status = activity.app.getProgressDao().getStatusForSection(activity.testId, activity.bookSectionId, activity.questionList.get(activity.questionIndex - 1).getQuestionId(), AppConfig.correctCount);
                    if (status.equalsIgnoreCase("attempt")) {
                        activity.tagArr[activity.questionIndex - 1].setBackgroundResource(R.drawable.green_oval);
                    } else {
                        activity.tagArr[activity.questionIndex - 1].setBackgroundResource(R.drawable.grey_oval);
                    }
                } else {
                    status = activity.app.getProgressDao().getStatusForSection(activity.testId, activity.bookSectionId, activity.questionList.get(0).getQuestionId(), AppConfig.correctCount);
                    if (status.equalsIgnoreCase("attempt")) {
                        activity.tagArr[0].setBackgroundResource(R.drawable.green_oval);
                    } else {
                        activity.tagArr[0].setBackgroundResource(R.drawable.grey_oval);
                    }
                }
            }
        }
    }


}
