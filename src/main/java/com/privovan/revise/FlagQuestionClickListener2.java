/*
 * Handles a click on the flag button of ReviseWisePDFCustomActivity. It chooses the section id to
 * query, reads the question's flag state from one of two DAOs, and then takes one of two paths: it
 * saves the result and turns the button red, or it deletes the question's row and turns the button
 * green. Every input and output is a field of the activity, so the queryId and flagState written
 * here stay on the activity after the click.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

final class FlagQuestionClickListener2 implements View.OnClickListener {

    final ReviseWisePDFCustomActivity activity;

    FlagQuestionClickListener2(ReviseWisePDFCustomActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // With a section id array, the section comes from the question at questionIndex in the
        // static questions list. Without one, the activity's single sectionId is used.
        if(activity.sectionIdsArray != null) {
            activity.queryId = ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getSectionId();
        } else {
            activity.queryId = activity.sectionId;
        }

        // The flag is looked up by testId, the queryId chosen above and the activity's questionId,
        // in the attempt DAO when AppConfig.isDarkMode is set and in the test DAO otherwise.
        if(AppConfig.isDarkMode) {
            activity.flagState = activity.database.getAttemptDao().getFlag(activity.testId,
                activity.queryId, activity.questionId);
        } else {
            activity.flagState = activity.database.getTestDao().getFlag(activity.testId,
                activity.queryId, activity.questionId);
        }

        // Any nonzero flag state takes the flagged branch, which calls saveTestResult with
        // "button" as its last argument and shows a toast. A flag state of zero takes the removal
        // branch.
        if(activity.flagState != 0) {
            String path = activity.currentPath;
            int i = path.lastIndexOf("/");
            path.substring(0, i);

            activity.saveTestResult(activity.category, activity.testTitle,
                activity.sectionName, "button");

            Toast.makeText(activity, "This question has been flagged as Important. " +
                "It will be now available in \"Revision\" section also.", Toast.LENGTH_SHORT).show();

            Button btn = activity.flagButton;
            btn.setBackgroundResource(R.drawable.flag_red);
        } else {
            // Removal goes to the table the flag was read from, using the id of the question at
            // questionIndex.
            if (AppConfig.isDarkMode) {
                activity.database.getAttemptDao().deleteQuestion(ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(),
                    activity.testId, activity.queryId, activity.testBookId);
            } else {
                activity.database.getTestDao().deleteQuestion(ReviseWisePDFCustomActivity.questions.get(activity.questionIndex).getQuestionId(),
                    activity.testId, activity.queryId, activity.testBookId);
            }

            Button btn = activity.flagButton;
            btn.setBackgroundResource(R.drawable.flag_green);
        }
    }
}
