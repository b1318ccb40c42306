/*
 * Loads the "revisewise" preferences into the home activity's field and passes them to
 * showLogoutDialog, so the logout dialog works on that file.
 */
package com.privovan.revise;

import android.content.Context;
import android.view.View;

final class PreferencesClickListener implements android.view.View.OnClickListener {
    final HomeActivity activity;
    PreferencesClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.preferences = this.activity.getSharedPreferences("revisewise", Context.MODE_PRIVATE);
        this.activity.showLogoutDialog(this.activity.preferences);
    }
}
