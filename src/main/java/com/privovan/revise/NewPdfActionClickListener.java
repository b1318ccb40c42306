/*
 * Click handler that forwards each click to the PDF activity's goToPrevious; the clicked view is
 * ignored.
 */
package com.privovan.revise;

import android.view.View;

final class NewPdfActionClickListener implements View.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	NewPdfActionClickListener (ReviseWiseNewPDFActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.goToPrevious();
	}
}
