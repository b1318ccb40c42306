/*
 * Checks that the network is available and that the typed e-mail passes a format check, then
 * starts ResetPasswordTask; when a check fails it shows a toast naming the problem instead.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

// class to handle Reset Password Button click
final class ResetPasswordClickListener implements View.OnClickListener {
	final RWResetPassword resetPassword;
	final EditText emailField;

	ResetPasswordClickListener(RWResetPassword resetPassword,
			final EditText mailField) {
		this.resetPassword = resetPassword;
		this.emailField = mailField;
	}

	@Override
	public final void onClick(View arg0) {
		if (CommonUtils.isNetworkAvailable(resetPassword)) {
			// The entered text is stored on the activity, where ResetPasswordTask reads it.
			resetPassword.mUserName = emailField.getText().toString();

			// check for email format
			if (!resetPassword.mUserName
					.matches("[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)+")) {
				Toast.makeText(resetPassword,
						resetPassword.getString(R.string.email_format),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (resetPassword.mUserName.equalsIgnoreCase("")) {
				Toast.makeText(resetPassword,
						resetPassword.getString(R.string.username_error),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				new ResetPasswordTask(resetPassword, (byte) 0).execute();
			}
		} else {
			Toast.makeText(resetPassword,
					resetPassword.getString(R.string.internet_error),
					Toast.LENGTH_SHORT).show();
		}
	}
}
