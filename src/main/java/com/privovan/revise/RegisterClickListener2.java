/*
 * Register button handler: it copies the three fields into the registration screen's username,
 * password and confirmPassword, checks them in a fixed order, and starts RegisterTask2 only when
 * every check passes. Each failed check shows one toast and stops, so the user sees only the first
 * problem.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

final class RegisterClickListener2 implements View.OnClickListener {
    final EditText usernameField;
    final EditText passwordField;
    final EditText confirmPasswordField;
    final RWRegistration registration;

    RegisterClickListener2(RWRegistration registration, EditText editText, EditText editText2, EditText editText3) {
        this.registration = registration;
        this.usernameField = editText;
        this.passwordField = editText2;
        this.confirmPasswordField = editText3;
    }

    public final void onClick(View view) {
        // Values are stored on the screen before validation because RegisterTask2 reads them from
        // there in the background.
        this.registration.username = this.usernameField.getText().toString();
        this.registration.password = this.passwordField.getText().toString();
        this.registration.confirmPassword = this.confirmPasswordField.getText().toString();
        // Without a network connection no field is checked and a long internet-error toast shows
        // instead.
        if (CommonUtils.isNetworkAvailable(this.registration)) {
            if (this.registration.username.trim().length() == 0) {
                Toast.makeText(this.registration, this.registration.getString(R.string.username_error), Toast.LENGTH_SHORT).show();
            } else if (this.registration.password.trim().length() == 0) {
                Toast.makeText(this.registration, this.registration.getString(R.string.password_error), Toast.LENGTH_SHORT).show();
            } else if (this.registration.confirmPassword.trim().length() == 0) {
                Toast.makeText(this.registration, this.registration.getString(R.string.cnfrm_password_error), Toast.LENGTH_SHORT).show();
            } else if (!this.registration.password.equals(this.registration.confirmPassword)) {
                Toast.makeText(this.registration, this.registration.getString(R.string.match_password_error), Toast.LENGTH_SHORT).show();
            } else if (!CommonUtils.isValidEmail(this.registration.username)) {
                Toast.makeText(this.registration, this.registration.getString(R.string.email_format), Toast.LENGTH_SHORT).show();
            } else if (this.registration.password.trim().length() < 6) {
                Toast.makeText(this.registration, this.registration.getString(R.string.pwd_length), Toast.LENGTH_SHORT).show();
            } else {
                new RegisterTask2(this.registration).execute(new Void[0]);
            }
        } else {
            Toast.makeText(this.registration, this.registration.getString(R.string.internet_error), Toast.LENGTH_LONG).show();
        }
    }
}
