/*
 * TimerTask that posts the given runnable to the handler on each tick, so the work runs on the
 * handler's thread instead of the timer's background thread.
 */
package com.privovan.revise;

import android.os.Handler;

import java.util.TimerTask;

class PostRunnableTimerTask extends TimerTask {
    final RWHomeRegister register;
    final Handler handler;
    final Runnable runnable;

    PostRunnableTimerTask(RWHomeRegister registerScreen,
            Handler handler, Runnable runnable) {
        this.register = registerScreen;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.handler.post(this.runnable);
    }
}
