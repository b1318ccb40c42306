package com.privovan.revise;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alberix.revise.model.TestRecord;
import com.ctet.revise.R;

import java.util.ArrayList;

/**
 * Login for a user who is not registered on this device and wants the purchased books back:
 * LoginTask2 signs in, then RestoreBooksTask restores the books.
 */
public class RestoreLogin extends Activity {
	EditText usernameEdit;
	EditText passwordEdit;
	String username;
	String password;
	String pendingUser;
	String pendingPassword;
	TestRecord testRecord;
	ProgressDialog progressDialog;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ReviseWiseApplication app;
	// Titles of the restored books, listed when the restore ends.
	ArrayList itemList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		app = (ReviseWiseApplication) getApplication();
		prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		((TextView) findViewById(R.id.testTitle)).setText(R.string.restore_login_title);
		usernameEdit = (EditText) findViewById(R.id.userNameEditText);
		passwordEdit = (EditText) findViewById(R.id.passwordEditText);
		findViewById(R.id.loginSubmitButton).setOnClickListener(new LoginClickListener2(this));
		((CheckBox) findViewById(R.id.forgetPasswordCheckbox)).setOnCheckedChangeListener(new PasswordVisibilityListener3(this));
		// Only the e-mail login restores books.
		int[] unused = {R.id.fpTxt, R.id.changePwd, R.id.sign_in_button, R.id.login_button, R.id.registerTxt};
		for (int id : unused) {
			findViewById(id).setVisibility(View.GONE);
		}
	}
}
