/*
 * OK handler for the registration success dialog: it sets result code 1 with an empty intent and
 * finishes the registration screen.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class RegisterDialogOkListener implements View.OnClickListener {
    final RegisterTask2 task;

    RegisterDialogOkListener(RegisterTask2 registerTask2) {
        this.task = registerTask2;
    }

    public final void onClick(View view) {
        this.task.screen.setResult(1, new Intent());
        this.task.screen.finish();
    }
}
