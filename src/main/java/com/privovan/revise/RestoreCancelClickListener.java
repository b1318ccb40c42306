package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class RestoreCancelClickListener
		implements View.OnClickListener {
	@Override
	public final void onClick(View paramView) {
		// Only closes the dialog. The restore flag stays set and the login screen stays open.
		this.dialog.dismiss();
	}

	RestoreCancelClickListener(RestoreBooksTask restoreBooksTask, Dialog dialog) {
		this.restoreTask = restoreBooksTask;
		this.dialog = dialog;
	}

	final RestoreBooksTask restoreTask;
	final Dialog dialog;
}
