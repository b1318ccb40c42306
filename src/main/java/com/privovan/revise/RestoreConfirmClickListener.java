/*
 * Handles the Yes button of the restore confirmation dialog: it starts RestoreBooksTask2 with the
 * activity reached through the outer listener, then dismisses the dialog.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class RestoreConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final RestoreBooksClickListener listener;

    RestoreConfirmClickListener(RestoreBooksClickListener restoreBooksClickListener, Dialog dialog) {
        this.listener = restoreBooksClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        new RestoreBooksTask2(this.listener.activity, (byte) 0).execute(new Void[0]);
        this.dialog.dismiss();
    }
}
