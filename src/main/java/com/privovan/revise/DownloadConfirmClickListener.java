/*
 * Yes handler for the download prompt: it dismisses the dialog and starts a BookDownloadTask for
 * the chosen book, passing the book's fields, its transaction id from the history DAO, and the
 * report list as both screen and app holder.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

import com.alberix.revise.database.model.TestItem;
import com.alberix.revise.service.BookDownloadTask;

final class DownloadConfirmClickListener implements View.OnClickListener {
    final TestItem book;
    final Dialog dialog;
    final RWReportList reportList;

    DownloadConfirmClickListener(RWReportList rWReportList, Dialog dialog, TestItem testItem) {
        this.reportList = rWReportList;
        this.dialog = dialog;
        this.book = testItem;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        // The book type string is parsed as an int, so a non-numeric type throws before the task
        // is created.
        new BookDownloadTask(this.book.getBookId(), this.reportList.app.getHistoryDao().getTransactionId(this.book.getBookId()), Integer.parseInt(this.book.getBookType()), this.book.getThumbnail(), this.book.getTestCategory(), this.book.getBookName(), this.book.getIsEpubExist(), this.book.getDescription(), this.book.getValidityDate(), this.book.getCourseId(), this.reportList, this.reportList.app).execute(new String[]{""});
    }
}
