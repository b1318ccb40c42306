/*
 * Confirms a test reset: it clears the saved elapsed time from preferences, deletes the section
 * folders on disk, dismisses the dialog and finishes the practice activity with result code 1.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;

import java.io.File;

final class ResetTestConfirmListener implements View.OnClickListener {
    final ReviseWisePracticeActivity activity;
    final Dialog dialog;

    ResetTestConfirmListener(ReviseWisePracticeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.prefsEditor.remove("msElapsed");
        // commit writes synchronously, so the removal is stored before the activity finishes.
        this.activity.prefsEditor.commit();
        if (AppConfig.isDarkMode) {
            // With isDarkMode each entry of sectionPathArray is deleted under internalPath;
            // sectionPath is overwritten on each pass and ends up holding the last folder.
            for (int i = 0; i < this.activity.sectionPathArray.length; i++) {
                this.activity.sectionPath = this.activity.internalPath + "/" + this.activity.sectionPathArray[i];
                CommonUtils.deleteRecursively(new File(this.activity.sectionPath));
            }
        } else {
            CommonUtils.deleteRecursively(new File(this.activity.sectionPath));
        }
        this.dialog.dismiss();
        Intent intent = new Intent();
        this.activity.setResult(1, intent);
        this.activity.finish();
    }
}
