package com.alberix.revise.adapter;

import android.app.Dialog;
import android.view.View;

import com.alberix.revise.database.model.TestItem;
import com.alberix.revise.service.BookDownloadTask;

/**
 * Handles "Yes" on the download prompt. It dismisses the dialog, then starts a BookDownloadTask
 * for the book at position.
 */
final class DownloadConfirmClickListener implements View.OnClickListener {

	final BookShelfAdapter adapter;
	final Dialog dialog;
	final int option;
	final int position;

	DownloadConfirmClickListener(BookShelfAdapter bookshelfadapter,
			Dialog dialog, int i, int j) {
		this.adapter = bookshelfadapter;
		this.dialog = dialog;
		this.option = i;
		this.position = j;
	}

	public final void onClick(View view) {
		int j = 0;
		this.dialog.dismiss();
		// option is the book's purchase type. For 1, the task gets version -1; otherwise it gets
		// the version recorded in download history for this test book.
		if (this.option == 1) {
			j = -1;
		} else {
			j = this.adapter.application.getHistoryDao()
					.getDownloadedVersion(((TestItem) this.adapter.books.get(this.position)).getTestBookId());
		}
		BookDownloadTask bookdowntask = new BookDownloadTask(
				((TestItem) this.adapter.books.get(this.position)).getTestBookId(), j,
				Integer.parseInt(((TestItem) this.adapter.books.get(this.position))
						.getPurchaseType()),
				((TestItem) this.adapter.books.get(this.position)).getDownloadUrl(),
				((TestItem) this.adapter.books.get(this.position)).getTestBookCategory(),
				((TestItem) this.adapter.books.get(this.position)).getBookName(),
				((TestItem) this.adapter.books.get(this.position)).getDescription(),
				((TestItem) this.adapter.books.get(this.position)).getAuthorName(),
				((TestItem) this.adapter.books.get(this.position)).getPublisherName(),
				((TestItem) this.adapter.books.get(this.position)).getCoverUrl(),
				this.adapter.activity, this.adapter.application);
		// The task is executed with a single empty-string parameter.
		String as[] = new String[1];
		as[0] = "";
		bookdowntask.execute(as);
	}
}
