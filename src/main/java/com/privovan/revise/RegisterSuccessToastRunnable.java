/*
 * Runnable that RegisterTask2 posts to the UI thread after a successful registration, showing a
 * short congratulations toast on the registration screen.
 */
package com.privovan.revise;

import android.widget.Toast;

final class RegisterSuccessToastRunnable implements Runnable {
    final RegisterTask2 task;

    RegisterSuccessToastRunnable(RegisterTask2 registerTask2) {
        this.task = registerTask2;
    }

    public final void run() {
        Toast.makeText(this.task.screen, "Congratulations! You have been successfully registered. Please remember your email and password.", Toast.LENGTH_SHORT).show();
    }
}
