/*
 * Button handler that closes the given info dialog on click; the stored home screen is never read.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class DismissHomeInfoDialogListener implements View.OnClickListener {
	final ReviseWiseHome home;
	final Dialog dialog;

	DismissHomeInfoDialogListener (ReviseWiseHome home, Dialog dialog) {
		this.home = home;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
