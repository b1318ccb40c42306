/*
 * Completes a social sign-up from the home register screen using the fields that
 * FacebookProfileCallback2 and the sign-in handlers set. In the background it calls the social
 * login endpoint. If the shared TestRecord's subject is "0", it opens the private "revisewise"
 * preferences, saves the idToken as userEmail along with the login type and flags, and fetches
 * profile and user data. On the UI thread it dismisses registerDialog, then shows the success
 * dialog or, on either failure, shows a toast, opens ReviseWiseHome and finishes the screen.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

final class SocialRegisterTask extends AsyncTask<Object, Object, Object> {
    final RWHomeRegister register;

    private SocialRegisterTask(RWHomeRegister registerScreen) {
        super();
        this.register = registerScreen;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    SocialRegisterTask(RWHomeRegister registerScreen,
            byte unused) {
        this(registerScreen);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        if (RemoteApi.loginWithSocial(this.register.idToken,
                this.register.email, this.register.displayName,
                this.register.id, this.register, this.register.message) == 200) {
            this.register.dataStore = TestRecord.getInstance();
            if (this.register.dataStore.getSubject().equalsIgnoreCase("0")) {
                // The preferences and editor are obtained here and stored back on the screen,
                // replacing any editor it held, so the writes below go to the "revisewise" file.
                this.register.preferences = this.register
                        .getSharedPreferences("revisewise", Context.MODE_PRIVATE);
                this.register.preferencesEditor = this.register.preferences
                        .edit();
                this.register.preferencesEditor.putString("userEmail",
                        this.register.idToken);
                this.register.preferencesEditor.putBoolean("login", true);
                this.register.preferencesEditor.putBoolean(
                        "UserProfileFullOffline", false);
                this.register.preferencesEditor.putString("loginType",
                        register.message);
                this.register.preferencesEditor.commit();
                RemoteApi.fetchProfile(this.register);
                RemoteApi.fetchUserData(this.register, this.register.app);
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
        this.register.registerDialog.dismiss();
        if (str.equalsIgnoreCase("Splash ok")) {
            this.register.app.getAnswerDao().insertUser(this.register.idToken, "0");
            // Unlike SocialLoginTask, this passes true as the last argument instead of a
            // finishActivity flag.
            CommonUtils.showCustomDialog(this.register,
                    this.register.dataStore.getTopic(), false, true);
            return;
        }
        if (str.equalsIgnoreCase("Splash not ok")) {
            Toast.makeText(this.register, this.register.dataStore.getTopic(), Toast.LENGTH_LONG)
                    .show();
            // Both failure results leave the register screen for ReviseWiseHome; the fail branch
            // starts it before its toast, and this branch starts it after.
            Intent intent2 = new Intent(this.register, ReviseWiseHome.class);
            this.register.startActivity(intent2);
            this.register.finish();
            return;
        }
        if (str.equalsIgnoreCase("fail")) {
            Intent intent2 = new Intent(this.register, ReviseWiseHome.class);
            this.register.startActivity(intent2);
            Toast.makeText(this.register,
                    this.register.getString(R.string.user_registration_fail), Toast.LENGTH_SHORT)
                    .show();
            this.register.finish();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // registerDialog is a different field from RegisterTask's loadingDialog, so the two tasks
        // use separate dialogs on the same screen.
        this.register.registerDialog = new ProgressDialog(this.register);
        this.register.registerDialog.setMessage("Please wait..\nLogging in..");
        this.register.registerDialog.show();
    }
}
