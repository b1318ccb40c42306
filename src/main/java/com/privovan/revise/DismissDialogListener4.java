/*
 * Click handler that dismisses the dialog it was built with, for a dialog over
 * ReviseWisePDFActivity; nothing else changes on click.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener4 implements View.OnClickListener {
	final ReviseWisePDFActivity activity;
	final Dialog dialog;

	DismissDialogListener4(ReviseWisePDFActivity param1, Dialog paramDialog) {
		super();
		this.activity = param1;
		this.dialog = paramDialog;
	}

	@Override
	public final void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
