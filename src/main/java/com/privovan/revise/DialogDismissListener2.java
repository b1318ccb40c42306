/*
 * Closes the download question dialog when its No button is tapped and leaves the subject screen
 * as it was; the click never uses the stored screen reference.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

// Closes the download question dialog.
final class DialogDismissListener2 implements View.OnClickListener {
        final ReviseWiseFlagSubjectscreen screen;
        final Dialog dialog;

         DialogDismissListener2(ReviseWiseFlagSubjectscreen screen, Dialog dialog) {
            this.screen = screen;
            this.dialog = dialog;
        }

        public final void onClick(View v) {
            dialog.dismiss();
        }
    }
