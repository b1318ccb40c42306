/*
 * Shows the login screen and offers three ways in: an email/password form, a Facebook login button
 * and a Google sign-in button. onCreate builds everything once. It prefills or restores the form,
 * attaches the click listeners, and sets up the Facebook callback manager and the Google API
 * client. A Google result comes back through onActivityResult with request code 9001; it stores
 * the account values in fields and starts a SocialLoginTask, and every result is also passed on to
 * the Facebook callback manager. The typed username and password are saved across restarts, and
 * when both are non-blank on recreation an EmailLoginTask starts at once.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alberix.revise.model.TestRecord;
import com.ctet.revise.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class RWHomeLogin extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {
    EditText usernameField = null, passwordField = null;
    private Button loginSubmitButton = null;
    private SignInButton signInButton = null;
    /**
     * Saved by onSaveInstanceState and read back in onCreate, where the email login task is
     * started on restore only when both are non-blank.
     */
    String username, password;
    private SharedPreferences preferences = null;
    SharedPreferences.Editor preferencesEditor = null;
    public final int count = 0;
    ReviseWiseApplication app = null;
    TestRecord dataStore = null;
    ProgressDialog progressDialog = null;
    String message = "";
    GoogleApiClient googleApiClient;
    /**
     * These four fields are filled from the Google account in onActivityResult before
     * SocialLoginTask is started.
     */
    String email;
    String idToken;
    String id;
    String displayName;
    com.facebook.CallbackManager callbackManager;
    /**
     * Read from the launching intent in onCreate; it is true unless the intent sets it to false.
     */
    boolean finishActivity;
    Tracker tracker;
    private String[] navDrawerItems;
    private TypedArray navDrawerIcons;

    // Launches the Google sign-in screen; the result arrives in onActivityResult
    void signIn() {
        // 9001 must match the request code checked in onActivityResult, or the sign-in result is
        // ignored there.
        startActivityForResult(Auth.h.a(googleApiClient), 9001);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d("SignInActivity", "onConnectionFailed:" + connectionResult);
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.h.a(data);
            Log.d("SignInActivity", "handleSignInResult:" + result.c());
            if (result.c()) {
                // Signed in successfully
                GoogleSignInAccount acct = result.a();

                // The four account values are stored in fields first, and only then is the task
                // started with this activity.
                email = acct.e();
                idToken = acct.c();
                id=acct.a();
                displayName=acct.b();
                new SocialLoginTask(this, (byte) 0).execute();
            }
        }
        // Runs for every request code, including 9001, so Facebook login results reach the
        // callback registered in onCreate. The null check covers an onCreate that failed before
        // the manager was created.
        if (callbackManager != null) {
            callbackManager.a(requestCode, resultCode, data);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        // Any exception from here on is caught at the end of onCreate and only printed. A failure
        // partway through leaves the later listeners and login setup undone.
        try {
            preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
            preferencesEditor = preferences.edit();
            setContentView(R.layout.login);

            // Defaults to true when the launching intent does not carry this extra.
            finishActivity = getIntent().getBooleanExtra("finishActivity", true);
            navDrawerItems = getResources().getStringArray(R.array.nav_drawer_items);
            // This TypedArray is recycled in onDestroy.
            navDrawerIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
            app = (ReviseWiseApplication) getApplication();

            tracker = app.getTracker();
            tracker.a("Login Screen");
            tracker.a(new HitBuilders.ScreenViewBuilder().a());
            signInButton=(SignInButton) findViewById(R.id.sign_in_button);

            TextView testTitle = (TextView)findViewById(R.id.testTitle);
            Typeface tf = Typeface.createFromAsset(this.getAssets(),"DroidSans.ttf");
            testTitle.setTypeface(tf);
            testTitle.setText("Login");

            // Fetching views
            usernameField = (EditText) findViewById(R.id.userNameEditText);
            passwordField = (EditText) findViewById(R.id.passwordEditText);
            loginSubmitButton = (Button) findViewById(R.id.loginSubmitButton);

            // Setting font for views
            usernameField.setTypeface(tf);
            passwordField.setTypeface(tf);
            loginSubmitButton.setTypeface(tf);
            // The form is prefilled from preferences only while userRegister is false. Saved
            // instance state below, if any, then overwrites these fields.
            boolean userRegister = preferences.getBoolean("userRegister", false);
            if(!userRegister){
                usernameField.setText(preferences.getString("userEmail", ""));
                passwordField.setText(preferences.getString("password", ""));
            }
            // Taking care of persistence in case of restarting of activity
            if(savedInstanceState!=null){
                username = savedInstanceState.getString("username");
                password = savedInstanceState.getString("pwd");
                usernameField.setText(username);
                passwordField.setText(password);
                // Both restored values need at least one non-space character. For example, a
                // username of "  " trims to empty, so no task starts.
                if(username!=null&&password!=null&&username.trim().length()!=0&&password.trim().length()!=0){
                    new EmailLoginTask(this, (byte) 0).execute();
                }
            }

            CheckBox passwordCheckbox = (CheckBox) findViewById(R.id.forgetPasswordCheckbox);
            passwordCheckbox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

            Button openRegister = (Button) findViewById(R.id.registerTxt);
            openRegister.setOnClickListener(new OpenRegisterClickListener(this));

            TextView fpTxt = (TextView)findViewById(R.id.fpTxt);
            fpTxt.setOnClickListener(new OpenResetPasswordClickListener(this));

            TextView changePassword = (TextView)findViewById(R.id.changePwd);
            changePassword.setOnClickListener(new ChangePasswordButtonListener(this));
            loginSubmitButton.setOnClickListener(new LoginButtonListener(this));

            try {
                // Computes a SHA digest of each signing certificate of the package com.ctet.revise
                // and logs it in Base64. If the package is not found or SHA is unavailable,
                // nothing is logged and setup continues.
                PackageInfo info = getPackageManager().getPackageInfo(
                        "com.ctet.revise",
                        PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                }
            } catch (PackageManager.NameNotFoundException e) {

            } catch (NoSuchAlgorithmException e) {

            }

            // initiate facebook
            com.facebook.FacebookSdk.a(getApplicationContext());
            // This manager is registered with the Facebook button below, and onActivityResult
            // forwards results to it.
            callbackManager = new com.facebook.internal.CallbackManagerImpl();
            LoginButton fbLoginButton = (LoginButton)findViewById(R.id.login_button);
            // Arrays.asList here yields a one-element list whose single entry is the whole
            // comma-separated string.
            fbLoginButton.a(Arrays.asList("public_profile, email, user_friends"));
            fbLoginButton.a(callbackManager,new FacebookLoginCallback(this));

        // google login
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .b("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .a("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .b().d();

        // signIn passes this client when it launches Google sign-in.
        googleApiClient= new GoogleApiClient.Builder(this)
                .a(this, this)
                .a(Auth.e, gso)
               .a();

        signInButton.setOnClickListener(new GoogleLoginClickListener(this));

    } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the icon array obtained in onCreate before the activity is torn down.
        if (navDrawerIcons != null) {
            navDrawerIcons.recycle();
        }
        super.onDestroy();
        // Dismisses a progress dialog that is still showing, so it does not outlive the activity's
        // window.
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the username and password fields, not the EditText contents; onCreate reads them
        // back under the same keys, "username" and "pwd".
        outState.putString("username", username);
        outState.putString("pwd", password);
    }

}
