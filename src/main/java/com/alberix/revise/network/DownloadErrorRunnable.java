package com.alberix.revise.network;

import android.content.Context;
import android.widget.Toast;

import com.ctet.revise.R;

/**
 * Shows the download error toast and deletes the partially downloaded file, if any.
 */
final class DownloadErrorRunnable implements Runnable {

    final Context context;

    DownloadErrorRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, R.string.Error_in_downloading_the_book, Toast.LENGTH_LONG).show();
        if (RemoteApi.downloadFile != null) {
            RemoteApi.downloadFile.delete();
            RemoteApi.downloadFile = null;
        }
    }
}
