/*
 * Reuses the forgot_pwd layout as a change-password form by relabelling its heading and button. It
 * hands the email and both password fields to ChangePasswordClickListener.
 */
package com.privovan.revise;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ctet.revise.R;

public class RWChangePassword extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgot_pwd);
		
		
		TextView headings = (TextView)findViewById(R.id.change_pass_tv);
		EditText emailFld = (EditText)findViewById(R.id.userNameEditText);
		EditText pwdFld = (EditText) findViewById(R.id.userPass1);
		EditText confPwdFld = (EditText)findViewById(R.id.userPass2);
		Button submitButton = (Button)findViewById(R.id.forgetButton);
		headings.setText("Change Password");
		// The two password fields are revealed here, which turns the layout into the
		// change-password form.
		pwdFld.setVisibility(View.VISIBLE);
		confPwdFld.setVisibility(View.VISIBLE);
		submitButton.setText("Submit");
		
		submitButton.setOnClickListener(new ChangePasswordClickListener(this,emailFld,pwdFld,confPwdFld));
		
	}
	
}
