/*
 * Handles the graph response requested by FacebookLoginCallback2: it copies two fields of the
 * returned JSON onto the register screen and then starts SocialRegisterTask, which reads them.
 */
package com.privovan.revise;

import org.json.JSONObject;

class FacebookProfileCallback2 implements com.facebook.al {
    final FacebookLoginCallback2 callback;

    FacebookProfileCallback2(FacebookLoginCallback2 loginCallback) {
        this.callback = loginCallback;
    }

    @Override
    public final void a(JSONObject profile) {
        this.callback.register.idToken = profile
                .optString("email");
        this.callback.register.email = profile.optString("name");
        profile.optString("id");
        new SocialRegisterTask(this.callback.register, (byte) 0)
                .execute(new Void[0]);
    }
}
