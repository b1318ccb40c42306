/*
 * Callback for the permission-revoke request; whatever the response, it calls two static methods
 * of the Facebook login package.
 */
package com.privovan.revise;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class LogoutRequestCallback implements GraphRequest.Callback {
	final LogoutClickListener2 logoutListener;

	LogoutRequestCallback (LogoutClickListener2 logoutListener) {
		this.logoutListener = logoutListener;
	}

	@Override
	public final void onCompleted(GraphResponse response) {
		com.facebook.login.r.a();
		com.facebook.login.r.b();
	}
}
