/*
 * Dialog button handler that cancels the stored alert dialog and then starts a SyncDataTask, so
 * the prompt is gone before the sync progress dialog appears.
 */
package com.privovan.revise;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ConfirmSyncClickListener implements DialogInterface.OnClickListener {
	final ReviseWiseHome home;
	final AlertDialog dialog;

	ConfirmSyncClickListener (ReviseWiseHome home, AlertDialog dialog) {
		this.home = home;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		this.dialog.cancel();
		new SyncDataTask(home).execute();
	}
}
