/*
 * Cancel handler for the success dialog built in RegisterTask2.onPostExecute; it dismisses the
 * dialog and leaves the registration screen open.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class RegisterDialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final RegisterTask2 task;

    RegisterDialogDismissListener(RegisterTask2 registerTask2, Dialog dialog) {
        this.task = registerTask2;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
