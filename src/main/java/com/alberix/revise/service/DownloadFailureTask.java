/*
 * Shows a long toast saying the book could not be downloaded, using the task's context. It then
 * deletes the file in the static BookDownloadTask.downloadedFile field and sets that field to
 * null.
 */
package com.alberix.revise.service;

import android.widget.Toast;

import com.ctet.revise.R;

/**
 * Task to show a download failure message
 */
final class DownloadFailureTask implements Runnable {

    final BookDownloadTask task;

    DownloadFailureTask(final BookDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.context,R.string.Error_in_downloading_the_book,Toast.LENGTH_LONG).show();

        // Delete the downloaded book file
        if (BookDownloadTask.downloadedFile != null) {
            BookDownloadTask.downloadedFile.delete();
            // Clearing the shared field stops a later run from deleting the same file again.
            BookDownloadTask.downloadedFile = null;
        }

    }
}
