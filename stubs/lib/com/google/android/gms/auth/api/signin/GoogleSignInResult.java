// Stands in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInResult
// (obfuscated member names kept): success and the account, if any.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;

public final class GoogleSignInResult implements Result {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    /** Whether the sign-in succeeded. */
    public boolean c() {
        return account != null;
    }

    /** The signed-in account, or null. */
    public GoogleSignInAccount a() {
        return account;
    }
}
