package com.privovan.revise;

import android.content.Intent;
import android.view.View;

class OpenResetPasswordClickListener implements View.OnClickListener {
	final RWLogin login;

	OpenResetPasswordClickListener(RWLogin loginScreen) {
		this.login = loginScreen;
	}

	public final void onClick(View view) {
		this.login.startActivityForResult(
				new Intent(this.login, RWResetPassword.class), 1);
	}
}
