/*
 * Validates the change-password form before starting ChangePasswordTask. The checks run in a fixed
 * order: network, all three fields non-empty, email format via CommonUtils.isValidEmail, then both
 * passwords at least six characters long. The first failed check shows its toast and stops the
 * click. Field text is read fresh on every click and is not trimmed.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ctet.revise.R;
import com.alberix.revise.util.CommonUtils;

final class ChangePasswordClickListener implements View.OnClickListener {
    final RWChangePassword activity;
    final EditText confirmPassword;
    final EditText newPassword;
    final EditText researchWiseEmail;

    ChangePasswordClickListener(RWChangePassword changePassword, EditText editText, EditText editText2, EditText editText3) {
        this.activity = changePassword;
        this.researchWiseEmail = editText;
        this.newPassword = editText2;
        this.confirmPassword = editText3;
    }

    @Override
    public final void onClick(View v) {
        if (CommonUtils.isNetworkAvailable(this.activity)) {
            // The text is not trimmed, so a field holding only spaces passes this check.
            if (!this.researchWiseEmail.getText().toString().equals("") && !this.newPassword.getText().toString().equals("") && !this.confirmPassword.getText().toString().equals("")) {
                if (!CommonUtils.isValidEmail(this.researchWiseEmail.getText().toString())) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.email_alert), Toast.LENGTH_SHORT).show();
                } else if (this.newPassword.getText().toString().length() < 6 || this.confirmPassword.getText().toString().length() < 6) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.pwd_length), Toast.LENGTH_SHORT).show();
                } else {
                    // The task receives the three strings as they stand at the moment of this
                    // click.
                    new ChangePasswordTask(this.activity, this.researchWiseEmail.getText().toString(), this.newPassword.getText().toString(), this.confirmPassword.getText().toString()).execute(new Void[0]);
                }
            } else {
                Toast.makeText(this.activity, this.activity.getString(R.string.fields_check), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }
}
