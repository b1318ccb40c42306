/*
 * On submit, removes and commits the "msElapsed" entry, deletes the section folders, closes the
 * dialog and finishes the activity with result code 1 and an empty Intent. Deletion runs before
 * finish while the activity's path fields are still set.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;

import java.io.File;

final class SubmitListener implements View.OnClickListener {
    final ReviseWisePDFCustomActivity activity;
    final Dialog dialog;

    SubmitListener(ReviseWisePDFCustomActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.prefsEditor.remove("msElapsed");
        activity.prefsEditor.commit();

        if (AppConfig.isDarkMode) {
            for (int i = 0; i < activity.sectionPaths.length; ++i) {
                // In dark mode each sectionPaths entry under internalPath is deleted in turn, and
                // sectionPath is left pointing at the last one.
                activity.sectionPath = activity.internalPath + "/" + activity.sectionPaths[i];
                final File f = new File(activity.sectionPath);
                CommonUtils.deleteRecursively(f);
            }
        } else {
            final File f = new File(activity.sectionPath);
            CommonUtils.deleteRecursively(f);
        }

        dialog.dismiss();

        Intent in = new Intent();
        activity.setResult(1, in);
        activity.finish();
    }
}
