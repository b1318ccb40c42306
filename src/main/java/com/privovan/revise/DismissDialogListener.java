/*
 * Closes the unavailable-books dialog from BookAvailabilityTask when its Ok button is pressed.
 */
package com.privovan.revise;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final BookAvailabilityTask task;

    DismissDialogListener(BookAvailabilityTask bookAvailabilityTask) {
        this.task = bookAvailabilityTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
