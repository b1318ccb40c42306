/*
 * Receives the Graph response requested by FacebookLoginCallback, copies two of its fields onto
 * RWHomeLogin, then starts SocialLoginTask, which works from the activity's state.
 */
package com.privovan.revise;

import com.facebook.al;

import org.json.JSONObject;

final class FacebookProfileCallback implements al {
    final FacebookLoginCallback loginCallback;

    FacebookProfileCallback(FacebookLoginCallback facebookLoginCallback) {
        this.loginCallback = facebookLoginCallback;
    }

    @Override
    public final void a(JSONObject jSONObject) {
        // optString returns an empty string for a missing key, so absent fields reach
        // SocialLoginTask as "".
        this.loginCallback.activity.idToken = jSONObject.optString("email");
        this.loginCallback.activity.email = jSONObject.optString("name");
        jSONObject.optString("id");
        new SocialLoginTask(this.loginCallback.activity, (byte) 0).execute(new Void[0]);
    }
}
