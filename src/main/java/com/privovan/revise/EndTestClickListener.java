/*
 * Shows a modal dialog, built from the shared custom_dialog layout, that asks whether to end the
 * test. The Yes button gets a ConfirmEndTestClickListener and the No button a
 * CancelEndTestClickListener. Each is handed this listener and the dialog, so it can reach the
 * summary screen and close the dialog.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ctet.revise.R;

final class EndTestClickListener
		implements View.OnClickListener {
	@Override
	public final void onClick(View paramView) {
		final Dialog localDialog = new Dialog(this.summary);
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.custom_dialog);
		// Not cancelable, so back or an outside tap cannot close it; the user must choose Yes or
		// No.
		localDialog.setCancelable(false);
		Window localWindow = localDialog.getWindow();
		localWindow.setGravity(Gravity.CENTER);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window spans the screen width and fits
		// its content in height.
		ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(
				-1, -2);
		localWindow.setLayout(localLayoutParams.width, localLayoutParams.height);
		final Button localButton1 = (Button) (localDialog)
				.findViewById(R.id.okButton);
		Button localButton2 = (Button) localDialog.findViewById(R.id.cancle);
		TextView localTextView1 = (TextView) localDialog
				.findViewById(R.id.congratz);
		TextView localTextView2 = (TextView) localDialog
				.findViewById(R.id.details);
		// The shared layout is reused with other text, so the details line is hidden and the
		// second button forced visible for this yes/no use.
		localTextView2.setVisibility(View.GONE);
		localButton2.setVisibility(View.VISIBLE);
		localTextView1.setText("Do you want to end the test?");
		localButton1.setText("Yes");
		localButton2.setText("No");
		localDialog.show();
		localButton1
				.setOnClickListener(new ConfirmEndTestClickListener(this,
						localDialog));
		localButton2.setOnClickListener(new CancelEndTestClickListener(this,
				localDialog));
	}

	EndTestClickListener(ReviseWiseBeforeSummary beforeSummary) {
		this.summary = beforeSummary;
	}

	final ReviseWiseBeforeSummary summary;
}
