/*
 * Uploads the user's edited profile in the background. onPreExecute shows a progress dialog that
 * cannot be cancelled. The background step reads the image file at the activity's imagePath into
 * Base64, then either posts the offline-save runnable or calls the remote update and posts the
 * success runnable with its result code. onPostExecute closes the progress dialog. Both runnables
 * run on the UI thread and read the pending values from the activity.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.CommonUtils;

import java.io.FileInputStream;

public final class ProfileUploadTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final UserProfileActivity activity;

    public ProfileUploadTask(final UserProfileActivity activity) {
        this.activity = activity;
    }

    private Void uploadProfile() {
        String encodeBase64 = "";
        // A missing or unreadable image is only logged, and the upload then goes ahead with an
        // empty Base64 string.
        try {
            FileInputStream in = new FileInputStream(this.activity.imagePath);
            try {
                encodeBase64 = CommonUtils.encodeBase64(UserProfileActivity.readStreamBytes(in));
            } finally {
                // The finally block closes the stream even when reading or encoding fails.
                in.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Network availability is checked only after the image has been read. updateProfile runs
        // here on the background thread, and only its result code is handed to the UI thread.
        if (!CommonUtils.isNetworkAvailable(this.activity.getApplicationContext()))
            this.activity.runOnUiThread(new OfflineSaveDialogRunnable(this));
        else
            this.activity.runOnUiThread(new SaveProfileSuccessRunnable(this, RemoteApi.updateProfile(this.activity.pendingContact, this.activity.pendingEmail, this.activity.pendingSubject, this.activity.pendingGender,
                    this.activity.pendingAge, encodeBase64, "JPEG", this.activity.classCode, this.activity)));
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return uploadProfile();
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            // The null and isShowing checks let the method skip a dialog that is already closed.
            // Any exception thrown by dismiss is only logged.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.show();
        this.progressDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot close the progress dialog while the upload runs.
        this.progressDialog.setCancelable(false);
        super.onPreExecute();
    }
}
