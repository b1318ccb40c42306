/*
 * Dismisses the pause prompt when "No" is chosen, leaving the timer, buttons and stored status as
 * they were.
 */
package com.privovan.revise;

import android.content.DialogInterface;

final class PauseCancelListener implements DialogInterface.OnClickListener {
    final PauseTimerListener listener;

    PauseCancelListener(PauseTimerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
