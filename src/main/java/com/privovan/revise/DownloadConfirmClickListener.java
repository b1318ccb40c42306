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
        // The dialog closes before the download starts. Purchase type must parse as an int,
        // otherwise this throws before the task runs.
        new BookDownloadTask(this.book.getBookId(), this.reportList.app.getDownloadDao().getDownloadId(this.book.getBookId()), Integer.parseInt(this.book.getPurchaseType()), this.book.getDownloadUrl(), this.book.getCategory(), this.book.getBookName(), this.book.getImageUrl(), this.book.getExamName(), this.book.getSubjectName(), this.book.getDescription(), this.reportList, this.reportList.app).execute(new String[]{""});
    }
}
