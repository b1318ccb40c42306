// Stands in for Google Play services' com.google.android.gms.auth.api.Auth (obfuscated field names
// kept): e is the sign-in API, h the sign-in calls.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api e = new Api();
    public static final GoogleSignInApi h = new GoogleSignInApi();

    private Auth() {
    }
}
