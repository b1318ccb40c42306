/*
 * Runs an email and password sign-in for the home login screen off the UI thread and reports the
 * outcome on the UI thread. onPreExecute shows a progress dialog. doInBackground calls the sign-in
 * endpoint and, on success, saves the credentials and flags through the screen's preferences
 * editor and pulls profile and user data. onPostExecute dismisses the dialog and branches on the
 * status string returned. The screen's username and password fields must be set before execute is
 * called.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;
import com.google.android.gms.analytics.HitBuilders;

final class EmailLoginTask extends AsyncTask<Object, Object, Object> {
    final RWHomeLogin login;

    private EmailLoginTask(RWHomeLogin loginScreen) {
        super();
        this.login = loginScreen;
    }

    /**
     * The byte argument is ignored; this package-visible constructor only delegates to the private
     * one.
     */
    EmailLoginTask(RWHomeLogin loginScreen,
            byte unused) {
        this(loginScreen);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // A 200 from signIn leads to the shared TestRecord, and only a subject equal to "0" takes
        // the success path; any other status returns "fail".
        if (RemoteApi
                .signIn(this.login.username, this.login.password, this.login) == 200) {
            this.login.dataStore = TestRecord.getInstance();
            if (this.login.dataStore.getSubject().equalsIgnoreCase("0")) {
                this.login.preferencesEditor.putString("userEmail",
                        this.login.username);
                this.login.preferencesEditor.putString("password",
                        this.login.password);
                this.login.preferencesEditor.putBoolean("login", true);
                this.login.preferencesEditor.putBoolean(
                        "UserProfileFullOffline", false);
                this.login.preferencesEditor.commit();
                RemoteApi.fetchProfile(this.login);
                RemoteApi.fetchUserData(this.login, this.login.app);
                return "Splash ok";
            }
            return "Splash not ok";
        }
        return "fail";
    }

    @Override
    protected final void onPostExecute(Object result) {
        String str = (String) result;
        super.onPostExecute(str);
        this.login.progressDialog.dismiss();
        if (str.equalsIgnoreCase("Splash ok")) {
            this.login.tracker
                    .a(new HitBuilders.EventBuilder().a("Login")
                            .b("Device:Android").c("Login").a());
            // The signed-in email is recorded locally with "0" only on success; the server's topic
            // text is then shown in a dialog that also receives the screen's finishActivity flag.
            this.login.app.getAnswerDao().insertUser(this.login.username, "0");
            CommonUtils.showCustomDialog(this.login,
                    this.login.dataStore.getTopic(), false,
                    this.login.finishActivity);
            return;
        }
        if (str.equalsIgnoreCase("Splash not ok")) {
            Toast.makeText(this.login, this.login.dataStore.getTopic(), Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (str.equalsIgnoreCase("fail")) {
            Toast.makeText(this.login,
                    this.login.getString(R.string.user_registration_fail), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.login.progressDialog = new ProgressDialog(this.login);
        this.login.progressDialog.setMessage("Please wait..\nLogging in..");
        this.login.progressDialog.show();
    }
}
