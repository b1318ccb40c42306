/*
 * Dialog button handler that closes the dialog it is attached to and leaves the activity and the
 * test state untouched.
 */
package com.privovan.revise;

import android.content.DialogInterface;

final class DismissDialogListener2  implements DialogInterface.OnClickListener {

	final ReviseWiseNewPDFActivity activity;

	DismissDialogListener2(ReviseWiseNewPDFActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
