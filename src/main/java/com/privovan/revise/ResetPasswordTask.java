/*
 * Sends a password-reset request for the address stored on RWResetPassword, then shows the
 * server's message or a network error and closes that screen. onPreExecute opens the progress
 * dialog, doInBackground calls the remote API and fills mTestBook, and onPostExecute dismisses the
 * dialog, shows mTestBook as a toast and finishes the activity.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.ctet.revise.R;

// Reset password Task
final class ResetPasswordTask extends AsyncTask<Void, Void, Void> {
	final RWResetPassword resetPassword;
	/**
	 * Message for the final toast; written on the worker thread and read in onPostExecute.
	 */
	String mTestBook = "";

	private ResetPasswordTask(RWResetPassword resetPassword) {
		this.resetPassword = resetPassword;
	}

	ResetPasswordTask(RWResetPassword resetPassword, byte unused) {
		this(resetPassword);
	}

	@Override
	protected final Void doInBackground(Void... params) {
		int code = RemoteApi.resetPassword(resetPassword.mUserName,
				resetPassword);
		// On status 200 the message is the topic of the TestRecord singleton, whatever its subject
		// value; any other status shows the internet error string.
		if (code == 200) {
			TestRecord toReturn = TestRecord.getInstance();
			if (toReturn.getSubject().equalsIgnoreCase("0")) {
				mTestBook = toReturn.getTopic();
			} else {
				mTestBook = toReturn.getTopic();
			}
		} else {
			mTestBook = resetPassword.getString(R.string.internet_error);
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (resetPassword.progressDialog.isShowing()) {
			resetPassword.progressDialog.dismiss();
		}

		Toast.makeText(resetPassword, mTestBook, Toast.LENGTH_SHORT).show();
		resetPassword.finish();
	}

	@Override
	protected final void onPreExecute() {
		resetPassword.progressDialog = new ProgressDialog(resetPassword);
		resetPassword.progressDialog
				.setMessage("Sending request to reset password");
		resetPassword.progressDialog.show();
		super.onPreExecute();
	}
}
