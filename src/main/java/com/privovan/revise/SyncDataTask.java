/*
 * Syncs test results with the server while a non-cancelable progress dialog covers the home
 * screen. The background step calls RemoteApi.syncTestResults and, only on status 200, stores the
 * TestRecord singleton on the home screen and parses its topic into app data. onPostExecute then
 * either records "TestSyncDone" in preferences and restarts the home screen, or shows the record's
 * topic as the message.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.loader.ContentLoader;
import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;

final class SyncDataTask extends AsyncTask {
	final ReviseWiseHome home;

	SyncDataTask(ReviseWiseHome home) {
		this.home = home;
	}

	@Override
	protected final Object doInBackground(Object[] param) {
		if (RemoteApi.syncTestResults(home) == 200) {
			home.dataStore = TestRecord.getInstance();
			ContentLoader.parseTestResults(home.app, home.dataStore.getTopic());
			return "Splash ok";
		} else {
			return "Splash not ok";
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		home.progressDialog.dismiss();
		if (((String) result).equalsIgnoreCase("Splash ok")) {
			Toast.makeText(home, "Thank you for your patience.Sync Done", Toast.LENGTH_SHORT).show();
			home.preferences2 = home.getSharedPreferences("revisewise", Context.MODE_PRIVATE);
			SharedPreferences.Editor editProfile = home.preferences2.edit();
			editProfile.putBoolean("TestSyncDone", true);
			editProfile.commit();
			Intent intent = new Intent(home, ReviseWiseHome.class);
			home.startActivity(intent);
			home.finish();
		} else if (((String) result).equalsIgnoreCase("Splash not ok")) {
			// The toast text comes from the dataStore the home screen already held, because
			// doInBackground assigns it only after a 200.
			Toast.makeText(home, home.dataStore.getTopic(), Toast.LENGTH_SHORT).show();
		} else if (((String) result).equalsIgnoreCase("fail")) {
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		home.progressDialog = new ProgressDialog(home);
		home.progressDialog.setMessage("Please wait we are syncing your data.. This can take few minutes.");
		home.progressDialog.setCancelable(false);
		home.progressDialog.show();
	}
}
