/*
 * Reveals the current item's content in ReviseWiseFlagPdfViewer on the UI thread and swaps the
 * show and hide buttons.
 */
package com.privovan.revise;

import android.view.View;

final class ViewRefreshRunnable
	implements Runnable
{
	ViewRefreshRunnable(ShowPdfClickListener showPdfClickListener)
	{
		listener = showPdfClickListener;
	}

	@Override
	public final void run()
	{
		listener.viewer.showContentButton.setVisibility(View.GONE);
		listener.viewer.hideContentButton.setVisibility(View.VISIBLE);
		// A blank name or the text "null" means there is no content, so the scroll area is hidden.
		// Otherwise, names ending in .html or .htm load as a page and any other non-PDF name loads
		// as text, so "q1.txt" goes to showHtmlText.
		if((listener.viewer.fileName.trim().length() != 0 && !listener.viewer.fileName.equalsIgnoreCase("null")))
		{
			listener.viewer.groupTitleView.setText(listener.viewer.groupName);
			listener.viewer.scrollLayout.setVisibility(View.VISIBLE);
			// pdf files need no extra loading here
			if((!listener.viewer.fileName.endsWith(".pdf")))
			{
				if((listener.viewer.fileName.endsWith(".html")) || listener.viewer.fileName.endsWith(".htm"))
				{
					listener.viewer.showHtmlPage();
				}
				else
				{
					listener.viewer.showHtmlText();
				}
			}
		}
		else
		{
			listener.viewer.scrollLayout.setVisibility(View.GONE);
		}
	}

	final ShowPdfClickListener listener;
}
