/*
 * Runs on the UI thread when the profile upload finds no network. It copies the activity's pending
 * profile values into the "revisewise" preferences under keys ending in B, marks the profile as
 * not on the server, and records whether the profile is complete offline. It then shows a dialog
 * that cannot be cancelled. Its OK button opens the home screen and its cancel button only closes
 * the dialog. All state is read from, and written back to, the activity reached through the upload
 * task.
 */
package com.privovan.revise;

import android.view.WindowManager;
import android.view.Gravity;
import android.content.Context;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ctet.revise.R;

final class OfflineSaveDialogRunnable implements Runnable {
    final ProfileUploadTask task;
    OfflineSaveDialogRunnable(final ProfileUploadTask task) {
        this.task = task;
    }

    public final void run() {
        // The preferences and their editor are stored on the activity rather than kept in local
        // variables.
        this.task.activity.preferences3 = this.task.activity.getSharedPreferences("revisewise", Context.MODE_PRIVATE);
        this.task.activity.preferencesEditor = this.task.activity.preferences3.edit();
        this.task.activity.preferencesEditor.putString("CollegeB", this.task.activity.pendingGender);
        this.task.activity.preferencesEditor.putString("user_emailB", this.task.activity.pendingMedium);
        this.task.activity.preferencesEditor.putString("user_cityB", this.task.activity.pendingAge);
        this.task.activity.preferencesEditor.putString("user_schoolB", this.task.activity.pendingGender);
        this.task.activity.preferencesEditor.putString("user_nameB", this.task.activity.pendingContact);
        this.task.activity.preferencesEditor.putString("user_classB", this.task.activity.pendingSubject);
        this.task.activity.preferencesEditor.putInt("class_positionB", this.task.activity.classCode);
        this.task.activity.preferencesEditor.putString("user_imagepathB", this.task.activity.imagePath);
        this.task.activity.preferencesEditor.putString("genderB", this.task.activity.pendingCity);
        this.task.activity.preferencesEditor.putString("ageB", this.task.activity.pendingSchool);
        this.task.activity.preferencesEditor.putString("contactNumberB", this.task.activity.pendingEmail);
        // This offline path always clears the server flag.
        this.task.activity.preferencesEditor.putBoolean("UserProfileFullOnServer", false);
        // The profile counts as complete offline only when pendingContact, pendingEmail and
        // pendingMedium are all non-empty. For example, an empty medium gives false. A null field
        // throws NullPointerException.
        if (!this.task.activity.pendingContact.equalsIgnoreCase("") && !this.task.activity.pendingEmail.equalsIgnoreCase(""))
            if (!this.task.activity.pendingMedium.equalsIgnoreCase(""))
                this.task.activity.preferencesEditor.putBoolean("UserProfileFullOffline", true);
            else
                this.task.activity.preferencesEditor.putBoolean("UserProfileFullOffline", false);
        else this.task.activity.preferencesEditor.putBoolean("UserProfileFullOffline", false);
        // commit is synchronous, so the values are stored before the dialog appears and before OK
        // can finish the activity.
        this.task.activity.preferencesEditor.commit();
        final Dialog dialog = new Dialog(this.task.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        // Because the dialog cannot be cancelled, back presses and outside taps do not close it;
        // only its buttons act.
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The dialog spans the full screen width, and its height fits the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final Button okButton = (Button) dialog.findViewById(R.id.okButton);
        final Button cancelButton = (Button) dialog.findViewById(R.id.cancle);
        ((TextView) dialog.findViewById(R.id.congratz)).setText("No connection, we are saving your details.");
        ((TextView) dialog.findViewById(R.id.details)).setVisibility(View.GONE);
        okButton.setText("OK");
        dialog.show();
        // Attaching the listeners after show still works, because clicks are handled later on this
        // same thread.
        okButton.setOnClickListener(new OpenHomeClickListener(this));
        cancelButton.setOnClickListener(new OfflineDialogCancelClickListener(this, dialog));
    }
}
