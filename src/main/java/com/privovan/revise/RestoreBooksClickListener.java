/*
 * Handles the restore-books button. Without a network connection it only shows the internet error
 * toast. A registered user gets a confirmation dialog built from custom_dialog: its Yes button
 * starts RestoreBooksTask2 through RestoreConfirmClickListener, and its No button just closes it.
 * A user who is not registered is sent to RestoreLogin instead.
 */
package com.privovan.revise;

import android.view.WindowManager;
import android.view.Gravity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

final class RestoreBooksClickListener implements View.OnClickListener {
    final ReviseWiseSFOMyBooksActivity activity;

    RestoreBooksClickListener(ReviseWiseSFOMyBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (CommonUtils.isNetworkAvailable(this.activity)) {
            if (this.activity.userRegistered) {
                Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                // Not cancelable, so back or an outside tap won't close it; the user has to pick
                // Yes or No.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                // Full screen width, with the height fitted to the message text.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                Button button = (Button) dialog.findViewById(R.id.okButton);
                Button button2 = (Button) dialog.findViewById(R.id.cancle);
                TextView textView = (TextView) dialog.findViewById(R.id.congratz);
                ((TextView) dialog.findViewById(R.id.details)).setVisibility(View.GONE);
                // Both buttons are offered because this dialog asks a yes/no question.
                button2.setVisibility(View.VISIBLE);
                textView.setText("You should use this option if you have deleted the content or the application by mistake. Restoration of the books will result in downloading the purchased books again from the server. You can Restore your content only 2 times.Do you want to continue with restoration?");
                button.setText("Yes");
                button2.setText("No");
                dialog.show();
                // Each button listener receives this listener and the dialog, so it can reach the
                // activity and close the dialog.
                button.setOnClickListener(new RestoreConfirmClickListener(this, dialog));
                button2.setOnClickListener(new RestoreCancelClickListener2(this, dialog));
                // Returning here keeps a registered user from also being sent to the login screen
                // below.
                return;
            }
            this.activity.startActivity(new Intent(this.activity, RestoreLogin.class));
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }
}
