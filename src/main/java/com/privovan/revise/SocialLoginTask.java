/*
 * Logs in to the home login screen with a social account in the background. The screen's idToken,
 * email, displayName, id and message are sent to the social login endpoint. If the login is
 * accepted, the idToken is saved as the user email along with the login type and flags, and
 * profile and user data are fetched before the method returns. onPostExecute dismisses the
 * progress dialog, then shows the success dialog or, for the two failure results, shows a toast
 * and finishes the screen.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;
import com.google.android.gms.analytics.HitBuilders;

final class SocialLoginTask extends AsyncTask<Object, Object, Object> {
    final RWHomeLogin login;

    private SocialLoginTask(RWHomeLogin loginScreen) {
        super();
        this.login = loginScreen;
    }

    SocialLoginTask(RWHomeLogin loginScreen,
            byte unused) {
        this(loginScreen);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // A 200 only means the server answered; the shared TestRecord's subject then decides, with
        // "0" as the success path.
        if (RemoteApi.loginWithSocial(this.login.idToken, this.login.email,
                this.login.displayName, this.login.id, this.login,
                this.login.message) == 200) {
            this.login.dataStore = TestRecord.getInstance();
            if (this.login.dataStore.getSubject().equalsIgnoreCase("0")) {
                this.login.preferencesEditor.putString("userEmail",
                        this.login.idToken);
                this.login.preferencesEditor.putBoolean("login", true);
                this.login.preferencesEditor.putBoolean(
                        "UserProfileFullOffline", false);
                this.login.preferencesEditor.putString("loginType",
                        this.login.message);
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
    protected final void onPostExecute(Object value) {
        String result = (String) value;
        super.onPostExecute(result);
        // progressDialog was created in onPreExecute, which runs on the UI thread before the
        // background work starts.
        this.login.progressDialog.dismiss();
        if (result.equalsIgnoreCase("Splash ok")) {
            this.login.tracker
                    .a(new HitBuilders.EventBuilder().a("Login")
                            .b("Device:Android").c("Login").a());
            // The idToken is recorded locally in place of a username, matching the value saved as
            // userEmail above.
            this.login.app.getAnswerDao().insertUser(this.login.idToken, "0");
            CommonUtils.showCustomDialog(this.login,
                    this.login.dataStore.getTopic(), false,
                    this.login.finishActivity);
            return;
        }
        if (result.equalsIgnoreCase("Splash not ok")) {
            Toast.makeText(this.login, this.login.dataStore.getTopic(), Toast.LENGTH_LONG)
                    .show();
            // With finishActivity set, ReviseWiseHome is started before this screen finishes;
            // without it, finishing returns to the previous screen in the back stack.
            if (this.login.finishActivity) {
                Intent intent = new Intent(this.login,
                        ReviseWiseHome.class);
                this.login.startActivity(intent);
            }
            this.login.finish();
            return;
        }
        if (result.equalsIgnoreCase("fail")) {
            // Same navigation as the not-ok branch, except the home activity is started before the
            // toast is shown.
            if (this.login.finishActivity) {
                Intent intent = new Intent(this.login,
                        ReviseWiseHome.class);
                this.login.startActivity(intent);
            }
            Toast.makeText(this.login,
                    this.login.getString(R.string.user_registration_fail), Toast.LENGTH_SHORT)
                    .show();
            this.login.finish();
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
