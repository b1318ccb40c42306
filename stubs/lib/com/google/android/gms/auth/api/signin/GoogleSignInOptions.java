// Stands in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions
// (obfuscated member names kept): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions f = new GoogleSignInOptions(null, null, false);

    final String idTokenClientId;
    final String serverAuthCodeClientId;
    final boolean requestEmail;

    GoogleSignInOptions(String idTokenClientId, String serverAuthCodeClientId, boolean requestEmail) {
        this.idTokenClientId = idTokenClientId;
        this.serverAuthCodeClientId = serverAuthCodeClientId;
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private String idTokenClientId;
        private String serverAuthCodeClientId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            this.idTokenClientId = options.idTokenClientId;
            this.serverAuthCodeClientId = options.serverAuthCodeClientId;
            this.requestEmail = options.requestEmail;
        }

        /** Asks for an id token for the given server client id. */
        public Builder b(String serverClientId) {
            this.idTokenClientId = serverClientId;
            return this;
        }

        /** Asks for a server auth code for the given server client id. */
        public Builder a(String serverClientId) {
            this.serverAuthCodeClientId = serverClientId;
            return this;
        }

        /** Asks for the user's e-mail address. */
        public Builder b() {
            this.requestEmail = true;
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(idTokenClientId, serverAuthCodeClientId, requestEmail);
        }
    }
}
