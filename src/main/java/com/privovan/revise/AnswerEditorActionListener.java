/*
 * Captures the typed answer when the answer field's editor action completes, hides the soft
 * keyboard and sets the activity's selectedOption to 1.
 */
package com.privovan.revise;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class AnswerEditorActionListener implements TextView.OnEditorActionListener {
	final ReviseWiseNewPDFActivity activity;

	AnswerEditorActionListener(ReviseWiseNewPDFActivity owner) {
		activity=owner;
	}

	@Override
	public final boolean onEditorAction(TextView tv, int i, KeyEvent ke) {
		// Accept search, done or the Enter key
		if((i != 3) && (i != 6) && ((ke == null) || (ke.getAction() != 0) || (ke.getKeyCode() != 66))) {
			// Returning false leaves every other action to the default editor handling.
			return false;
		}

		// The text is read from the activity's numericInput, not from the TextView argument.
		activity.userAnswer = activity.numericInput.getText().toString();
		((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.numericInput.getWindowToken(), 0);
		activity.selectedOption = 1;
		return true;
	}
}
