// Stands in for the Facebook SDK's LoginResult under the obfuscated name the app reads
// (com.facebook.login.y): the access token a login issued.
package com.facebook.login;

import com.facebook.AccessToken;

public final class y {
    private final AccessToken accessToken;

    public y(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken a() {
        return accessToken;
    }
}
