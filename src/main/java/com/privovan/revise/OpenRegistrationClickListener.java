/*
 * Opens RWRegistration from RWLogin with request code 1, passing the login screen's totalCount
 * under the extra key "total".
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

class OpenRegistrationClickListener implements View.OnClickListener {
	final RWLogin login;

	OpenRegistrationClickListener(RWLogin loginScreen) {
		this.login = loginScreen;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.login, RWRegistration.class);
		intent.putExtra("total", this.login.totalCount);
		this.login.startActivityForResult(intent, 1);
	}
}
