/*
 * Retry button for a dialog: it closes the dialog and runs the splash screen's storage permission
 * check again.
 */
package com.privovan.revise;

import android.content.DialogInterface;

final class SplashRetryClickListener implements DialogInterface.OnClickListener {
    final RWSplash splash;
    SplashRetryClickListener(RWSplash splash) {
        this.splash = splash;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.splash.checkStoragePermission();
    }
}
