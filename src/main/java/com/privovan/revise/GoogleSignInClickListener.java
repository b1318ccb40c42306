/*
 * Sets the register screen's login type to "google" before calling its signIn, since the social
 * tasks read that field.
 */
package com.privovan.revise;

import android.view.View;

class GoogleSignInClickListener implements View.OnClickListener {
    final RWHomeRegister register;

    GoogleSignInClickListener(RWHomeRegister registerScreen) {
        this.register = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        register.message = "google";
        register.signIn();
    }
}
