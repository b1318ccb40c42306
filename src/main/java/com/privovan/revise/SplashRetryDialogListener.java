/*
 * Dialog button that dismisses the dialog and then repeats the splash screen's storage permission
 * check.
 */
package com.privovan.revise;

import android.content.DialogInterface;

final class SplashRetryDialogListener implements DialogInterface.OnClickListener {
    final RWSplash splash;
    SplashRetryDialogListener(RWSplash splash) {
        this.splash = splash;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        this.splash.checkStoragePermission();
    }
}
