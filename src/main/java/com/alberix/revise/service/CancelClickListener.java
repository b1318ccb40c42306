package com.alberix.revise.service;

import android.content.DialogInterface;

/**
 * Cancels the book download task when the dialog button is clicked.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    final BookDownloadTask task;

    CancelClickListener(final BookDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.task.onCancelled();
    }
}
