/*
 * Forwards each click on the attached view to the owning activity's pauseOrResume method and
 * ignores the clicked view itself.
 */
package com.privovan.revise;

import android.view.View;

final class ActivityActionOneListener implements View.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	ActivityActionOneListener(ReviseWiseNewPDFActivity owner) {
		activity=owner;
	}

	@Override
	public final void onClick(View view) {
		activity.pauseOrResume();
	}
}
