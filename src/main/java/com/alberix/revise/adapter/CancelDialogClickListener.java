/*
 * Dismisses the given dialog on click and leaves the shelf unchanged; TestBookClickListener
 * attaches it to the cancel button of its download prompt.
 */
package com.alberix.revise.adapter;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {

	final BookShelfAdapter adapter;
	final Dialog dialog;

	CancelDialogClickListener(BookShelfAdapter bookshelfadapter, Dialog dialog) {
		this.adapter = bookshelfadapter;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
