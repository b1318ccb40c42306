/*
 * Handles a submit click for the question at the activity's questionIndex. It works out the time
 * spent and labels the response "attempt" or "defer", then stores or updates that question's
 * record. The record goes through the settings DAO when AppConfig.isDarkMode is set, or the
 * progress DAO otherwise. It then recolours the question's marker from the stored status and opens
 * ReviseWiseBeforeSummary with the test details. All state it reads and writes lives in fields of
 * the owning activity and in its static questionList.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import java.util.Calendar;

/**
 * Holds no state of its own; every read and write goes through the activity reference, so one
 * listener can only serve the activity it was built with.
 */
final class ReviseWiseTestSubmitListener implements View.OnClickListener {

   final ReviseWisePDFActivity activity;

   ReviseWiseTestSubmitListener(ReviseWisePDFActivity reviseWisePDFActivity)
   {

      this.activity = reviseWisePDFActivity;
   }

   @Override
   public final void onClick(View view) {
      String as;
      // Only values 0 to 3 inclusive count as "attempt"; -1, which this method sets at its end, or
      // 4 give "defer".
      if(activity.value >= 0 && activity.value <= 3)
         as = "attempt";
      else
         as = "defer";
      activity.endCalendar = Calendar.getInstance();
      // Milliseconds since startCalendar, for example a start at 10000 and an end at 25500 give
      // 15500.
      activity.elapsedMs = activity.endCalendar.getTimeInMillis() - activity.startCalendar.getTimeInMillis();
      activity.htmlContent = ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionFileName();
      activity.questionType = ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSolutionFileName();
      // With a section array the section comes from the question itself; otherwise the activity's
      // single sectionId applies to every question.
      if(activity.sectionIdsArray != null)
         activity.bookSectionId = ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSectionId();
      else
         activity.bookSectionId = activity.sectionId;
      // Existing records get the extra time added; new ones are inserted
      if(AppConfig.isDarkMode) {
         // Test id, section, question id and AppConfig.correctCount form the key, and the same
         // four values are used by the has, get and update calls.
         if(activity.app.getSettingsDao().hasReport(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount)) {
            // The stored time is added to this visit's time, so 20000 already stored plus 15500
            // saves 35500.
            long l = activity.app.getSettingsDao().getTimeSpent(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
            // The attempt count is read and passed back unchanged, so updates here never change
            // it.
            int i = activity.app.getSettingsDao().getNoOfAttempts(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
            activity.app.getSettingsDao().updateReport(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount, activity.elapsedMs + l, activity.notes, i, as);
         } else {
            // A new record starts with an attempt count of 1 and stores the question index as
            // text, so index 4 is saved as "4".
            activity.app.getSettingsDao().insertReport(activity.testId, activity.testBookId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), activity.elapsedMs, activity.notes, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getAnswer(), 1, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getCategory(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getDifficultyLevel(), "" + activity.questionIndex, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getMarks(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionFileName(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSolutionFileName(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getKeywords(), as, AppConfig.correctCount, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getProficiency(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSkill(), activity.currentPath);
         }
      } else if(activity.app.getProgressDao().hasAnswerRecord(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount))
         activity.app.getProgressDao().updateAnswer(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount);
      else {
         // A null proficiency is stored as an empty string on this path, while the settings path
         // passes the value as it is.
         String s1 = "";
         if(ReviseWisePDFActivity.questionList.get(activity.questionIndex).getProficiency() != null)
            s1 = ReviseWisePDFActivity.questionList.get(activity.questionIndex).getProficiency();
         activity.app.getProgressDao().insertRecord(activity.testId, activity.testBookId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), activity.elapsedMs, activity.notes, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getAnswer(), 1, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getCategory(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getDifficultyLevel(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getHintFileName(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getMarks(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionFileName(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSolutionFileName(), ReviseWisePDFActivity.questionList.get(activity.questionIndex).getKeywords(), as, AppConfig.correctCount, s1, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSkill(), activity.dateTimeStamp, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getNoOfOptions());
      }
      // Notes are cleared after being saved so the next question does not inherit them.
      activity.notes = "";

      if(AppConfig.isDarkMode) {
         // Indexes of 1 or more take this branch, and they colour the marker at questionIndex
         // from the stored status of the question at questionIndex. For index 0 the first
         // marker is coloured from the first question's status.
         if(activity.questionIndex > 0) {
            // The stored status is compared ignoring case; "attempt" turns the marker green and
            // any other status, such as "defer", turns it grey.
            if(!activity.app.getSettingsDao().getQuestionStatus(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount).equalsIgnoreCase("attempt"))
               activity.tagArr[activity.questionIndex].setBackgroundResource(R.drawable.grey_oval);
            else
               activity.tagArr[activity.questionIndex].setBackgroundResource(R.drawable.green_oval);
         } else {
            if(!activity.app.getSettingsDao().getQuestionStatus(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(0).getQuestionId(), AppConfig.correctCount).equalsIgnoreCase("attempt"))
               activity.tagArr[0].setBackgroundResource(R.drawable.grey_oval);
            else
               activity.tagArr[0].setBackgroundResource(R.drawable.green_oval);
         }
      } else if(activity.questionIndex > 0) {
         // Uses the same green or grey rule, reading the status from the progress DAO instead.
         if(!activity.app.getProgressDao().getStatusForSection(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), AppConfig.correctCount).equalsIgnoreCase("attempt"))
            activity.tagArr[activity.questionIndex].setBackgroundResource(R.drawable.grey_oval);
         else
            activity.tagArr[activity.questionIndex].setBackgroundResource(R.drawable.green_oval);
      } else {
         if(!activity.app.getProgressDao().getStatusForSection(activity.testId, activity.bookSectionId, ReviseWisePDFActivity.questionList.get(0).getQuestionId(), AppConfig.correctCount).equalsIgnoreCase("attempt"))
            activity.tagArr[0].setBackgroundResource(R.drawable.grey_oval);
         else
            activity.tagArr[0].setBackgroundResource(R.drawable.green_oval);
      }
      Intent intent = new Intent(activity, ReviseWiseBeforeSummary.class);
      // The section array is only sent when it has at least one entry, so a null or empty array
      // leaves the extra out.
      if(activity.sectionIdsArray != null && activity.sectionIdsArray.length != 0)
         intent.putExtra("secId", activity.sectionIdsArray);
      intent.putExtra("testBookId", activity.testBookId);
      intent.putExtra("test_title", activity.testTitle);
      intent.putExtra("clickable", true);
      intent.putExtra("testMarks", activity.totalMarks);
      intent.putExtra("sectionPath", activity.sectionPath);
      intent.putExtra("testId", activity.testId);
      intent.putExtra("sectionId", activity.sectionId);
      // Sends the timer's base value, not elapsedMs, under this key.
      intent.putExtra("msElapsed", activity.timer.getBase());
      intent.putStringArrayListExtra("pdflist", activity.recordedPaths);
      intent.putExtra("sectionPathArray", activity.sectionPaths);
      intent.putExtra("testIdArray", activity.testIds);
      intent.putExtra("internalmemorypath", activity.internalPath);
      // The question ids are only added when present, so the receiver gets no extra when they are
      // null.
      if(activity.questionIds != null)
         intent.putExtra("IdsOfTheTestForQuestions", activity.questionIds);
      // Launched with request code 1, so the result comes back to the activity under that code.
      activity.startActivityForResult(intent, 1);
      // Saves the timer's displayed text, and the commit call follows at once to write it.
      activity.editor.putString("totalSpentTime", activity.timer.getText().toString());
      activity.editor.commit();
      // Resets the selection so a later submit with no new choice is labelled "defer".
      activity.value = -1;
   }
}
