/*
 * Click handler for the No button of the end-test dialog built by EndTestClickListener2; a click
 * only dismisses that dialog.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	final Dialog dialog;
	final EndTestClickListener2 owner;

	CancelDialogListener(EndTestClickListener2 param1,
			Dialog paramDialog) {
		super();
		this.owner = param1;
		this.dialog = paramDialog;
	}

	@Override
	public final void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
