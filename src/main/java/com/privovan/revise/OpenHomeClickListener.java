/*
 * OK handler of the offline-save dialog. It starts the home screen from the profile activity and
 * then finishes that activity.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class OpenHomeClickListener implements android.view.View.OnClickListener {
    final OfflineSaveDialogRunnable offlineDialog;
    OpenHomeClickListener(final OfflineSaveDialogRunnable offlineDialog) {
        this.offlineDialog = offlineDialog;
    }

    public final void onClick(final View v) {
        this.offlineDialog.task.activity.startActivity(new Intent(this.offlineDialog.task.activity, ReviseWiseHome.class));
        this.offlineDialog.task.activity.finish();
    }
}
