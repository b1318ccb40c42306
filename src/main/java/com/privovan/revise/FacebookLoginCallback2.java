/*
 * Receives the result passed to the register screen's Facebook login callback and stores "fb" and
 * values taken from its token on the screen. It then issues a graph request for the id, name and
 * email fields, and FacebookProfileCallback2 handles the response.
 */
package com.privovan.revise;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;

class FacebookLoginCallback2 implements com.facebook.q {
    final RWHomeRegister register;

    FacebookLoginCallback2(RWHomeRegister registerScreen) {
        this.register = registerScreen;
    }

    @Override
    public final void a(Object result) {
        AccessToken token = ((com.facebook.login.y) result)
                .a();
        Profile.a();
        this.register.message = "fb";
        this.register.displayName = token.b();
        this.register.id = token.i();
        GraphRequest request = GraphRequest.a(token,
                new FacebookProfileCallback2(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.a(parameters);
        request.h();
    }
}
