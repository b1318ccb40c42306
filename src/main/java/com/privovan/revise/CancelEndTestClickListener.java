/*
 * Handles the No button of the end-test dialog by only dismissing it, so the test keeps running
 * and the summary is left as it was.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class CancelEndTestClickListener
		implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}

	CancelEndTestClickListener(EndTestClickListener endTestClickListener,
			Dialog dialog) {
		this.endTest = endTestClickListener;
		this.dialog = dialog;
	}

	final EndTestClickListener endTest;
	final Dialog dialog;
}
