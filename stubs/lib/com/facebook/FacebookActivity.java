// Stands in for the Facebook SDK's login page (com.facebook.FacebookActivity). It holds no account:
// with none chosen it answers "cancelled"; an account (id, name, email) is chosen only by a test's
// own call (chosenAccount), as a user would log in on the real page. A login issues a new token.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final String EXTRA_TOKEN = "com.facebook.access_token";
    public static final String EXTRA_USER_ID = "com.facebook.user_id";
    public static final String EXTRA_PROFILE = "com.facebook.profile";

    /** The account the user logs in with on this page: JSON with id, name, email; none unless a test sets it. */
    public static JSONObject chosenAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (chosenAccount == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_TOKEN, UUID.randomUUID().toString());
            data.putExtra(EXTRA_USER_ID, chosenAccount.optString("id"));
            data.putExtra(EXTRA_PROFILE, chosenAccount.toString());
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
