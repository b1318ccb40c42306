/*
 * Dialog button handler that closes the dialog, opens the home screen and finishes the splash
 * activity so it is not left behind home.
 */
package com.privovan.revise;

import android.content.DialogInterface;
import android.content.Intent;

final class SplashHomeClickListener implements DialogInterface.OnClickListener {
    final RWSplash splash;
    SplashHomeClickListener(RWSplash splash) {
        this.splash = splash;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent homeIntent = new Intent(this.splash, ReviseWiseHome.class);
        this.splash.startActivity(homeIntent);
        this.splash.finish();
    }
}
