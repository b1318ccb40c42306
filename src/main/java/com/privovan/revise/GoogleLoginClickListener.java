/*
 * Records "google" as the activity's login source, in the same message field the Facebook path
 * sets to "fb", then calls signIn.
 */
package com.privovan.revise;

import android.view.View;

final class GoogleLoginClickListener implements View.OnClickListener {
    final RWHomeLogin activity;

    GoogleLoginClickListener(RWHomeLogin rWHomeLogin) {
        this.activity = rWHomeLogin;
    }

    @Override
    public final void onClick(View view) {
        this.activity.message = "google";
        this.activity.signIn();
    }
}
