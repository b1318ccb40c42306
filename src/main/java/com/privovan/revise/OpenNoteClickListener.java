/*
 * Opens the NoteEdit screen for the current question. It packs the timer base, the test, section
 * and question identifiers, the current answer and the description path into intent extras.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.notepad.NoteEdit;

final class OpenNoteClickListener implements View.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	OpenNoteClickListener(ReviseWiseNewPDFActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View view) {
		try {
			// Any exception from this preference read is only printed, and the click still goes on
			// to open the note screen.
			activity.prefs.getString("userEmail", "");
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(activity, NoteEdit.class);
		// The chronometer's base, not an elapsed duration, is sent under the msElapsed key.
		intent.putExtra("msElapsed", activity.timer.getBase());
		intent.putExtra("test_title", activity.testTitle);
		intent.putExtra("sectionPath", activity.sectionPath);
		intent.putExtra("testId", activity.testId);
		// The secId extra is left out when sectionIds is null, so NoteEdit then receives no such
		// key.
		if(activity.sectionIds != null) {
			intent.putExtra("secId", activity.sectionIds);
		}

		intent.putExtra("sectionId", activity.sectionId);
		intent.putExtra("qId", activity.questionId);
		intent.putExtra("t_category", activity.testBookCategory);
		intent.putExtra("section_name", activity.sectionName);
		intent.putExtra("questionName", activity.fileName);
		intent.putExtra("soluTionName", activity.questionTag);
		intent.putExtra("increment", activity.questionIndex);
		intent.putExtra("answerValue", activity.userAnswer);
		intent.putExtra("q_groupDesc", activity.contentPath);
		intent.putExtra("testBookId", activity.testBookId);
		activity.startActivity(intent);
	}
}
