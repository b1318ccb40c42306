package com.privovan.revise;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;

import java.io.File;

/**
 * Confirms finishing the test. It clears the saved timer, deletes the section folders and closes
 * the screen with result code 1.
 */
final class FinishTestListener2 implements View.OnClickListener {
	final ReviseWisePDFActivity activity;
	final Dialog dialog;

	FinishTestListener2(ReviseWisePDFActivity param1, Dialog paramDialog) {
		super();
		this.activity = param1;
		this.dialog = paramDialog;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.editor.remove("msElapsed");
		this.activity.editor.commit();

		if (AppConfig.isDarkMode) {
			// Dark mode deletes every folder in sectionPaths (full paths, as CreateTestChaptersTask
			// sends them and DeleteFilesTask2 reads them), leaving sectionPath at the last one.
			for (int i = 0; i < this.activity.sectionPaths.length; i++) {
				this.activity.sectionPath = this.activity.sectionPaths[i];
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
