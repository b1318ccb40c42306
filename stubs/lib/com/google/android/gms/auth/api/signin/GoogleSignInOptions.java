// Stands in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions
// (obfuscated member names kept): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions f = new GoogleSignInOptions(false);

    final boolean requestEmail;

    GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            this.requestEmail = options.requestEmail;
        }

        /** Asks for an id token for the given server client id; the sign-in page gives its account's token. */
        public Builder b(String serverClientId) {
            return this;
        }

        /** Asks for a server auth code for the given server client id; the app reads none. */
        public Builder a(String serverClientId) {
            return this;
        }

        /** Asks for the user's e-mail address. */
        public Builder b() {
            this.requestEmail = true;
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
