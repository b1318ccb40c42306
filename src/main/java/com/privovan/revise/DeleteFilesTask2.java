/*
 * Deletes files in the background behind a modal progress dialog, then closes the result screen
 * and reports RESULT_FIRST_USER to its caller. onPreExecute stores the dialog on the screen so
 * that onPostExecute, which runs later on the UI thread, can dismiss that same instance before
 * finishing.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;

import java.io.File;

final class DeleteFilesTask2 extends AsyncTask<String, Integer, Void> {
    final RWResultScreen screen;
    private DeleteFilesTask2(RWResultScreen screen) {
        super();
        this.screen = screen;
    }

    DeleteFilesTask2(RWResultScreen screen, byte unused) {
        this(screen);
    }

    @Override
    protected final Void doInBackground(String ... paths) {
        // With the flag set, every path in the screen's section array is deleted and the passed
        // path is ignored; otherwise only the first argument is deleted.
        if (AppConfig.isDarkMode) {
            for (int i = 0; i < this.screen.sectionPathArray.length; i ++) {
                File f = new File(this.screen.sectionPathArray[i]);
                CommonUtils.deleteRecursively(f);
            }
        }
        else {
            CommonUtils.deleteRecursively(new File(paths[0]));
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        this.screen.progressDialog.dismiss();
        super.onPostExecute(result);
        Intent data = new Intent();
        this.screen.setResult(Activity.RESULT_FIRST_USER, data);
        this.screen.finish();
    }

    @Override
    protected final void onPreExecute() {
        this.screen.progressDialog = new ProgressDialog(this.screen);
        // The dialog is not cancelable, so back cannot close it while deletion is still running.
        this.screen.progressDialog.setCancelable(false);
        this.screen.progressDialog.show();
        super.onPreExecute();
    }

}
