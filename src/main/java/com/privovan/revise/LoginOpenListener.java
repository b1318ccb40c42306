/*
 * Starts the login activity over the home screen. The home screen is not finished, so Back returns
 * to it.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

// Opens the login screen.
final class LoginOpenListener implements View.OnClickListener {
        final ReviseWiseHome home;

         LoginOpenListener(ReviseWiseHome home) {
            this.home = home;
        }

        public final void onClick(View v) {
            Intent intent = new Intent(home,
                    RWHomeLogin.class);
            home.startActivity(intent);
        }
    }
