/*
 * Spinner listener that passes the chosen position straight to selectSection on the PDF activity;
 * an empty selection is ignored.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.AdapterView;

final class NewPdfItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final ReviseWiseNewPDFActivity activity;

	NewPdfItemSelectedListener (ReviseWiseNewPDFActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		activity.selectSection(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent){ }
}
