/*
 * Ends a question in ReviseWisePDFCustomActivity by reading and writing that activity's shared
 * fields and its static questions list. A tap goes ahead only when an option from 0 to 3 is
 * selected; it then measures the time spent since startCalendar. When AppConfig.isDarkMode is set,
 * it inserts or updates an "attempt" report through the settings DAO and recolours the question's
 * marker from the stored status. It then opens ReviseWiseBeforeSummary with the test's ids, paths
 * and timer base, and saves the timer text to preferences. selectedOption is reset on every tap,
 * so each later tap needs a fresh choice.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import java.util.Calendar;

/**
 * Holds no state of its own; every value it reads or sets lives on the activity it was built with.
 */
final class NextQuestionClickListener implements View.OnClickListener {
    /**
     * The activity whose fields are read and written; its startCalendar must be set before a valid
     * tap.
     */
    final ReviseWisePDFCustomActivity activity;

    NextQuestionClickListener(ReviseWisePDFCustomActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // Only indices 0 to 3 count as an answer; for example, 2 proceeds, while the -1 left by
        // the reset below shows the toast instead.
        if(activity.selectedOption >= 0 && activity.selectedOption <= 3) {
            activity.endCalendar = Calendar.getInstance();
            // Milliseconds spent on this question; for example, a start of 10,000 and an end of
            // 25,500 give 15,500.
            activity.lastTimestamp = activity.endCalendar.getTimeInMillis() -
                activity.startCalendar.getTimeInMillis();

            activity.currentText = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionFileName();
            activity.currentSolution = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSolutionFileName();

            // With a section id array, questions can come from several sections, so each
            // question's own section id keys its report; otherwise the screen's single sectionId
            // is used.
            if(activity.sectionIdsArray != null) {
                activity.queryId = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSectionId();
            } else {
                activity.queryId = activity.sectionId;
            }

            if(AppConfig.isDarkMode) {
                // A report row is keyed by test id, queryId, question id and
                // AppConfig.correctCount, so each correctCount value keeps its own row for the
                // same question.
                if(activity.database.getSettingsDao().hasReport(activity.testId, activity.queryId,
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
                    long elapsed = activity.database.getSettingsDao().getTimeSpent(activity.testId, activity.queryId,
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                    int attemptCount = activity.database.getSettingsDao().getNoOfAttempts(activity.testId, activity.queryId,
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);

                    // Time and attempts add up across visits; for example, 20,000 ms stored plus
                    // 15,500 gives 35,500, and 2 attempts become 3.
                    activity.database.getSettingsDao().updateReport(activity.testId, activity.queryId,
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount,
                        activity.lastTimestamp + elapsed, activity.currentReference, attemptCount + 1, "attempt");

                    // Cleared once stored, so the reference is not written into the next
                    // question's report.
                    activity.currentReference = "";
                } else {
                    // First visit for this key: a new row with 1 attempt, the question's metadata
                    // copied from the list, and its index saved as a string.
                    activity.database.getSettingsDao().insertReport(activity.testId, activity.testBookId, activity.queryId,
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), activity.lastTimestamp,
                        activity.currentReference, ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getAnswer(), 1,
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getCategory(),
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getDifficultyLevel(),
                        activity.questionIndex + "", ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getMarks(),
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionFileName(),
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSolutionFileName(),
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getKeywords(), "attempt", AppConfig.correctCount,
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getProficiency(),
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSkill(),
                        activity.currentPath);

                    activity.currentReference = "";
                }
            }

            if(AppConfig.isDarkMode) {
                // From questionIndex 1 upward, the status of the question at questionIndex colours
                // its marker. Otherwise question 0's status colours marker 0.
                // "attempt" shows green, any other status grey.
                if(activity.questionIndex > 0) {
                    String status = activity.database.getSettingsDao().getQuestionStatus(activity.testId, activity.queryId,
                        ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
                    if(!status.equalsIgnoreCase("attempt")) {
                        activity.questionMarkers[activity.questionIndex].setBackgroundResource(R.drawable.grey_oval);
                    } else {
                        activity.questionMarkers[activity.questionIndex].setBackgroundResource(R.drawable.green_oval);
                    }
                } else {
                    String status = activity.database.getSettingsDao().getQuestionStatus(activity.testId, activity.queryId,
                        ReviseWisePDFCustomActivity.questions.get(0).getQuestionId(), AppConfig.correctCount);
                    if(!status.equalsIgnoreCase("attempt")) {
                        activity.questionMarkers[0].setBackgroundResource(R.drawable.grey_oval);
                    } else {
                        activity.questionMarkers[0].setBackgroundResource(R.drawable.green_oval);
                    }
                }
            }

            // The summary screen gets the ids, paths and visited file list it needs to show
            // results and navigate back.
            Intent intent = new Intent(activity, ReviseWiseBeforeSummary.class);
            // secId is sent only for a non-null, non-empty array, so the receiver must cope with
            // it being absent.
            if(activity.sectionIdsArray != null && activity.sectionIdsArray.length != 0) {
                intent.putExtra("secId", activity.sectionIdsArray);
            }
            intent.putExtra("testBookId", activity.testBookId);
            intent.putExtra("test_title", activity.testTitle);
            intent.putExtra("clickable", true);
            intent.putExtra("sectionPath", activity.sectionPath);
            intent.putExtra("testId", activity.testId);
            intent.putExtra("sectionId", activity.sectionId);
            // The timer base goes, as a long, in msElapsed.
            intent.putExtra("msElapsed", activity.runTimer.getBase());
            intent.putStringArrayListExtra("pdflist", activity.visitedPaths);
            intent.putExtra("sectionPathArray", activity.sectionPaths);
            intent.putExtra("testIdArray", activity.testIds);
            intent.putExtra("internalmemorypath", activity.internalPath);
            // The summary's result returns to the activity tagged with request code 1.
            activity.startActivityForResult(intent, 1);

            // The timer's displayed text is stored under "totalSpentTime"; this runs after
            // startActivityForResult returns, which does not wait for the summary screen.
            activity.prefsEditor.putString("totalSpentTime", activity.runTimer.getText().toString());
            activity.prefsEditor.commit();
        } else {
            // No valid option was chosen, so nothing is recorded and no screen opens.
            Toast.makeText(activity.getApplicationContext(), "Please select your answer", Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so a valid answer cannot be submitted twice without being
        // selected again.
        activity.selectedOption = -1;
    }
}
