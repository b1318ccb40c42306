/*
 * Dismisses the dialog that delivered the click; it serves as the No button of the pause
 * confirmation built in PauseTimerClickListener.
 */
package com.privovan.revise;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final PauseTimerClickListener owner;

	DismissDialogListener3(PauseTimerClickListener listener) {
		owner=listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
