/*
 * Switches RWLogin's password field between plain and masked text, following the checked state of
 * a compound button.
 */
package com.privovan.revise;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener2 implements
		CompoundButton.OnCheckedChangeListener {
	final RWLogin login;

	PasswordVisibilityListener2(RWLogin loginScreen) {
		this.login = loginScreen;
	}

	public final void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		// Checked shows the text; unchecked restores the masking.
		if (isChecked) {
			this.login.passwordField.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			return;
		}
		this.login.passwordField.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
	}
}
