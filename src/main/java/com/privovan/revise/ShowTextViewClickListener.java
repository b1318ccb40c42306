package com.privovan.revise;

import android.view.View;

/**
 * Collapses the description area in ReviseWisePDFActivity. It shows the show button and hides the
 * hide button; if contentFileName is not blank, it also puts groupDetail in the header and hides
 * descriptionLayout.
 */
final class ShowTextViewClickListener implements View.OnClickListener {
	final ReviseWisePDFActivity activity;

	ShowTextViewClickListener(ReviseWisePDFActivity owner) {
		activity=owner;
	}

	@Override
	public final void onClick(View view) {
		activity.showContentButton.setVisibility(View.VISIBLE);
		activity.hideContentButton.setVisibility(View.GONE);
		// A blank name ends the click right after the button swap, leaving the header and layout
		// unchanged.
		if(activity.contentFileName.trim().length() == 0) {
			return;
		}

		activity.groupDetailView.setText(activity.groupDetail);
		activity.descriptionLayout.setVisibility(View.GONE);
	}
}
