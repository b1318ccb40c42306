/*
 * OK-button handler of RegisterTask's success dialog: opens the home login screen and finishes the
 * register screen, so back does not return to it.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

class GoToLoginClickListener implements View.OnClickListener {
    final RegisterTask task;

    GoToLoginClickListener(RegisterTask registerTask) {
        this.task = registerTask;
    }

    @Override
    public final void onClick(View view) {
        this.task.register.startActivity(new Intent(this.task.register,
                RWHomeLogin.class));
        this.task.register.finish();
    }
}
