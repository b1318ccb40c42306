/*
 * Logs the user out from the logout dialog. It clears the registration and login flags in the
 * given preferences, signs out according to the provider type, and then dismisses the dialog.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class HomeLogoutClickListener implements android.view.View.OnClickListener {
    final String userType;
    final Dialog dialog;
    final HomeActivity activity;
    final SharedPreferences preferences;
    HomeLogoutClickListener(final HomeActivity activity, final SharedPreferences preferences, final String userType, final Dialog dialog) {
        this.activity = activity;
        this.preferences = preferences;
        this.userType = userType;
        this.dialog = dialog;
    }

    public final void onClick(final View v) {
        final SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean("userRegister", false);
        edit.putBoolean("login", false);
        // commit writes synchronously, so the flags are cleared before any sign-out or navigation
        // starts.
        edit.commit();
        // The match ignores case. For "google" only signOutGoogle is called and no screen is
        // started here. For "fb" and for any other type, this code opens the home screen and
        // finishes the activity. A null userType throws NullPointerException.
        if (this.userType.equalsIgnoreCase("google"))
            this.activity.signOutGoogle();
        else {
            final Intent intent;
            if (this.userType.equalsIgnoreCase("fb")) {
                this.activity.logoutFacebook();
                intent = new Intent(this.activity, ReviseWiseHome.class);
            } else intent = new Intent(this.activity, ReviseWiseHome.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
        this.dialog.dismiss();
    }
}
