/*
 * Sends a password change through RemoteApi in the background, then shows the TestRecord
 * singleton's topic as a toast and closes the RWChangePassword screen. onPreExecute must create
 * the progress dialog before onPostExecute dismisses it. The activity finishes whatever message
 * comes back.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;

final class ChangePasswordTask extends AsyncTask {
    String confirmPassword = "";
    String email = "";
    final RWChangePassword activity;
    private ProgressDialog progressDialog = null;
    String newPassword = "";
    String resultMessage = "";

    public ChangePasswordTask(RWChangePassword changePassword, String str, String str2, String str3) {
        this.activity = changePassword;
        this.email = str;
        this.newPassword = str2;
        this.confirmPassword = str3;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        RemoteApi.changePassword(this.email, this.newPassword, this.confirmPassword, this.activity);
        // The topic is read on the background thread after the call returns; onPostExecute only
        // displays it.
        this.resultMessage = TestRecord.getInstance().getTopic();
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        // The guard avoids dismissing a dialog that is no longer showing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        Toast.makeText(this.activity, this.resultMessage, Toast.LENGTH_LONG).show();
        // finish runs on every outcome, so the user leaves the form even when the message reports
        // a failure.
        this.activity.finish();
    }

    @Override
    protected final void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage("Sending request to change password");
        this.progressDialog.show();
        super.onPreExecute();
    }
}
