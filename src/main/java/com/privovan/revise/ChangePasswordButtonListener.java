/*
 * Sends an event built from three string values through the activity's tracker, then opens
 * RWChangePassword with startActivityForResult and request code 1. The result therefore returns to
 * RWHomeLogin's onActivityResult carrying that code.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

final class ChangePasswordButtonListener implements View.OnClickListener {
    final RWHomeLogin activity;

    ChangePasswordButtonListener(RWHomeLogin rWHomeLogin) {
        this.activity = rWHomeLogin;
    }

    @Override
    public final void onClick(View view) {
        this.activity.tracker.a(new HitBuilders.EventBuilder().a("Change Password").b("Device:Android").c("Change Password").a());
        Intent intent = new Intent(this.activity, RWChangePassword.class);
        this.activity.startActivityForResult(intent, 1);
    }
}
