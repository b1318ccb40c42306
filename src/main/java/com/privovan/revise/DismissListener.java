/*
 * Closes the dialog it was built with when clicked; the activity reference is stored but onClick
 * uses only the dialog.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {
    final ReviseWisePDFCustomActivity activity;
    final Dialog dialog;

    DismissListener(ReviseWisePDFCustomActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
