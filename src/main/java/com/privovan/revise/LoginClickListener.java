/*
 * Validates the RWLogin form and starts LoginTask if every check passes and a network is
 * available; each failed check shows one toast and stops.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

final class LoginClickListener implements View.OnClickListener {
	final RWLogin login;

	LoginClickListener(RWLogin loginScreen) {
		this.login = loginScreen;
	}

	public final void onClick(View view) {
		// Both fields are trimmed before any check, so input of only spaces counts as empty.
		this.login.username = this.login.usernameField.getText().toString()
				.trim();
		this.login.password = this.login.passwordField.getText().toString()
				.trim();
		if (this.login.username.equalsIgnoreCase("")) {
			Toast.makeText(this.login,
					this.login.getString(R.string.username_error), Toast.LENGTH_SHORT).show();
		} else if (this.login.password.equalsIgnoreCase("")) {
			Toast.makeText(this.login,
					this.login.getString(R.string.password_error), Toast.LENGTH_SHORT).show();
		} else {
			// Format and length are checked only after both fields are non-empty; a 5-character
			// password, for example, is rejected before the network check.
			if (!CommonUtils.isValidEmail(this.login.username)) {
				Toast.makeText(this.login,
						this.login.getString(R.string.email_format), Toast.LENGTH_SHORT).show();
				return;
			}
			if (this.login.password.trim().length() < 6) {
				Toast.makeText(this.login,
						this.login.getString(R.string.pwd_length), Toast.LENGTH_SHORT).show();
				return;
			}
			if (CommonUtils.isNetworkAvailable(this.login)) {
				// The byte argument selects the package-visible constructor.
				new LoginTask(this.login, (byte) 0).execute(new Void[0]);
			} else {
				Toast.makeText(this.login,
						this.login.getString(R.string.internet_error), Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
