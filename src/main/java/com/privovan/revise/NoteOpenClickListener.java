/*
 * Opens the note editor for the question currently shown in the PDF viewer.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.database.model.Question;
import com.alberix.revise.notepad.NoteEdit;

final class NoteOpenClickListener
	implements android.view.View.OnClickListener
{
	NoteOpenClickListener(ReviseWiseFlagPdfViewer reviseWiseFlagPdfViewer)
	{
		viewer = reviseWiseFlagPdfViewer;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(viewer, NoteEdit.class);
		// The int position is widened to long for the "_id" extra. The same position indexes
		// questions for "q_id", so it must be in range.
		long l = viewer.position;
		intent.putExtra("_id", l);
		intent.putExtra("q_id", viewer.questions.get(viewer.position).getQuestionId());
		viewer.startActivity(intent);
	}

	final ReviseWiseFlagPdfViewer viewer;
}
