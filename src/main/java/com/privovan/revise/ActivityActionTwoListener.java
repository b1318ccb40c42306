/*
 * Forwards each click on the attached view to the owning activity's toggleFlag method and ignores
 * the clicked view itself.
 */
package com.privovan.revise;

import android.view.View;

final class ActivityActionTwoListener implements View.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	ActivityActionTwoListener(ReviseWiseNewPDFActivity owner) {
		activity=owner;
	}

	@Override
	public final void onClick(View view) {
		activity.toggleFlag();
	}
}
