/*
 * Handles the Yes button of the download question. It dismisses the dialog, looks up the stored
 * transaction id for the test's book, and starts a BookDownloadTask built from the test's book
 * fields, the subject screen and the app object.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

import com.alberix.revise.database.model.TestItem;
import com.alberix.revise.service.BookDownloadTask;

// Closes the dialog and starts downloading the test's book.
final class DownloadConfirmListener implements View.OnClickListener {
        final ReviseWiseFlagSubjectscreen screen;
        final Dialog dialog;
        final TestItem test;

         DownloadConfirmListener(ReviseWiseFlagSubjectscreen screen, Dialog dialog, TestItem test) {
            this.screen = screen;
            this.dialog = dialog;
            this.test = test;
        }

        public final void onClick(View v) {
            dialog.dismiss();
            // The transaction id comes from the history table, keyed by book id. It is passed to
            // the task as its position argument.
            int position = screen.app.getHistoryDao().getTransactionId(
                    test.getBookId());

            // The book type is stored as text, so Integer.parseInt throws NumberFormatException
            // here if it is not a whole number, and then no task starts.
            BookDownloadTask bookDownloadTask = new BookDownloadTask(
                    test.getBookId(),
                    position,
                    Integer.parseInt(test.getBookType()),
                    test.getThumbnail(),
                    test.getTestCategory(),
                    test.getBookName(),
                    test.getIsEpubExist(),
                    test.getDescription(),
                    test.getValidityDate(),
                    test.getCourseId(), screen,
                    screen.app);
            bookDownloadTask.execute("");

        }
    }
