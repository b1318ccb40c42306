/*
 * Shows the email registration form with username, password and confirm-password fields. onCreate
 * sets up the views and fonts and loads the bookmark carts and the launching intent's total. It
 * restores saved values, starting a RegisterTask2 when all three are non-blank, and then hands the
 * three fields to the submit button's listener. The three values are saved across restarts, and a
 * progress dialog that is still showing is dismissed on destroy.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alberix.revise.model.TestRecord;
import com.ctet.revise.R;

import java.util.ArrayList;

public class RWRegistration extends Activity{

	String username = null;
	String confirmPassword = null;
	ProgressDialog progressDialog = null;
	String password = null;
	ArrayList chapterIds;
	int totalCount = 0;
	TestRecord dataStore = null;
	private ReviseWiseApplication app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.registration);
			TextView testTitle = (TextView)findViewById(R.id.testTitle);
			Typeface tf1 = Typeface.createFromAsset(this.getAssets(),"DroidSans.ttf");
			testTitle.setTypeface(tf1);
			testTitle.setText("Registration");
			final EditText usernameField = (EditText) findViewById(R.id.userNameEditText);
			final EditText passwordField = (EditText) findViewById(R.id.passwordEditText);
			final EditText confirmPasswordField = (EditText) findViewById(R.id.cnfrmPasswordEditText);
			Button registerButton = (Button) findViewById(R.id.registerSubmitButton);

			// Setting font for views
			usernameField.setTypeface(tf1);
			passwordField.setTypeface(tf1);
			confirmPasswordField.setTypeface(tf1);
			registerButton.setTypeface(tf1);
			app = (ReviseWiseApplication) getApplication();
			chapterIds = app.getBookmarkDao().getAllCarts();
			// This is read after the layout is set, so a missing extras bundle skips only the
			// restore and the submit listener, not the views.
			totalCount = getIntent().getExtras().getInt("total");
			// Taking care of persistence in case of restarting of activity
			if(savedInstanceState!=null){
				username = savedInstanceState.getString("username");
				password = savedInstanceState.getString("pwd");
				confirmPassword = savedInstanceState.getString("cnfrmPwd");
				usernameField.setText(username);
				passwordField.setText(password);
				confirmPasswordField.setText(confirmPassword);
				// Unlike RWHomeRegister, all three restored values must contain a non-space
				// character before RegisterTask2 starts.
				if(username!=null&&password!=null&&confirmPassword!=null&&username.trim().length()!=0&&password.trim().

						length()!=0&&confirmPassword.trim()

										.length()!=0){
					new RegisterTask2(this).execute();
				}
			}


			registerButton.setOnClickListener(new RegisterClickListener2(this, usernameField, passwordField, confirmPasswordField));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing when the activity goes away.
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("username", username);
		outState.putString("pwd", password);
		outState.putString("cnfrmPwd", confirmPassword);
	}

}
