/*
 * Runnable that RegisterTask's background work posts when registration succeeds; it shows a fixed
 * congratulation toast on the register screen from the UI thread.
 */
package com.privovan.revise;

import android.widget.Toast;

class RegistrationSuccessToast implements Runnable {
    final RegisterTask task;

    RegistrationSuccessToast(RegisterTask registerTask) {
        this.task = registerTask;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.register,
                "Congratulations! You have been successfully registered. Please remember your email and password.",
                Toast.LENGTH_SHORT).show();
    }
}
