/*
 * Finishes the book shelf activity it was built with whenever a broadcast reaches this receiver.
 */
package com.privovan.revise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the book shelf when the "finish" broadcast arrives.
 */
final class FinishReceiver extends BroadcastReceiver {
    final ReviseWiseSFOMyBooksActivity activity;

    FinishReceiver(ReviseWiseSFOMyBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Neither the intent's action nor its extras are read.
        activity.finish();
    }
}
