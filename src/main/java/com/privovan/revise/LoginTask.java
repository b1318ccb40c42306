/*
 * Signs in from the RWLogin screen in the background. It shows a progress dialog and calls the
 * sign-in endpoint. When the shared TestRecord's subject is "0", it saves the email, password and
 * login flag through the screen's preferences editor. On the UI thread it then either finishes the
 * screen or shows a toast.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.ctet.revise.R;

final class LoginTask extends AsyncTask<Object, Object, Object> {
	final RWLogin login;

	private LoginTask(RWLogin loginScreen) {
		super();
		this.login = loginScreen;
	}

	LoginTask(RWLogin loginScreen, byte unused) {
		this(loginScreen);
	}

	protected final Object doInBackground(Object[] params) {
		// Any status other than 200 gives "fail"; a 200 with a subject other than "0" gives
		// "Splash not ok", whose toast shows the record's topic.
		if (RemoteApi.signIn(this.login.username, this.login.password,
				this.login) == 200) {
			this.login.dataStore = TestRecord.getInstance();
			if (this.login.dataStore.getSubject().equalsIgnoreCase("0")) {
				this.login.preferencesEditor.putString("userEmail",
						this.login.username);
				this.login.preferencesEditor.putString("password",
						this.login.password);
				this.login.preferencesEditor.putBoolean("login", true);
				this.login.preferencesEditor.commit();
				return "Splash ok";
			}
			return "Splash not ok";
		}
		return "fail";
	}

	protected final void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		this.login.progressDialog.dismiss();
		if (str.equalsIgnoreCase("Splash ok")) {
			this.login.app.getAnswerDao().insertUser(this.login.username, "0");
			// After the user is recorded locally, finishing returns to the screen that opened
			// RWLogin.
			this.login.finish();
			return;
		}
		if (str.equalsIgnoreCase("Splash not ok")) {
			Toast.makeText(this.login, this.login.dataStore.getTopic(), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (str.equalsIgnoreCase("fail")) {
			Toast.makeText(this.login,
					this.login.getString(R.string.user_registration_fail), Toast.LENGTH_SHORT)
					.show();
			return;
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.login.progressDialog = new ProgressDialog(this.login);
		this.login.progressDialog.setMessage("Verifying credentials...");
		this.login.progressDialog.show();
	}
}
