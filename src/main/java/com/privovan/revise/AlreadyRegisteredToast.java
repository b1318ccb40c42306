/*
 * Runnable that RegisterTask posts to the UI thread when the server reports an existing account;
 * it shows a short toast on the register screen.
 */
package com.privovan.revise;

import android.widget.Toast;

import com.ctet.revise.R;

class AlreadyRegisteredToast implements Runnable {
    final RegisterTask task;

    AlreadyRegisteredToast(RegisterTask registerTask) {
        this.task = registerTask;
    }

    @Override
    public final void run() {
        Toast.makeText(task.register, R.string.USER_ALREADY_REGISTERED_ERROR,
                Toast.LENGTH_SHORT).show();
    }
}
