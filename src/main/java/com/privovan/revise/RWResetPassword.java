package com.privovan.revise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ctet.revise.R;

/**
 * Handles password recovery for the user.
 */
public class RWResetPassword extends Activity {

	String mUserName = null;
	ProgressDialog progressDialog = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			setContentView(R.layout.forgot_pwd);
			Button forgetButton = null;
			EditText userNameET = null;

			//Property to be applied to any text view
            Typeface droidSanFont= Typeface.createFromAsset(getAssets(), "DroidSans.ttf");

			// Initialization of controls
			userNameET = (EditText) findViewById(R.id.userNameEditText);
			userNameET.setTypeface(droidSanFont);

			//If the UserName is in the Bundle then retrieve it
            if(savedInstanceState != null){
                // Runs only on recreation. userName may be null if it was never set before saving.
                mUserName = savedInstanceState.getString("userName");
				//Resume the reset based on the current username if one was in progress
				if (savedInstanceState.getBoolean("resetInProgress", false) && mUserName != null)
					new ResetPasswordTask(this, (byte) 0).execute();
            }


			forgetButton = (Button) findViewById(R.id.forgetButton);
			forgetButton.setText("Reset");
			forgetButton.setTypeface(droidSanFont);
			forgetButton.setOnClickListener(new ResetPasswordClickListener(this, userNameET));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // The field is saved even when null; the reset task is restarted on recreation only
        // if it was in progress when the state was saved.
        outState.putString("userName", mUserName);
        outState.putBoolean("resetInProgress", progressDialog != null && progressDialog.isShowing());
    }

	protected void onDestroy() {
		super.onDestroy();
		// Dismiss any existing Progress Dialog
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

}
