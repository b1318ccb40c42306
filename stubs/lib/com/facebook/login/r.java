// Stands in for the Facebook SDK's LoginManager under the obfuscated name the app calls
// (com.facebook.login.r): a() gives the manager, b() logs out.
package com.facebook.login;

import com.facebook.AccessToken;

public final class r {
    private static final r instance = new r();

    private r() {
    }

    /** The login manager (getInstance). */
    public static r a() {
        return instance;
    }

    /** Logs out: the current token and profile end (logOut). */
    public static void b() {
        AccessToken.loggedOut();
    }
}
