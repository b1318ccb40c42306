/*
 * Shows the current item's content by posting ViewRefreshRunnable to the viewer's UI thread; the
 * runnable reaches the viewer through this listener.
 */
package com.privovan.revise;

import android.view.View;

final class ShowPdfClickListener
	implements android.view.View.OnClickListener
{
	ShowPdfClickListener(ReviseWiseFlagPdfViewer reviseWiseFlagPdfViewer)
	{
		viewer = reviseWiseFlagPdfViewer;
	}

	@Override
	public final void onClick(View view)
	{
		viewer.runOnUiThread(new ViewRefreshRunnable(this));
	}

	final ReviseWiseFlagPdfViewer viewer;
}
