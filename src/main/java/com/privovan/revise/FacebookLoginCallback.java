/*
 * Handles a result passed to a, marks the activity's login source as "fb" and copies two
 * AccessToken values onto displayName and id. It then builds a GraphRequest for the id, name and
 * email fields, and FacebookProfileCallback receives the response. The activity fields are set
 * before the request, so they are already in place when that callback starts SocialLoginTask.
 */
package com.privovan.revise;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.q;
import com.facebook.login.y;

final class FacebookLoginCallback implements q {
    final RWHomeLogin activity;

    FacebookLoginCallback(RWHomeLogin rWHomeLogin) {
        this.activity = rWHomeLogin;
    }

    @Override
    public final void a(Object result) {
        AccessToken token = ((y) result).a();
        Profile.a();
        this.activity.message = "fb";
        this.activity.displayName = token.b();
        this.activity.id = token.i();
        GraphRequest request = GraphRequest.a(token, new FacebookProfileCallback(this));
        Bundle bundle = new Bundle();
        // The fields parameter limits the Graph response to these three keys.
        bundle.putString("fields", "id,name,email");
        request.a(bundle);
        request.h();
    }
}
