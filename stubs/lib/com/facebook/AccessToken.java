// Stands in for the Facebook SDK's com.facebook.AccessToken (obfuscated getter names kept): the
// token a login issued, for the profile of the user who logged in; the current token lives until
// logout or revocation.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    final JSONObject profile;
    boolean revoked;

    AccessToken(String token, String userId, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile;
    }

    /** The token string. */
    public String b() {
        return token;
    }

    /** The user id. */
    public String i() {
        return userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** Makes a login's token the current one (used by the login flow). */
    public static void loggedIn(String token, String userId, JSONObject profile) {
        setCurrentAccessToken(new AccessToken(token, userId, profile));
        Profile.setCurrentProfile(new Profile());
    }

    /** Ends the current token (logout). */
    public static void loggedOut() {
        setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
