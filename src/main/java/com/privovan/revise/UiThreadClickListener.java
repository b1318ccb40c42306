/*
 * On click, posts a UiUpdateRunnable to ReviseWisePDFActivity's UI thread and passes this listener
 * so the runnable can reach the activity.
 */
package com.privovan.revise;

import android.view.View;

final class UiThreadClickListener implements View.OnClickListener {
    final ReviseWisePDFActivity activity;

    UiThreadClickListener(ReviseWisePDFActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.runOnUiThread(new UiUpdateRunnable(this));
    }
}
