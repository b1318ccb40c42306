/*
 * Runs on the UI thread with the server's result code from the profile update. Only a code of 200
 * changes anything. In that case it stops the profile image from taking taps, writes the pending
 * profile values to the activity's preferences editor under both plain keys and keys ending in B,
 * sets both completeness flags, commits, and shows a toast. Any other code leaves the preferences
 * untouched and shows nothing.
 */
package com.privovan.revise;

import android.widget.Toast;

final class SaveProfileSuccessRunnable implements Runnable {
    final ProfileUploadTask task;
    final int resultCode;
    SaveProfileSuccessRunnable(final ProfileUploadTask task, final int resultCode) {
        this.task = task;
        this.resultCode = resultCode;
    }

    public final void run() {
        if (this.resultCode == 200) {
            // Turning off clickability stops further taps on the profile image from being handled.
            this.task.activity.profileImageView.setClickable(false);
            // This uses the editor already held on the activity; the runnable never opens
            // preferences itself. Only the contact value is trimmed before it is stored.
            this.task.activity.preferencesEditor.putString("emailId", this.task.activity.pendingContact.trim());
            this.task.activity.preferencesEditor.putString("name", this.task.activity.pendingName);
            this.task.activity.preferencesEditor.putString("age", this.task.activity.pendingSchool);
            this.task.activity.preferencesEditor.putString("gender", this.task.activity.pendingCity);
            this.task.activity.preferencesEditor.putString("contactNumber", this.task.activity.pendingEmail);
            this.task.activity.preferencesEditor.putString("user_class", this.task.activity.pendingSubject);
            this.task.activity.preferencesEditor.putInt("class_position", this.task.activity.classCode);
            this.task.activity.preferencesEditor.putInt("mediumValue", this.task.activity.mediumValue);
            this.task.activity.preferencesEditor.putInt("paperValue", this.task.activity.paperValue);
            this.task.activity.preferencesEditor.putInt("subjectValue", this.task.activity.subjectValue);
            this.task.activity.preferencesEditor.putString("CollegeB", this.task.activity.pendingGender);
            this.task.activity.preferencesEditor.putString("user_emailB", this.task.activity.pendingMedium);
            this.task.activity.preferencesEditor.putString("user_cityB", this.task.activity.pendingAge);
            this.task.activity.preferencesEditor.putString("user_schoolB", this.task.activity.pendingGender);
            this.task.activity.preferencesEditor.putString("user_nameB", this.task.activity.pendingName);
            this.task.activity.preferencesEditor.putString("user_classB", this.task.activity.pendingSubject);
            this.task.activity.preferencesEditor.putInt("class_positionB", this.task.activity.classCode);
            this.task.activity.preferencesEditor.putString("user_imagepathB", this.task.activity.imagePath);
            this.task.activity.preferencesEditor.putString("genderB", this.task.activity.pendingCity);
            this.task.activity.preferencesEditor.putString("ageB", this.task.activity.pendingSchool);
            this.task.activity.preferencesEditor.putString("contactNumberB", this.task.activity.pendingEmail);
            // On success both flags are set true regardless of the field contents, unlike the
            // offline path, which checks for empty values.
            this.task.activity.preferencesEditor.putBoolean("UserProfileFullOnServer", true);
            this.task.activity.preferencesEditor.putBoolean("UserProfileFullOffline", true);
            // commit writes synchronously, so the values are stored before the toast appears.
            this.task.activity.preferencesEditor.commit();
            Toast.makeText(this.task.activity.getApplicationContext(), "Profile uploaded successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
