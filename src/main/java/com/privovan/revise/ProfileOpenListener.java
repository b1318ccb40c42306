/*
 * Dismisses the dialog, opens the user profile and finishes the home screen, so Back from the
 * profile does not return to this home screen.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

// Closes the dialog and opens the user profile.
final class ProfileOpenListener implements View.OnClickListener {
        final ReviseWiseHome home;
        final Dialog dialog;

         ProfileOpenListener(ReviseWiseHome home, Dialog dialog) {
            this.home = home;
            this.dialog = dialog;
        }

        public final void onClick(View v) {
            dialog.dismiss();
            Intent intent = new Intent(home,
                    UserProfileActivity.class);

            home.startActivity(intent);
            home.finish();
        }
    }
