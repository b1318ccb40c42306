/*
 * Switches the password field between plain and masked text, following the checked state of the
 * compound button it is attached to.
 */
package com.privovan.revise;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordVisibilityListener3
		implements CompoundButton.OnCheckedChangeListener {
	@Override
	public final void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		// Checked applies HideReturnsTransformationMethod, which shows the text as typed;
		// unchecked restores PasswordTransformationMethod masking.
		if (paramBoolean) {
			this.login.passwordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			this.login.passwordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}

	PasswordVisibilityListener3(RestoreLogin restoreLogin) {
		this.login = restoreLogin;
	}

	final RestoreLogin login;
}
