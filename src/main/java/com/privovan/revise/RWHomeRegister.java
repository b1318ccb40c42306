/*
 * Shows the registration screen: a three-page intro pager with dot indicators that changes page on
 * its own, above an email/password/confirm form, plus Facebook and Google sign-up buttons.
 * onCreate builds the pager and dots and wires the form. It also starts a Timer whose task gets a
 * Handler and a slide runnable, and sets up the Facebook callback manager and the Google API
 * client. A Google result returns through onActivityResult with request code 9001; it fills the
 * account fields and starts a SocialRegisterTask, and each result is also passed to the Facebook
 * callback manager. Typed values survive a restart and re-trigger RegisterTask.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

public class RWHomeRegister extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {
    String username = null;
    String confirmPassword = null;
    ProgressDialog loadingDialog = null;
    String password = null;
    int currentPage;
    TestRecord dataStore = null;
    SharedPreferences preferences = null;
    SharedPreferences.Editor preferencesEditor = null;
    ReviseWiseApplication app = null;
    private SignInButton signInButton = null;
    String message = "";
    ViewPager viewPager;
    private IntroPagerAdapter pagerAdapter;
    private ArrayList pages;
    private LinearLayout pageDotsLayout;
    /**
     * Holds one bullet TextView per pager page, built in setupPageDots. dotCount equals the
     * adapter's page count.
     */
    int dotCount;
    TextView[] pageDots;
    Button loginLink;
    GoogleApiClient googleApiClient;
    String email;
    String idToken;
    String id;
    String displayName;
    com.facebook.CallbackManager callbackManager;
    Tracker tracker;
    ProgressDialog registerDialog;
    /**
     * Runs the automatic page change; it is created in onCreate and cancelled in onDestroy.
     */
    Timer mTimer;

    /**
     * Builds one white bullet per adapter page and then highlights the first. pagerAdapter must
     * already be set, because its count sizes the array. With the three pages added in onCreate,
     * dotCount is 3 and pageDots[0] gets the highlight colour.
     */
    private void setupPageDots() {
        pageDotsLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        dotCount = pagerAdapter.getCount();
        pageDots = new TextView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            pageDots[i] = new TextView(this);
            pageDots[i].setText(Html.fromHtml("&#8226;"));
            pageDots[i].setTextSize(30);
            pageDots[i].setShadowLayer(3, 1, -2, Color.BLACK);
            pageDots[i].setTextColor(getResources()
                    .getColor(android.R.color.white));
            pageDotsLayout.addView(pageDots[i]);
        }

        pageDots[0].setTextColor(getResources().getColor(
                R.color.bookers_blue_text));
    }

    /**
     * While a page scrolls, colours the dot at position arg0 with the highlight colour; the other
     * dots are left unchanged here.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

            pageDots[arg0].setTextColor(getResources().getColor(
                    R.color.bookers_blue_text));


        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    // Launches the Google sign-in screen; the result arrives in onActivityResult
    void signIn() {
        // 9001 is the request code that onActivityResult checks before it reads the Google result.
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

                // The account values are stored in fields before SocialRegisterTask is started
                // with this activity.
                email = acct.e();
                idToken = acct.c();
                id=acct.a();
                displayName=acct.b();
                new SocialRegisterTask(this, (byte) 0).execute();
            }
        }
        // Runs for every request code, so Facebook results reach the callback registered in
        // onCreate. The null check covers an onCreate that failed before the manager existed.
        if (callbackManager != null) {
            callbackManager.a(requestCode, resultCode, data);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            // requestWindowFeature must be called before setContentView; Android throws if it is
            // requested after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.new_register);
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            // Three entries give the adapter three pages, and so three dots.
            pages = new ArrayList();
            pages.add(1);
            pages.add(2);
            pages.add(3);
            pagerAdapter = new IntroPagerAdapter(RWHomeRegister.this,
                    pages);

            viewPager.setAdapter(pagerAdapter);
            viewPager.b(0);
            currentPage = 0;
            viewPager.setOnPageChangeListener(new IntroPageChangeListener(this));
            // Called after the adapter is created and set, since setupPageDots sizes the dot array
            // from pagerAdapter.getCount().
            setupPageDots();

            Typeface tf = Typeface.createFromAsset(getAssets(),"DroidSans.ttf");
            preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
            this.preferencesEditor = preferences.edit();
            // The EditTexts stay local and are handed to RegisterClickListener. The saved values
            // are the activity fields username, password and confirmPassword.
            final EditText usernameField = (EditText) findViewById(R.id.userNameEditText);
            final EditText passwordField = (EditText) findViewById(R.id.passwordEditText);
            signInButton=(SignInButton) findViewById(R.id.sign_in_button);
            final EditText confirmPasswordField = (EditText) findViewById(R.id.cnfrmPasswordEditText);
            loginLink=(Button)findViewById(R.id.LoginTxt);
            app = (ReviseWiseApplication) getApplication();
            tracker = app.getTracker();
            tracker.a("Register Screen");
            tracker.a(new HitBuilders.ScreenViewBuilder().a());
            Button registerButton = (Button) findViewById(R.id.registerSubmitButton);

            // Setting font for views
            usernameField.setTypeface(tf);
            passwordField.setTypeface(tf);
            confirmPasswordField.setTypeface(tf);
            registerButton.setTypeface(tf);

            // Taking care of persistence in case of restarting of activity
            if(savedInstanceState!=null){
                username = savedInstanceState.getString("username");
                password = savedInstanceState.getString("pwd");
                confirmPassword = savedInstanceState.getString("cnfrmPwd");
                usernameField.setText(username);
                passwordField.setText(password);
                confirmPasswordField.setText(confirmPassword);
                // Only username and password have to be non-blank here; a blank confirm password
                // does not stop RegisterTask from starting.
                if(username!=null&&password!=null&&username.trim().length()!=0&&password.trim().length()!=0){
                    new RegisterTask(this).execute();
                }
            }

            // The Handler belongs to the thread running onCreate. The timer task receives it
            // together with AutoSlideRunnable.
            Handler mHandler = new Handler();
            Runnable mUpdateResults = new AutoSlideRunnable(this);
            int delay=100;
            int period=5000;
            mTimer=new Timer();
            PostRunnableTimerTask task = new PostRunnableTimerTask(this, mHandler, mUpdateResults);
            // The task first runs 100 ms after scheduling, then every 5000 ms until mTimer is
            // cancelled in onDestroy.
            mTimer.schedule(task,delay,period);


            loginLink.setOnClickListener(new OpenLoginClickListener(this));
            registerButton.setOnClickListener(new RegisterClickListener(this, usernameField, passwordField, confirmPasswordField));

            // initiate facebook
            com.facebook.FacebookSdk.a(getApplicationContext());
            callbackManager = new com.facebook.internal.CallbackManagerImpl();
            LoginButton fbLoginButton = (LoginButton)findViewById(R.id.login_button);
            // Arrays.asList here yields a one-element list whose single entry is the whole
            // comma-separated string.
            fbLoginButton.a(Arrays.asList("public_profile, email, user_friends"));
            fbLoginButton.a(callbackManager,new FacebookLoginCallback2(this));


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
            signInButton.setOnClickListener(new GoogleSignInClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the 5-second schedule, so the timer makes no more runs after the
        // activity is destroyed.
        if(mTimer!=null){
            mTimer.cancel();
        }
        // Dismisses a loading dialog that is still showing, so it does not outlive the activity's
        // window.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads back on restore.
        outState.putString("username", username);
        outState.putString("pwd", password);
        outState.putString("cnfrmPwd", confirmPassword);
    }

}
