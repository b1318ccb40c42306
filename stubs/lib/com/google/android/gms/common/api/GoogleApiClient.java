// Stands in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (obfuscated
// builder member names kept): holds the activity and the sign-in options it was built with.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final GoogleSignInOptions signInOptions;

    GoogleApiClient(Context context, GoogleSignInOptions signInOptions) {
        this.context = context;
        this.signInOptions = signInOptions;
    }

    public Context getContext() {
        return context;
    }

    public GoogleSignInOptions getSignInOptions() {
        return signInOptions;
    }

    public static final class Builder {
        private Context context;
        private GoogleSignInOptions signInOptions;

        public Builder(Context context) {
            this.context = context;
        }

        /** Ties the client to the activity's life (enableAutoManage). */
        public Builder a(FragmentActivity activity, OnConnectionFailedListener listener) {
            this.context = activity;
            return this;
        }

        /** Adds an API with its options (addApi). */
        public Builder a(Api api, GoogleSignInOptions options) {
            this.signInOptions = options;
            return this;
        }

        /** Builds the client. */
        public GoogleApiClient a() {
            return new GoogleApiClient(context, signInOptions);
        }
    }
}
