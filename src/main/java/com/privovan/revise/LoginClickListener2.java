/*
 * Validates the restore-login form and starts LoginTask2 once every check passes and a network is
 * available. Both fields are trimmed into the activity's username and password first, because the
 * task reads those stored values, not the text fields.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

final class LoginClickListener2
		implements View.OnClickListener {
	@Override
	public final void onClick(View paramView) {
		this.login.username = this.login.usernameEdit.getText().toString()
				.trim();
		this.login.password = this.login.passwordEdit.getText().toString()
				.trim();

		// Checks run in order and only the first failure is shown: empty username, empty password,
		// bad email format, password shorter than six characters, then no network. For example, an
		// empty username with any password shows only the username error.
		if (this.login.username.equalsIgnoreCase("")) {
			Toast.makeText(this.login, login.getString(R.string.username_error),
					Toast.LENGTH_SHORT).show();
		}

		else if (this.login.password.equalsIgnoreCase("")) {
			Toast.makeText(this.login, login.getString(R.string.password_error),
					Toast.LENGTH_SHORT).show();
		} else if (!CommonUtils.isValidEmail(this.login.username)) {
			Toast.makeText(this.login, login.getString(R.string.email_format),
					Toast.LENGTH_SHORT).show();

		}

		else if (this.login.password.trim().length() < 6) {
			Toast.makeText(this.login, login.getString(R.string.pwd_length), Toast.LENGTH_SHORT)
					.show();

		}

		else if (CommonUtils.isNetworkAvailable(login)) {
			new LoginTask2(this.login, (byte) 0).execute(new Void[0]);
		} else {
			Toast.makeText(this.login, login.getString(R.string.internet_error),
					Toast.LENGTH_LONG).show();
		}
	}

	LoginClickListener2(RestoreLogin restoreLogin) {
		this.login = restoreLogin;
	}

	final RestoreLogin login;
}
