/*
 * Hides the shown content, reversing what ViewRefreshRunnable does.
 */
package com.privovan.revise;

import android.view.View;

final class ResetViewClickListener
	implements android.view.View.OnClickListener
{
	ResetViewClickListener(ReviseWiseFlagPdfViewer reviseWiseFlagPdfViewer)
	{
		viewer = reviseWiseFlagPdfViewer;
	}

	@Override
	public final void onClick(View view)
	{
		viewer.showContentButton.setVisibility(View.VISIBLE);
		viewer.hideContentButton.setVisibility(View.GONE);
		// The two buttons are swapped in every case. The title and scroll area are only touched
		// when the file name is non-blank and not the text "null".
		if((viewer.fileName.trim().length() != 0 && !viewer.fileName.equalsIgnoreCase("null")))
		{
			viewer.groupTitleView.setText(viewer.groupName);
			viewer.scrollLayout.setVisibility(View.GONE);
		}
	}

	final ReviseWiseFlagPdfViewer viewer;
}
