/*
 * Posts a ShowDescriptionRunnable to the activity's UI thread on each click; the runnable opens
 * the question description panel.
 */
package com.privovan.revise;

import android.view.View;

final class ShowDescriptionClickListener implements View.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	ShowDescriptionClickListener(ReviseWiseNewPDFActivity owner) {
		activity=owner;
	}

	@Override
	public final void onClick(View view) {
		activity.runOnUiThread(new ShowDescriptionRunnable(this));
	}
}
