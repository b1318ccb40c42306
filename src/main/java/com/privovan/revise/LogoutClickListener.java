/*
 * Shows a Yes/No dialog asking the user to confirm logout, using the custom_dialog layout with its
 * details text hidden and its cancel button shown. Yes is handled by LogoutClickListener2 and No
 * by DismissSettingsDialogListener. Both listeners receive this listener and the dialog.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ctet.revise.R;

// Asks the user to confirm logging out.
final class LogoutClickListener implements View.OnClickListener {
        final ReviseWiseHome home;

         LogoutClickListener(ReviseWiseHome home) {
            this.home = home;
        }

        @Override
        public void onClick(View v) {
            final Dialog dialog = new Dialog(home);
               /** Setting layout for dialog box */
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            // The dialog cannot be cancelled, so Back or a tap outside it does not close it; only
            // the two buttons end it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            Button buttonOk = (Button) dialog.findViewById(R.id.okButton);
            Button canecel = (Button) dialog.findViewById(R.id.cancle);
            TextView heading = (TextView) dialog.findViewById(R.id.congratz);
            TextView tevDownloadDetails = (TextView) dialog.findViewById(R.id.details);
            tevDownloadDetails.setVisibility(View.GONE);
            canecel.setVisibility(View.VISIBLE);
            heading.setText("Are You Sure to Logout?");
            buttonOk.setText("Yes");
            canecel.setText("No");
            dialog.show();
            // The listeners are attached after show(). Clicks are handled on the UI thread only
            // after this method returns, so no tap is missed.
            buttonOk.setOnClickListener(new LogoutClickListener2(this, dialog));
            canecel.setOnClickListener(new DismissSettingsDialogListener(this, dialog));
        }
    }
