/*
 * Click handler that forwards each click to the PDF activity's goToNext; the clicked view is
 * ignored.
 */
package com.privovan.revise;

import android.view.View;

final class NewPdfFinishClickListener implements View.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	NewPdfFinishClickListener (ReviseWiseNewPDFActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.goToNext();
	}
}
