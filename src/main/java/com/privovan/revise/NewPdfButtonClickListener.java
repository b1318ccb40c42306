/*
 * Click handler that forwards each click to the PDF activity's saveAndOpenSummary, with no checks
 * of its own.
 */
package com.privovan.revise;

import android.view.View;

final class NewPdfButtonClickListener implements View.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	NewPdfButtonClickListener (ReviseWiseNewPDFActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveAndOpenSummary();
	}
}
