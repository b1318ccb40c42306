/*
 * Signs the user in off the UI thread and, on success, chains into restoring their books.
 * doInBackground returns "fail" for any status other than 200. Otherwise it returns "Splash ok" or
 * "Splash not ok", depending on whether the shared TestRecord subject is "0". onPostExecute either
 * fills the activity's pending credentials and starts RestoreBooksTask, or shows a toast and
 * finishes the activity. onPreExecute stores its progress dialog on the activity, where
 * onPostExecute dismisses it.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.ctet.revise.R;

final class LoginTask2
		extends AsyncTask<Void, Void, String> {

	@Override
	protected final String doInBackground(Void[] paramArrayOfVoid) {
		if (RemoteApi.signIn(this.login.username, this.login.password,
				this.login) == 200) {
			this.login.testRecord = TestRecord.getInstance();
			// Reads TestRecord.getInstance() after the call; only a subject of "0" leads to the
			// restore path.
			if (this.login.testRecord.getSubject().equalsIgnoreCase("0")) {
				return "Splash ok";

			} else {
				return "Splash not ok";

			}
		}

		return "fail";
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		this.login.progressDialog.dismiss();
		if (result.equalsIgnoreCase("Splash ok")) {
			Toast.makeText(this.login, this.login.testRecord.getTopic(), Toast.LENGTH_SHORT)
					.show();

			// RestoreBooksTask signs in with pendingUser and pendingPassword, so both must be set
			// before it starts. They come from the userEmail and pwd preferences rather than the
			// typed fields.
			this.login.pendingUser = this.login.prefs
					.getString("userEmail", "");
			this.login.pendingPassword = this.login.prefs.getString("pwd", "");
			new RestoreBooksTask(this.login,(byte) 0).execute(new Void[0]);
		} else if (result.equalsIgnoreCase("Splash not ok")) {
			Toast.makeText(this.login, this.login.testRecord.getTopic(), Toast.LENGTH_SHORT)
					.show();
			this.login.finish();
		} else if (result.equalsIgnoreCase("fail")) {
			Toast.makeText(this.login,
					login.getString(R.string.user_registration_fail), Toast.LENGTH_SHORT)
					.show();
			this.login.finish();
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.login.progressDialog = new ProgressDialog(this.login);
		this.login.progressDialog.setMessage("Please wait..\n" + "Logging in..");
		this.login.progressDialog.show();
	}

	final RestoreLogin login;

	private LoginTask2(RestoreLogin paramRestoreLogin) {
		this.login = paramRestoreLogin;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor over the
	 * private one.
	 */
	LoginTask2(RestoreLogin paramRestoreLogin, byte unused) {
		this(paramRestoreLogin);
	}
}
