/*
 * Logs the user out from a dialog opened by LogoutClickListener: clears the registration and login
 * flags, asks Facebook to revoke permissions when a session exists, then swaps the login and
 * logout buttons and closes the dialog.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

final class LogoutClickListener2 implements View.OnClickListener {
	final LogoutClickListener owner;
	final Dialog dialog;

	LogoutClickListener2 (LogoutClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.home.preferencesEditor.putBoolean("userRegister", false);
		owner.home.preferencesEditor.putBoolean("login", false);
		owner.home.preferencesEditor.commit();
		com.facebook.FacebookSdk.a(owner.home.getApplicationContext());
		// Exceptions from the Facebook request are swallowed, so the local logout still finishes.
		try {
			// Only revoke Facebook permissions when a Facebook session exists
			if (AccessToken.getCurrentAccessToken() != null) {
				GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new LogoutRequestCallback(this));
				request.h();
			}
		} catch (Exception e) {}
		owner.home.loginButton.setVisibility(View.VISIBLE);
		owner.home.logoutButton.setVisibility(View.GONE);
		dialog.dismiss();
	}
}
