/*
 * Cancels the stored AlertDialog, rather than the DialogInterface passed in, when the button this
 * listener is attached to is pressed.
 */
package com.privovan.revise;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	final AlertDialog dialog;

	DialogCancelListener(ReviseWiseNewPDFActivity owner, AlertDialog alertDialog) {
		activity = owner;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialog.cancel();
	}
}
