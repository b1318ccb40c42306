package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class RestoreOkClickListener
		implements View.OnClickListener {
	@Override
	public final void onClick(View paramView) {

		// Clears the restore flag set when the task started, then closes the dialog and the login
		// screen.
		this.restoreTask.login.prefsEditor.remove("restore");
		this.restoreTask.login.prefsEditor.commit();
		this.dialog.dismiss();
		this.restoreTask.login.finish();
	}

	RestoreOkClickListener(RestoreBooksTask restoreBooksTask, Dialog dialog) {
		this.restoreTask = restoreBooksTask;
		this.dialog = dialog;
	}

	final RestoreBooksTask restoreTask;
	final Dialog dialog;

}
