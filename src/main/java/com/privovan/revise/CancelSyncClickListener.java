/*
 * Dialog button handler that only cancels the alert dialog it was built with, the stored one
 * rather than the dialog passed to onClick.
 */
package com.privovan.revise;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelSyncClickListener implements DialogInterface.OnClickListener {
	final ReviseWiseHome home;
	final AlertDialog dialog;

	CancelSyncClickListener (ReviseWiseHome home, AlertDialog dialog) {
		this.home = home;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		this.dialog.cancel();
	}
}
