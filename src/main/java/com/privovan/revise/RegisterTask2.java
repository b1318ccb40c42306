/*
 * Runs the registration call for the registration screen. onPreExecute shows a progress dialog on
 * the screen, doInBackground sends the username and confirmed password and turns the outcome into
 * one of three strings, and onPostExecute reacts to that string with a success dialog, a toast
 * with the stored record's topic, or a failure toast. The toast runnables and dialog listeners
 * reach the screen through this task's screen field.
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

/**
 * Async Task for User Registration
 */

final class RegisterTask2 extends AsyncTask {

    final RWRegistration screen;

    public RegisterTask2(RWRegistration rWRegistration) {
        this.screen = rWRegistration;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfParams) {
        // Only a return of 200 from registerUser leads to reading the TestRecord singleton; any
        // other value yields "fail". The confirmed password is sent, which equals password after
        // RegisterClickListener2's checks.
        if (RemoteApi.registerUser(screen.username, screen.confirmPassword, screen) == 200) {
            screen.dataStore = TestRecord.getInstance();
            // A subject of "0", in any case, takes the success path; any other subject takes the
            // already-registered path.
            if (screen.dataStore.getSubject().equalsIgnoreCase("0")) {
                // Toasts must be shown on the UI thread, so they are posted with runOnUiThread
                // from this background method.
                screen.runOnUiThread(new RegisterSuccessToastRunnable(this));

                return "Splash ok";
            }
            screen.runOnUiThread(new AlreadyRegisteredToastRunnable(this));

            return "Splash not ok";
        }
        return "fail";
    }

    protected final void onPostExecute(Object paramVoid) {
        String result = (String) paramVoid;
        super.onPostExecute(result);
        // The dialog was created in onPreExecute, which runs before this method.
        if (screen.progressDialog.isShowing())
            screen.progressDialog.dismiss();
        if (result.equalsIgnoreCase("Splash ok")) {
            Dialog dialog = new Dialog(screen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            Button ok = (Button) dialog.findViewById(R.id.okButton);
            Button cancel = (Button) dialog.findViewById(R.id.cancle);
            TextView congratz = (TextView) dialog.findViewById(R.id.congratz);
            ((TextView) dialog.findViewById(R.id.details)).setVisibility(View.GONE);
            // The dialog text is the topic of the record read in doInBackground.
            congratz.setText(this.screen.dataStore.getTopic());
            ok.setText("OK");
            dialog.show();
            ok.setOnClickListener(new RegisterDialogOkListener(this));
            cancel.setOnClickListener(new RegisterDialogDismissListener(this, dialog));
        } else if (result.equalsIgnoreCase("Splash not ok")) {
            Toast.makeText(this.screen, this.screen.dataStore.getTopic(), Toast.LENGTH_SHORT).show();
        } else if (result.equalsIgnoreCase("fail")) {
            Toast.makeText(this.screen, this.screen.getString(R.string.user_registration_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Before background execution
     */
    protected void onPreExecute() {
        super.onPreExecute();
        screen.progressDialog = new ProgressDialog(screen);
        screen.progressDialog.setMessage("Registrating you to our server");
        screen.progressDialog.show();
    }
}
