/*
 * Opens the description panel. It swaps the show button for the hide button, then fills the scroll
 * area from an HTML file or inline text, or hides the scroll area when there is nothing to show.
 */
package com.privovan.revise;

import android.view.View;

final class ShowDescriptionRunnable implements Runnable {
	final ShowDescriptionClickListener owner;

	ShowDescriptionRunnable(ShowDescriptionClickListener listener) {
		owner = listener;
	}

	@Override
	public final void run() {
		owner.activity.showContentButton.setVisibility(View.GONE);
		owner.activity.hideContentButton.setVisibility(View.VISIBLE);
		// A blank direction path, or either value equal to "null", hides only the scroll area, and
		// the buttons stay swapped.
		if((owner.activity.contentPath.trim().length() == 0) || (owner.activity.descriptionText.equalsIgnoreCase("null")) || (owner.activity.contentPath.equalsIgnoreCase("null"))) {
			owner.activity.questionDetailScroll.setVisibility(View.GONE);
		}
		else {
			owner.activity.groupDetailText.setText("Question Description:");
			owner.activity.questionDetailScroll.setVisibility(View.VISIBLE);
			// For a PDF path the scroll area becomes visible with only the header text set.
			if(!owner.activity.contentPath.endsWith(".pdf")) {
				if((owner.activity.contentPath.endsWith(".html")) || (owner.activity.contentPath.endsWith(".htm"))) {
					owner.activity.showDescriptionFile();
				}
				else {
					owner.activity.showDescriptionText();
				}
			}
		}
	}
}
