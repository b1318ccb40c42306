/*
 * Click handler for a dialog on the practice screen; it only dismisses the dialog it was built
 * with and never reads the activity it holds.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener5 implements View.OnClickListener {
    final ReviseWisePracticeActivity activity;
    final Dialog dialog;

    DismissDialogListener5(ReviseWisePracticeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
