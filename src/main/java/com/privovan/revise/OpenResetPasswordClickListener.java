/*
 * Opens RWResetPassword with request code 1 from whatever activity is passed in, so the result
 * returns to that activity's onActivityResult.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

class OpenResetPasswordClickListener implements View.OnClickListener {
	final android.app.Activity login;

	OpenResetPasswordClickListener(android.app.Activity loginScreen) {
		this.login = loginScreen;
	}

	public final void onClick(View view) {
		this.login.startActivityForResult(
				new Intent(this.login, RWResetPassword.class), 1);
	}
}
