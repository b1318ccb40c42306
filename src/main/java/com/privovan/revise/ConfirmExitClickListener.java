/*
 * Handles the confirming button of an exit dialog. It dismisses the dialog, removes the saved
 * msElapsed preference, deletes section folders and finishes the activity with result code 1. With
 * AppConfig.isDarkMode set, every folder named in sectionPathArray under internalMemoryPath is
 * deleted. Otherwise the test is marked "defer" with pausedElapsed, and only sectionPath is
 * deleted.
 */
package com.privovan.revise;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;

final class ConfirmExitClickListener implements DialogInterface.OnClickListener {
	final ReviseWiseNewPDFActivity activity;

	final AlertDialog dialog;

	ConfirmExitClickListener(ReviseWiseNewPDFActivity owner, AlertDialog alertDialog) {
		activity = owner;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialog.setIcon(R.drawable.appicon);
		dialog.dismiss();
		activity.prefsEditor.remove("msElapsed");
		// commit writes the removal synchronously before the activity finishes.
		activity.prefsEditor.commit();
		if(AppConfig.isDarkMode) {
			int index;
			for(index = 0; index < activity.sectionPathArray.length; ++index) {
				// sectionPath is overwritten on each pass, so after the loop it holds the last
				// folder's path.
				activity.sectionPath = activity.internalMemoryPath + "/" + activity.sectionPathArray[index];
				File sectionDir = new File(activity.sectionPath);
				CommonUtils.deleteRecursively(sectionDir);
			}
		}
		else {
			activity.app.getUserDao().updateStatusAndTime(activity.testId, "defer", activity.testBookId, activity.pausedElapsed);
			File sectionDir = new File(activity.sectionPath);
			CommonUtils.deleteRecursively(sectionDir);
		}

		Intent resultIntent = new Intent();
		activity.setResult(1, resultIntent);
		activity.finish();
	}
}
