/*
 * Stores the entered text in the activity's notes when the editor finishes, hides the soft
 * keyboard and sets value to 1; other actions return false so normal handling continues.
 */
package com.privovan.revise;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class NoteEditorActionListener implements TextView.OnEditorActionListener {
	final ReviseWisePDFActivity activity;

	NoteEditorActionListener(ReviseWisePDFActivity owner) {
		activity=owner;
	}

	@Override
	public final boolean onEditorAction(TextView tv, int i, KeyEvent ke) {
		// Accept search, done or the Enter key
		if((i != 3) && (i != 6) && ((ke == null) || (ke.getAction() != 0) || (ke.getKeyCode() != 66))) {
			return false;
		}

		// The text comes from numericEditText rather than from the TextView passed in.
		activity.notes = activity.numericEditText.getText().toString();
		((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.numericEditText.getWindowToken(), 0);
		activity.value = 1;
		return true;
	}
}
