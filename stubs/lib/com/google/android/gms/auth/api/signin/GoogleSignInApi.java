// Stands in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi
// (obfuscated member names kept): the sign-in page intent, reading its result, and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public final class GoogleSignInApi {

    /** The intent of the sign-in page (getSignInIntent). */
    public Intent a(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_REQUEST_EMAIL, client.getSignInOptions().requestEmail);
    }

    /** The result carried by the sign-in page's reply (getSignInResultFromIntent). */
    public GoogleSignInResult a(Intent data) {
        return new GoogleSignInResult(GoogleSignInAccount.readFrom(data));
    }

    /** Signs out (signOut); nothing stays signed in on the device side of this stand-in. */
    public PendingResult b(GoogleApiClient client) {
        return new PendingResult(new Result() {
        });
    }

    /** Used by the sign-in page to build its reply. */
    public static Intent replyFor(GoogleSignInAccount account, boolean withEmail) {
        Intent data = new Intent();
        (withEmail ? account : new GoogleSignInAccount(account.a(), account.b(), null, account.e())).writeTo(data);
        return data;
    }
}
