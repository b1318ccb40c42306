/*
 * Restarts ReviseWiseFlagPdfViewer with a new priority when a different spinner entry is picked.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PdfPriorityListener
	implements android.widget.AdapterView.OnItemSelectedListener
{
	PdfPriorityListener(ReviseWiseFlagPdfViewer reviseWiseFlagPdfViewer)
	{
		viewer = reviseWiseFlagPdfViewer;
	}

	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		// Picking the priority already shown does nothing. Any other pick opens a new viewer at
		// position 0 with the same test id, path and title, and the current viewer finishes.
		if(viewer.priority != i)
		{
			Intent intent = new Intent(viewer, ReviseWiseFlagPdfViewer.class);
			intent.putExtra("priority", i);
			intent.putExtra("testId", viewer.testId);
			intent.putExtra("path", viewer.filePath);
			intent.putExtra("title", viewer.title);
			intent.putExtra("position", 0);
			viewer.startActivity(intent);
			viewer.finish();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview)
	{
	}

	final ReviseWiseFlagPdfViewer viewer;
}
