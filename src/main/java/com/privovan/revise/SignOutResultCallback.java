/*
 * Called when the Google sign-out request finishes. It ignores the result status, opens the home
 * screen, and then finishes the home activity.
 */
package com.privovan.revise;

import android.content.Intent;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class SignOutResultCallback implements ResultCallback {
    final HomeActivity activity;
    SignOutResultCallback(final HomeActivity activity) {
        this.activity = activity;
    }

    public final void onResult(final Result status) {
        final Intent intent = new Intent(this.activity, ReviseWiseHome.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
