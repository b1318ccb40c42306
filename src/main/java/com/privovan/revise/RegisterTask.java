/*
 * Registers the email and password held by the home register screen. onPreExecute shows a progress
 * dialog. doInBackground calls the registration endpoint and posts a toast to the UI thread for
 * the server's answer. onPostExecute closes the dialog and, on success, shows a custom dialog
 * whose OK button goes to login and whose cancel button only closes it.
 */
package com.privovan.revise;

import android.view.WindowManager;
import android.view.Gravity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.ctet.revise.R;
import com.google.android.gms.analytics.HitBuilders;

final class RegisterTask extends AsyncTask<Object, Object, Object> {
    final RWHomeRegister register;

    public RegisterTask(RWHomeRegister registerScreen) {
        super();
        register = registerScreen;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only a 200 reaches the shared TestRecord; a subject of "0" is the success path, and any
        // other subject shows the already-registered toast.
        if (RemoteApi.registerUser(register.username, register.password,
                register) == 200) {
            register.dataStore = TestRecord.getInstance();
            if (register.dataStore.getSubject().equalsIgnoreCase("0")) {
                // Toasts need the UI thread, so this background method posts them with
                // runOnUiThread.
                register.runOnUiThread(new RegistrationSuccessToast(this));

                return "Splash ok";
            }
            register.runOnUiThread(new AlreadyRegisteredToast(this));

            return "Splash not ok";
        }
        return "fail";
    }

    @Override
	protected final void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		// The isShowing guard keeps an already closed dialog from being dismissed again.
		if (register.loadingDialog.isShowing())
			register.loadingDialog.dismiss();
		if (str.equalsIgnoreCase("Splash ok")) {
			register.tracker.a(new HitBuilders.EventBuilder().a("Register")
					.b("Device:Android").c("Register").a());
			final Dialog dialog = new Dialog(register);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);
			dialog.setCancelable(false);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			Button okButton = (Button)dialog.findViewById(R.id.okButton);
			Button cancelButton = (Button)dialog.findViewById(R.id.cancle);
			TextView congratsView = (TextView)dialog.findViewById(R.id.congratz);
			TextView detailsView = (TextView)dialog.findViewById(R.id.details);
			// The details line is hidden and the title shows the server's topic text; the dialog
			// can't be cancelled with back or an outside touch, so one of its two buttons must
			// close it.
			detailsView.setVisibility(View.GONE);
			congratsView.setText(register.dataStore.getTopic());
			okButton.setText("OK");
			dialog.show();
			okButton.setOnClickListener(new GoToLoginClickListener(this));
			cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
		}else if (str.equalsIgnoreCase("Splash not ok")) {
			Toast.makeText(register, register.dataStore.getTopic(), Toast.LENGTH_SHORT).show();	
		}else if (str.equalsIgnoreCase("fail")) {
			Toast.makeText(register, register.getString(R.string.user_registration_fail), Toast.LENGTH_SHORT).show();
		}
	}

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        register.loadingDialog = new ProgressDialog(register);
        register.loadingDialog.setMessage("Registrating you to our server");
        register.loadingDialog.show();
    }
}
