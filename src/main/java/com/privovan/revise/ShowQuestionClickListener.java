/*
 * Collapses the description panel by showing the show button and hiding the hide button. The
 * header is reset and the scroll area hidden only when a direction path exists.
 */
package com.privovan.revise;

import android.view.View;

final class ShowQuestionClickListener implements View.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	ShowQuestionClickListener(ReviseWiseNewPDFActivity owner) {
		activity=owner;
	}

	@Override
	public final void onClick(View view) {
		activity.showContentButton.setVisibility(View.VISIBLE);
		activity.hideContentButton.setVisibility(View.GONE);
		if(activity.contentPath.trim().length() != 0) {
			activity.groupDetailText.setText("Question Description:");
			activity.questionDetailScroll.setVisibility(View.GONE);
		}
	}
}
