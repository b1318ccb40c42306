/*
 * Opens a yes/no dialog asking whether to end the test. It reuses the custom_dialog layout with
 * the details text hidden. Yes goes to ConfirmEndTestListener and No to CancelDialogListener. Each
 * handler gets this listener, for its activity, and the dialog, so it can dismiss it.
 */
package com.privovan.revise;

import android.view.WindowManager;
import android.view.Gravity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ctet.revise.R;

final class EndTestClickListener2 implements View.OnClickListener {

	final ReviseWisePDFActivity activity;

	EndTestClickListener2(ReviseWisePDFActivity param1) {
		super();
		this.activity = param1;
	}

	@Override
	public final void onClick(View paramButton) {
		Dialog dialog = new Dialog(this.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		// Not cancelable, so back and outside taps cannot close it; only Yes or No do.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		Button cancleButton = (Button) dialog.findViewById(R.id.cancle);
		TextView congratz = (TextView) dialog.findViewById(R.id.congratz);
		TextView details = (TextView) dialog.findViewById(R.id.details);
		details.setVisibility(View.GONE);
		cancleButton.setVisibility(View.VISIBLE);
		congratz.setText("Are you sure you want to end the test ?");
		okButton.setText("Yes");
		cancleButton.setText("No");

		dialog.show();

		okButton.setOnClickListener(new ConfirmEndTestListener(
				EndTestClickListener2.this, dialog));

		cancleButton.setOnClickListener(new CancelDialogListener(
				EndTestClickListener2.this, dialog));
	}

}
