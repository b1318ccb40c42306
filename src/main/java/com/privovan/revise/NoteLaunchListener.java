/*
 * Opens the NoteEdit screen from ReviseWisePDFActivity. It counts each launch in reviewCount and
 * passes the current test, section and question state as intent extras.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.notepad.NoteEdit;

final class NoteLaunchListener implements View.OnClickListener {
    final ReviseWisePDFActivity activity;

    NoteLaunchListener(ReviseWisePDFActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        Intent notepadIntent = new Intent(activity, NoteEdit.class);
        // reviewCount rises by one on every click, before NoteEdit is started.
        activity.reviewCount = activity.reviewCount + 1;
        // The stopwatch base goes, as a long, in the msElapsed extra.
        notepadIntent.putExtra("msElapsed", activity.timer.getBase());
        notepadIntent.putExtra("test_title", activity.testTitle);
        notepadIntent.putExtra("sectionPath", activity.sectionPath);
        notepadIntent.putExtra("testId", activity.testId);
        // secId is added only when the array exists; NoteEdit receives sectionId either way.
        if(activity.sectionIdsArray!=null) {
            notepadIntent.putExtra("secId", activity.sectionIdsArray);
        }
        notepadIntent.putExtra("sectionId", activity.sectionId);
        notepadIntent.putExtra("qId", activity.questionId);
        notepadIntent.putExtra("t_category", activity.category);
        notepadIntent.putExtra("section_name", activity.sections);
        // Several keys differ from the fields they carry: questionName holds htmlContent,
        // soluTionName holds questionType, increment holds questionIndex, and answerValue holds
        // notes.
        notepadIntent.putExtra("questionName", activity.htmlContent);
        notepadIntent.putExtra("soluTionName", activity.questionType);
        notepadIntent.putExtra("increment", activity.questionIndex);
        notepadIntent.putExtra("answerValue", activity.notes);
        notepadIntent.putExtra("q_groupDesc", activity.contentFileName);
        notepadIntent.putExtra("testBookId", activity.testBookId);
        activity.startActivity(notepadIntent);
    }
}
