/*
 * Opens NoteEdit for the question in the row of the clicked note button. It passes the list
 * position as "_id" (a long, so it must be read with getLongExtra) and the question id as "q_id",
 * and starts the activity with request code 1 so the hosting activity gets the result.
 */
package com.alberix.revise.adapter;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.database.model.Question;
import com.alberix.revise.notepad.NoteEdit;

final class NoteClickListener implements View.OnClickListener {
    final FlagQuestionsAdapter adapter;
    NoteClickListener(FlagQuestionsAdapter adapter) {
    	this.adapter=adapter;
    }
    @Override
    public final void onClick(View view) {
      int i = adapter.listView.getPositionForView(view);
      Intent intent = new Intent(adapter.context, NoteEdit.class);
      intent.putExtra("_id", (long) i);
      intent.putExtra("q_id", ((Question)adapter.questions.get(i)).getQuestionId());
      adapter.activity.startActivityForResult(intent, 1);
    }
}
