// Stands in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (obfuscated getter names kept): the account a sign-in returned.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Holds an account's id, id token, e-mail and display name, which travel from the sign-in page to
 * the app as four string extras; readFrom gives null when the id extra is absent.
 */
public final class GoogleSignInAccount {
    private static final String ID = "googleSignInAccount.id";
    private static final String ID_TOKEN = "googleSignInAccount.idToken";
    private static final String EMAIL = "googleSignInAccount.email";
    private static final String DISPLAY_NAME = "googleSignInAccount.displayName";

    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    /** Account id. */
    public String a() {
        return id;
    }

    /** Id token. */
    public String b() {
        return idToken;
    }

    /** E-mail address. */
    public String c() {
        return email;
    }

    /** Display name. */
    public String e() {
        return displayName;
    }

    void writeTo(Intent data) {
        data.putExtra(ID, id).putExtra(ID_TOKEN, idToken).putExtra(EMAIL, email).putExtra(DISPLAY_NAME, displayName);
    }

    static GoogleSignInAccount readFrom(Intent data) {
        if (data == null || !data.hasExtra(ID)) {
            return null;
        }
        return new GoogleSignInAccount(data.getStringExtra(ID), data.getStringExtra(ID_TOKEN),
                data.getStringExtra(EMAIL), data.getStringExtra(DISPLAY_NAME));
    }
}
