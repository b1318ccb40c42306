/*
 * Shows an email/password login screen without social login. onCreate reads the launching intent's
 * total and loads the bookmark carts. It prefills the form from preferences unless the user is
 * registered, restores typed values and starts a LoginTask when both are non-blank. It then
 * attaches the listeners for password visibility, registration, reset password and submit. A child
 * result with request and result code 1 closes this screen as well.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alberix.revise.model.TestRecord;
import com.ctet.revise.R;

import java.util.ArrayList;

public class RWLogin extends Activity {
	EditText usernameField = null, passwordField = null;
	private Button loginSubmitButton = null;
	String username, password;
	ArrayList chapterIds=null;
	private SharedPreferences preferences = null;
	SharedPreferences.Editor preferencesEditor = null;
	public final int count = 0;
	Bundle extras = null;
	ReviseWiseApplication app = null;
	int totalCount = 0;
	TestRecord dataStore = null;
	ProgressDialog progressDialog = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair requestCode 1 and resultCode 1 finishes this activity; any other result
		// leaves it open.
		if(requestCode==1&&resultCode==1){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// getExtras returns null when the intent has no extras. The exception that follows is
			// caught below and skips the rest of setup, including setContentView.
			extras = this.getIntent().getExtras();
			totalCount = extras.getInt("total");
			preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
			this.preferencesEditor = preferences.edit();
			app = (ReviseWiseApplication) getApplication();
			chapterIds = app.getBookmarkDao().getAllCarts();
			setContentView(R.layout.login);

			TextView testTitle = (TextView)findViewById(R.id.testTitle);
			Typeface tf1 = Typeface.createFromAsset(this.getAssets(),"DroidSans.ttf");
			testTitle.setTypeface(tf1);
			testTitle.setText("Login");

			// Fetching views
			usernameField = (EditText) findViewById(R.id.userNameEditText);
			passwordField = (EditText) findViewById(R.id.passwordEditText);
			loginSubmitButton = (Button) findViewById(R.id.loginSubmitButton);
			// The prefill runs before the saved-state restore, so any restored values replace
			// these.
			boolean userRegister = preferences.getBoolean("userRegister", false);
			if(!userRegister){
				usernameField.setText(preferences.getString("userEmail", ""));
				passwordField.setText(preferences.getString("password", ""));
			}

			// Setting font for views
			usernameField.setTypeface(tf1);
			passwordField.setTypeface(tf1);
			loginSubmitButton.setTypeface(tf1);

			// Taking care of persistence in case of restarting of activity
			if(savedInstanceState!=null){
				username = savedInstanceState.getString("username");
				password = savedInstanceState.getString("pwd");
				usernameField.setText(username);
				passwordField.setText(password);
				// Both restored values need a non-space character: "a" and " x " qualify, while ""
				// and "   " do not.
				if(username!=null&&password!=null&&username.trim().length()!=0&&password.trim()

												.length()!=0){
					new LoginTask(this, (byte) 0).execute();
				}
			}

			CheckBox passwordCheckbox = (CheckBox) findViewById(R.id.forgetPasswordCheckbox);
			passwordCheckbox.setOnCheckedChangeListener(new PasswordVisibilityListener2(this));

			TextView openRegister = (TextView) findViewById(R.id.registerTxt);
			openRegister.setOnClickListener(new OpenRegistrationClickListener(this));

			TextView fpTxt = (TextView)findViewById(R.id.fpTxt);
			fpTxt.setOnClickListener(new OpenResetPasswordClickListener(this));
			loginSubmitButton.setOnClickListener(new LoginClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones onCreate reads back on restore.
		outState.putString("username", username);
		outState.putString("pwd", password);
	}
}
