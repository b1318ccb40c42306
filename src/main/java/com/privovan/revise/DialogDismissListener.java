/*
 * Click handler that closes the dialog it was given; it holds the splash reference but does not
 * use it here.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final RWSplash splash;
    final Dialog dialog;
    DialogDismissListener(RWSplash splash, Dialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
