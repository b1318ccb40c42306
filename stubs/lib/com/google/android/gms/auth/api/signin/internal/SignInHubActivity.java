// Stands in for Google Play services' sign-in page (the activity behind the sign-in intent). It
// holds no account: with none chosen it answers "cancelled"; an account is chosen only by a
// test's own call (chosenAccount), as a user would pick one on the real page.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";

    /** The account the user picks on this page; none unless a test sets it. */
    public static GoogleSignInAccount chosenAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (chosenAccount == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, GoogleSignInApi.replyFor(chosenAccount, getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)));
        }
        finish();
    }
}
