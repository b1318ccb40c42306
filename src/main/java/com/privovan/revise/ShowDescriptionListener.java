/*
 * Posts a ShowDescriptionTask to the activity's UI thread on each click, so that the description
 * is opened there.
 */
package com.privovan.revise;

import android.view.View;

final class ShowDescriptionListener implements View.OnClickListener {
    final ReviseWisePDFCustomActivity activity;

    ShowDescriptionListener(ReviseWisePDFCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.runOnUiThread(new ShowDescriptionTask(this));
    }
}
