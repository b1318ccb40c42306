/*
 * Closes its dialog, launches the given intent for a result, hands result code 1 back to this
 * activity's caller and finishes the activity, then clears two saved preference entries.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class ContinueClickListener
		implements View.OnClickListener {
	@Override
	public final void onClick(View paramView) {
		this.dialog.dismiss();
		this.activity.startActivityForResult(this.intent, 1);
		Intent localIntent = new Intent();
		this.activity.setResult(1, localIntent);
		this.activity.finish();
		// Removes the msElapsed and show_review entries that SummaryItemClickListener writes, so
		// they do not carry over into the next screen. commit writes them synchronously.
		this.editor.remove("msElapsed");
		this.editor.remove("show_review");
		this.editor.commit();
	}

	ContinueClickListener(ReviseWiseBeforeSummary beforeSummary,
			Dialog dialog, Activity activity, Intent intent,
			SharedPreferences.Editor editor) {
		this.summary = beforeSummary;
		this.dialog = dialog;
		this.activity = activity;
		this.intent = intent;
		this.editor = editor;

	}

	final ReviseWiseBeforeSummary summary;
	final Dialog dialog;
	final Activity activity;
	final Intent intent;
	final SharedPreferences.Editor editor;
}
