/*
 * Starts the registration screen from whichever activity it was built with. That activity is not
 * finished and stays beneath it on the back stack.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class OpenRegisterClickListener implements android.view.View.OnClickListener {
    final android.app.Activity activity;
    OpenRegisterClickListener(final android.app.Activity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.startActivity(new Intent(this.activity, RWHomeRegister.class));
    }
}
