/*
 * Cancel handler for the offline-save dialog. It only closes the dialog, and the profile values
 * already committed to preferences stay stored.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class OfflineDialogCancelClickListener implements android.view.View.OnClickListener {
    final OfflineSaveDialogRunnable parent;
    final Dialog dialog;
    OfflineDialogCancelClickListener(final OfflineSaveDialogRunnable parent, final Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public final void onClick(final View v) {
        this.dialog.dismiss();
    }
}
