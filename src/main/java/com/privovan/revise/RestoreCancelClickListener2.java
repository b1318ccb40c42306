/*
 * Handles the No button of the restore confirmation dialog by dismissing it; nothing is restored,
 * and the outer listener it stores is never read.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class RestoreCancelClickListener2 implements View.OnClickListener {
    final Dialog dialog;
    final RestoreBooksClickListener listener;

    RestoreCancelClickListener2(RestoreBooksClickListener restoreBooksClickListener, Dialog dialog) {
        this.listener = restoreBooksClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
