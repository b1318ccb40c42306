/*
 * Shows a long toast saying the book download failed, using the task's context, then deletes the
 * file held in the static BookDownloadTask.downloadedFile field and clears that field.
 */
package com.alberix.revise.service;

import android.widget.Toast;

import com.ctet.revise.R;

final class DownloadFailureRunnable implements Runnable {

    final BookDownloadTask task;

    DownloadFailureRunnable(final BookDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.context, R.string.Error_in_downloading_the_book, Toast.LENGTH_LONG).show();
        // Delete the downloaded book file
        if (BookDownloadTask.downloadedFile != null) {
            BookDownloadTask.downloadedFile.delete();
            // With the field cleared, a later run finds it null and does not delete again.
            BookDownloadTask.downloadedFile = null;
        }
    }
}
