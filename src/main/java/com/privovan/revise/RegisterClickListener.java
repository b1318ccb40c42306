/*
 * Reads the three registration fields into the register screen. When a network is available, it
 * checks them in a fixed order and shows one toast for the first check that fails; if all pass, it
 * starts RegisterTask. Without a network no field is checked, and only the internet error toast
 * appears.
 */
package com.privovan.revise;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

class RegisterClickListener implements View.OnClickListener {
    final RWHomeRegister register;
    final EditText usernameField;
    final EditText passwordField;
    final EditText confirmPasswordField;

    RegisterClickListener(RWHomeRegister registerScreen,
            EditText usernameText, EditText passwordText,
            EditText confirmPasswordText) {
        this.register = registerScreen;
        this.usernameField = usernameText;
        this.passwordField = passwordText;
        this.confirmPasswordField = confirmPasswordText;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onClick(View view) {
        // Unlike the login form, these values are stored untrimmed; only the checks trim them, so
        // the task receives the password exactly as typed.
        register.username = usernameField.getText().toString();
        register.password = this.passwordField.getText().toString();
        register.confirmPassword = this.confirmPasswordField.getText()
                .toString();
        if (CommonUtils.isNetworkAvailable(this.register)) {
            if (register.username.trim().length() == 0) {
                Toast.makeText(register,
                        register.getString(R.string.username_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // The match check runs before the empty checks: when both password fields are empty
            // they match, so the confirm-password empty message is shown.
            if (!register.password.equals(register.confirmPassword)) {
                Toast.makeText(
                        register,
                        register.getString(R.string.match_password_error), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (register.confirmPassword.trim().length() == 0) {
                Toast.makeText(register,
                        register.getString(R.string.cnfrm_password_error), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (register.password.trim().length() == 0) {
                Toast.makeText(register,
                        register.getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // The username must pass the email format check, and the trimmed password needs at
            // least six characters; for example, " 12345 " trims to "12345", length 5, and is
            // rejected.
            if (!CommonUtils.isValidEmail(register.username)) {
                Toast.makeText(register,
                        register.getString(R.string.email_format), Toast.LENGTH_SHORT).show();
                return;
            }
            if (register.password.trim().length() < 6) {
                Toast.makeText(register,
                        register.getString(R.string.pwd_length), Toast.LENGTH_SHORT).show();
                return;
            }
            new RegisterTask(register).execute(new Void[0]);
            return;
        }
        Toast.makeText(register, register.getString(R.string.internet_error), Toast.LENGTH_LONG)
                .show();
    }
}
