/*
 * Starts a book download once the user confirms the prompt built by TestBookClickListener. It
 * reads the TestItem at the stored position from the adapter's books list, picks a transaction id,
 * and hands every field of that book, together with the adapter's activity and application, to a
 * BookDownloadTask.
 */
package com.alberix.revise.adapter;

import android.app.Dialog;
import android.view.View;

import com.alberix.revise.database.model.TestItem;
import com.alberix.revise.service.BookDownloadTask;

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
		// The dialog is dismissed before any lookup or task start, so it closes even if a later
		// step throws.
		this.dialog.dismiss();
		// option holds the parsed book type: type 1 sends -1 as the transaction id, and any other
		// type looks up the id recorded for this book id through the history DAO.
		if (this.option == 1) {
			j = -1;
		} else {
			j = this.adapter.application.getHistoryDao()
					.getTransactionId(((TestItem) this.adapter.books.get(this.position)).getBookId());
		}
		BookDownloadTask bookdowntask = new BookDownloadTask(
				((TestItem) this.adapter.books.get(this.position)).getBookId(), j,
				Integer.parseInt(((TestItem) this.adapter.books.get(this.position))
						.getBookType()),
				((TestItem) this.adapter.books.get(this.position)).getThumbnail(),
				((TestItem) this.adapter.books.get(this.position)).getTestCategory(),
				((TestItem) this.adapter.books.get(this.position)).getBookName(),
				((TestItem) this.adapter.books.get(this.position)).getIsEpubExist(),
				((TestItem) this.adapter.books.get(this.position)).getDescription(),
				((TestItem) this.adapter.books.get(this.position)).getValidityDate(),
				((TestItem) this.adapter.books.get(this.position)).getCourseId(),
				this.adapter.activity, this.adapter.application);
		// execute takes a varargs String array, and this call passes one empty string as its only
		// argument.
		String as[] = new String[1];
		as[0] = "";
		bookdowntask.execute(as);
	}
}
