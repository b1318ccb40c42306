/*
 * Handles the editor action of the practice screen's numeric answer field: on done, search or an
 * Enter key-down it copies the typed text into subtitle, hides the soft keyboard and sets
 * selectedOption to 1.
 */
package com.privovan.revise;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class PracticeAnswerEditorListener implements TextView.OnEditorActionListener {
    final ReviseWisePracticeActivity activity;

    PracticeAnswerEditorListener(ReviseWisePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Accept search/done actions or an Enter key press
        if (i != 3 && i != 6 && (keyEvent == null || keyEvent.getAction() != 0 || keyEvent.getKeyCode() != 66)) {
            // Returning false leaves every other action to the framework's default handling.
            return false;
        }
        // subtitle is the answer string that PracticeNextClickListener writes into the progress
        // row for this question.
        this.activity.subtitle = this.activity.numericInput.getText().toString();
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.activity.numericInput.getWindowToken(), 0);
        // A value of 1 falls inside 0..3, so the next-question handler stores this question as
        // "attempt" rather than "defer".
        this.activity.selectedOption = 1;
        return true;
    }
}
