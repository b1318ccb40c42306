/*
 * Validates the email login form and starts EmailLoginTask. The trimmed username and password are
 * stored on the activity first. The checks then run in order: username non-empty, password
 * non-empty, username in email format, password at least six characters, network available. The
 * first failed check shows its toast and stops the click.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

import com.ctet.revise.R;
import com.alberix.revise.util.CommonUtils;

final class LoginButtonListener implements View.OnClickListener {
    final RWHomeLogin activity;

    LoginButtonListener(RWHomeLogin rWHomeLogin) {
        this.activity = rWHomeLogin;
    }

    @Override
    public final void onClick(View view) {
        this.activity.username = this.activity.usernameField.getText().toString().trim();
        this.activity.password = this.activity.passwordField.getText().toString().trim();
        if (this.activity.username.equalsIgnoreCase("")) {
            Toast.makeText(this.activity, this.activity.getString(R.string.username_error), Toast.LENGTH_SHORT).show();
        } else if (this.activity.password.equalsIgnoreCase("")) {
            Toast.makeText(this.activity, this.activity.getString(R.string.password_error), Toast.LENGTH_SHORT).show();
        } else if (!this.activity.username.matches("[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)+")) {
            Toast.makeText(this.activity, this.activity.getString(R.string.email_format), Toast.LENGTH_SHORT).show();
        } else if (this.activity.password.trim().length() < 6) {
            Toast.makeText(this.activity, this.activity.getString(R.string.pwd_length), Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isNetworkAvailable(this.activity)) {
            new EmailLoginTask(this.activity, (byte) 0).execute(new Void[0]);
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.internet_error), Toast.LENGTH_LONG).show();
        }
    }
}
