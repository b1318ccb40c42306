/*
 * Runs the save-and-reload of a picked profile photo off the main thread, with a non-cancelable
 * Loading dialog shown from before the work until its end.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.alberix.revise.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Saves the given bitmap, stores its path in preferences and on the screen for the upload, and
 * reloads the image from that file for display.
 */
final class ProfileImageLoadTask extends AsyncTask {

    @Override
    @SuppressWarnings("unchecked")
	protected final Object doInBackground(Object objs[]) {
        String imagePath = UserProfileActivity.saveBitmap(((Bitmap[]) objs)[0]);
        // The new path is both written to preferences and kept in activity.imagePath; commit
        // writes the editor synchronously on this background thread.
        activity.preferencesEditor.putString("user_imagepath", imagePath);
        activity.imagePath = imagePath;
        activity.preferencesEditor.commit();
        File file = new File(imagePath);
        FileInputStream fileinputstream;
        try {
            fileinputstream = new FileInputStream(file);
        } catch (FileNotFoundException filenotfoundexception) {
            filenotfoundexception.printStackTrace();
            // A missing file leaves the stream null, and the decode below then yields no bitmap.
            fileinputstream = null;
        }
        bitmap = BitmapFactory.decodeStream(fileinputstream);
        CommonUtils.closeQuietly(fileinputstream);
        // The path is returned, but onPostExecute reads the bitmap field instead.
        return imagePath;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Any failure while dismissing the dialog or setting the image is printed and dropped,
            // so the task ends quietly.
            activity.profileImageView.setImageBitmap(bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        progressDialog.show();
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
    }

    Bitmap bitmap;
    final UserProfileActivity activity;
    private final ProgressDialog progressDialog;

    private ProfileImageLoadTask(UserProfileActivity userprofileactivity) {
        super();
        bitmap = null;
        activity = userprofileactivity;
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    ProfileImageLoadTask(UserProfileActivity userprofileactivity, byte tag) {
        this(userprofileactivity);
    }

}
