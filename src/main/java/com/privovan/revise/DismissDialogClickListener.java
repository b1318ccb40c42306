/*
 * Click handler for the cancel button of RegisterTask's success dialog; it only closes that dialog
 * and leaves the register screen open.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final RegisterTask task;
    final Dialog dialog;

    DismissDialogClickListener(RegisterTask registerTask,
            Dialog dialog) {
        this.task = registerTask;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
