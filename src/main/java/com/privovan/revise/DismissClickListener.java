/*
 * Click handler that dismisses the dialog it was given whenever the view it is attached to is
 * tapped.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
    final HomeActivity activity;
    final Dialog dialog;
    DismissClickListener(final HomeActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(final View v) {
        this.dialog.dismiss();
    }
}
