/*
 * Button handler for a dialog tied to LogoutClickListener; clicking only dismisses that dialog and
 * leaves login state unchanged.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class DismissSettingsDialogListener implements View.OnClickListener {
	final LogoutClickListener owner;
	final Dialog dialog;

	DismissSettingsDialogListener (LogoutClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
