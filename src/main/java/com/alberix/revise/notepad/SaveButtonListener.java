/*
 * Click handler for the note screen's confirm button. It rejects an empty title or body with a
 * toast. Otherwise it inserts a new note or updates the one stored for the question. On the timer
 * path it also writes or updates the question's record through the test DAO with the "notepad"
 * marker. After saving it sets RESULT_OK and finishes the Activity. All state comes from NoteEdit
 * fields filled in onCreate.
 */
package com.alberix.revise.notepad;

import android.view.View;
import android.widget.Toast;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;

/**
 * Validates the note, saves it together with the current question and closes the screen.
 */
final class SaveButtonListener implements View.OnClickListener {
    /**
     * Activity whose fields supply the text, ids and test context; it is also the Context for the
     * toasts.
     */
    final NoteEdit activity;

    SaveButtonListener(NoteEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String toastMessage = null;
        String title = activity.titleField.getText().toString();
        String body = activity.bodyField.getText().toString();
        // Whitespace-only text counts as empty. The title is checked first, and a failed check
        // returns without saving or closing the screen.
        if ((title.trim().length()) == 0) {
            Toast.makeText(activity, "Note can't be empty. Please enter something for saving " +
                    "the note or else press Back to return", Toast.LENGTH_SHORT).show();
        } else if ((body.trim().length()) == 0) {
            Toast.makeText(activity, "Oops!! Write a note body.", Toast.LENGTH_SHORT).show();
        } else {
            title = activity.titleField.getText().toString();
            body = activity.bodyField.getText().toString();

            // A null noteId means no saved note was found for this question, so a new row is
            // inserted. Otherwise the existing row is updated by question id.
            if (activity.noteId == null) {
                long id = activity.noteDao.insertNote(title, body, activity.questionId);

                // SQLiteDatabase.insert returns -1 on failure, which leaves noteId null. The "Note
                // created." message is shown either way.
                if (id > 0) {
                    activity.noteId = id;
                }
                toastMessage = "Note created.";

                String qNotes = "notepad";

                // isShown is true only on the timer path, where onCreate set questions,
                // prefsEditor and noteTimer.
                if (activity.timerLayout.isShown()) {
                    // Same base-saving step as onBackPressed, followed by setting the two
                    // AppConfig flags.
                    activity.prefsEditor.putLong("msElapsed", activity.noteTimer.getBase());
                    activity.prefsEditor.commit();
                    AppConfig.leftTestScreen = true;
                    AppConfig.hasRated = true;

                    // With section ids the question list can span sections, so the section comes
                    // from the question at position increment. Otherwise the single sectionId from
                    // the Intent is used.
                    if (activity.sectionIds != null)
                        activity.selectedSectionId = ((Question2) activity.questions.get(activity.increment)).getSectionId();
                    else
                        activity.selectedSectionId = activity.sectionId;

                    // The getFlag result picks the next step: -1 inserts a full record for the
                    // question, 0 updates it, and any other value writes nothing.
                    activity.saveResult = activity.app.getTestDao().getFlag(activity.testId, activity.selectedSectionId, activity.questionId);

                    if (activity.saveResult == -1) {
                        // The insert passes the question's fields plus answerValue, the "notepad"
                        // marker and testBookId. It also passes getNoOfOptions, which the update
                        // call below does not.
                        activity.app.getTestDao()
                                .insertRecord(activity.category,
                                        activity.testTitle,
                                        activity.sectionName,
                                        activity.testId,
                                        (activity.sectionIds != null) ? ((Question2) activity.questions.get(activity.increment)).getSectionId()
                                                : activity.sectionId,
                                        ((Question2) activity.questions.get(activity.increment)).getAnswer(),
                                        ((Question2) activity.questions.get(activity.increment)).getCategory(),
                                        ((Question2) activity.questions.get(activity.increment)).getDifficultyLevel(),
                                        ((Question2) activity.questions.get(activity.increment)).getHintFileName(),
                                        ((Question2) activity.questions.get(activity.increment)).getQuestionId(),
                                        ((Question2) activity.questions.get(activity.increment)).getMarks(),
                                        ((Question2) activity.questions.get(activity.increment)).getQuestionFileName(),
                                        ((Question2) activity.questions.get(activity.increment)).getSolutionFileName(),
                                        activity.answerValue,
                                        ((Question2) activity.questions.get(activity.increment)).getQuestionTitle(),
                                        ((Question2) activity.questions.get(activity.increment)).getDirectionFileName(),
                                        qNotes, activity.testBookId,
                                        ((Question2) activity.questions.get(activity.increment)).getNoOfOptions());

                    } else if (activity.saveResult == 0) {
                        // The update uses selectedSectionId directly with the same question
                        // fields, so the stored record gets the current answerValue and the
                        // marker.
                        activity.app.getTestDao()
                                .updateRecord(activity.category,
                                        activity.testTitle,
                                        activity.sectionName,
                                        activity.testId,
                                        activity.selectedSectionId,
                                        ((Question2) activity.questions.get(activity.increment)).getAnswer(),
                                        ((Question2) activity.questions.get(activity.increment)).getCategory(),
                                        ((Question2) activity.questions.get(activity.increment)).getDifficultyLevel(),
                                        ((Question2) activity.questions.get(activity.increment)).getHintFileName(),
                                        ((Question2) activity.questions.get(activity.increment)).getQuestionId(),
                                        ((Question2) activity.questions.get(activity.increment)).getMarks(),
                                        ((Question2) activity.questions.get(activity.increment)).getQuestionFileName(),
                                        ((Question2) activity.questions.get(activity.increment)).getSolutionFileName(),
                                        activity.answerValue,
                                        ((Question2) activity.questions.get(activity.increment)).getQuestionTitle(),
                                        ((Question2) activity.questions.get(activity.increment)).getDirectionFileName(),
                                        qNotes, activity.testBookId);
                    }
                }
            } else {
                // Rows are matched on q_id. The boolean result is not used, so the message below
                // is the same whether or not a row changed.
                activity.noteDao.updateNote(title, body, activity.questionId);
                toastMessage = "Note updated.";
            }

            // Two toasts are queued, the created or updated message and then the general saved
            // notice, before the screen closes.
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the caller a note was saved; the time-up path in TimerTickListener
            // uses result code 1 instead.
            activity.setResult(activity.RESULT_OK);
            Toast.makeText(activity, "Your Note has been saved. It would be available" +
                    " in My Notes section.", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
