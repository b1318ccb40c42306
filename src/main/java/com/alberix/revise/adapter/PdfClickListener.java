/*
 * Opens ReviseWiseFlagPdfViewer for the question in the clicked row. It passes the question's
 * test, test-book and section ids, the section title, the list position and a path, and starts the
 * viewer with request code 1.
 */
package com.alberix.revise.adapter;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.database.model.Question;
import com.privovan.revise.ReviseWiseFlagPdfViewer;

final class PdfClickListener implements View.OnClickListener {
	final FlagQuestionsAdapter adapter;

	PdfClickListener(FlagQuestionsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		int i = adapter.listView.getPositionForView(view);
		Intent intent = new Intent(adapter.context,
				ReviseWiseFlagPdfViewer.class);
		intent.putExtra("testId",
				((Question) adapter.questions.get(i)).getTestId());
		intent.putExtra("testBookId",
				((Question) adapter.questions.get(i)).getTestBookId());
		intent.putExtra("sectionId",
				((Question) adapter.questions.get(i)).getSectionId());

		String path;

		// Custom sections pass the question's own pdf file name; other sections pass the section
		// folder storagePath.
		if (adapter.sectionTitle.toLowerCase().contains("custom"))
			path = ((Question) adapter.questions.get(i)).getPdfFileName();

		else
			path = adapter.storagePath;

		intent.putExtra("path", path);
		intent.putExtra("title", adapter.sectionTitle);
		intent.putExtra("position", i);
		adapter.activity.startActivityForResult(intent, 1);
	}
}
