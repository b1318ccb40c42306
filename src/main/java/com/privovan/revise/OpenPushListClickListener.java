/*
 * Opens the push notification list screen. The home activity is not finished, so it stays beneath
 * it on the back stack.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class OpenPushListClickListener implements android.view.View.OnClickListener {
    final HomeActivity activity;
    OpenPushListClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.startActivity(new Intent(this.activity, PushListShowActivity.class));
    }
}
