/*
 * Runnable that RegisterTask2 posts to the UI thread to show a short toast with the
 * already-registered error string on the registration screen.
 */
package com.privovan.revise;

import android.widget.Toast;

import com.ctet.revise.R;

final class AlreadyRegisteredToastRunnable implements Runnable {
    final RegisterTask2 task;

    AlreadyRegisteredToastRunnable(RegisterTask2 registerTask2) {
        this.task = registerTask2;
    }

    public final void run() {
        Toast.makeText(this.task.screen, R.string.USER_ALREADY_REGISTERED_ERROR, Toast.LENGTH_SHORT).show();
    }
}
