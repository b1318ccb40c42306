/*
 * Opens the NoteEdit activity when clicked, handing it the current test, section and question
 * state as Intent extras. Every value is read from the activity's fields at click time, so the
 * note screen sees whatever question is showing at that moment. The extras include the timer base,
 * the question and solution file names, the answer reference, the direction file and the question
 * index.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.notepad.NoteEdit;

final class NoteClickListener implements View.OnClickListener {
    final ReviseWisePDFCustomActivity activity;

    NoteClickListener(ReviseWisePDFCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        //Intent to Note activity
        Intent y = new Intent(activity, NoteEdit.class);
        // Passes the chronometer base, a long.
        y.putExtra("msElapsed", activity.runTimer.getBase());
        y.putExtra("test_title", activity.testTitle);
        y.putExtra("sectionPath", activity.sectionPath);
        y.putExtra("testId", activity.testId);
        // The "secId" extra is added only when a section id array exists, so the receiver must
        // cope with it being absent.
        if (activity.sectionIdsArray != null) {
            y.putExtra("secId", activity.sectionIdsArray);
        }
        y.putExtra("sectionId", activity.sectionId);
        y.putExtra("qId", activity.questionId);
        y.putExtra("t_category", activity.category);
        y.putExtra("section_name", activity.sectionName);
        y.putExtra("questionName", activity.currentText);
        y.putExtra("soluTionName", activity.currentSolution);
        y.putExtra("increment", activity.questionIndex);
        y.putExtra("answerValue", activity.currentReference);
        y.putExtra("q_groupDesc", activity.documentFile);
        y.putExtra("testBookId", activity.testBookId);
        // The current activity stays on the back stack underneath, because nothing here finishes
        // it.
        activity.startActivity(y);
    }
}
