/*
 * View click handler for a plain Dialog: it dismisses the dialog it holds, then asks the splash
 * screen to check storage permission again.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class SplashRetryDismissListener implements View.OnClickListener {
    final RWSplash splash;
    final Dialog dialog;
    SplashRetryDismissListener(RWSplash splash, Dialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.splash.checkStoragePermission();
    }
}
