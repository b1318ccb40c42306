/*
 * Handles the profile submit button: it reads the edit fields and the checked gender button into
 * the activity's pending fields, derives pendingSubject from the class code, then checks the
 * fields in a fixed order. The first empty one shows a short toast; when none is empty, an
 * offline-full flag is put into the editor and a ProfileUploadTask is started.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alberix.revise.util.CommonUtils;

final class ProfileSubmitClickListener
        implements android.view.View.OnClickListener {

    @Override
    @SuppressWarnings("unchecked")
	public final void onClick(View view) {
        activity.pendingName = activity.usernameEdit.getText().toString();
        activity.pendingSchool = activity.ageEditText.getText().toString();
        // -1 means no button is checked; pendingCity then keeps whatever value it held before.
        if (genderGroup.getCheckedRadioButtonId() != -1) {
            int i = genderGroup.getCheckedRadioButtonId();
            View radiobutton = genderGroup.findViewById(i);
            // The checked view is mapped to its child index and fetched again by that index, and
            // its label text is stored.
            int idx = genderGroup.indexOfChild(radiobutton);
            RadioButton r = (RadioButton) genderGroup.getChildAt(idx);
            activity.pendingCity = (String) r.getText();

        }
        activity.pendingEmail = activity.contactNumberEditText.getText().toString();

        activity.pendingContact = activity.usernameEdit.getText().toString();
        activity.pendingGender = activity.schoolEdit.getText().toString();
        activity.pendingAge = activity.cityEdit.getText().toString();
        activity.pendingMedium = activity.emailEdit.getText().toString();

        // updateClassCode runs after every pending field is read and before pendingSubject is
        // replaced.
        UserProfileActivity.updateClassCode(activity);


        // pendingSubject is recomputed from classCode, which overwrites the spinner text stored
        // earlier.
        activity.pendingSubject = CommonUtils.getPaperName(activity.classCode);

        // Only the first empty field in this order is reported: name, email, school, city, phone
        // number, then course. Focus moves to that field, except for the course, which has no edit
        // field here.
        if (activity.pendingName.equalsIgnoreCase("")) {
            Toast.makeText(activity.getApplicationContext(), "Please enter name", Toast.LENGTH_SHORT).show();
            activity.usernameEdit.requestFocus();
        } else if (activity.pendingMedium.equalsIgnoreCase("")) {
            Toast.makeText(activity.getApplicationContext(), "Please enter email", Toast.LENGTH_SHORT).show();
            activity.emailEdit.requestFocus();
        } else if (activity.pendingGender.equalsIgnoreCase("")) {
            Toast.makeText(activity.getApplicationContext(), "Please enter school", Toast.LENGTH_SHORT).show();
            activity.schoolEdit.requestFocus();
        } else if (activity.pendingAge.equalsIgnoreCase("")) {
            Toast.makeText(activity.getApplicationContext(), "Please enter city", Toast.LENGTH_SHORT).show();
            activity.cityEdit.requestFocus();
        } else if (activity.pendingEmail.equalsIgnoreCase("")) {
            Toast.makeText(activity.getApplicationContext(), "Please enter phone number", Toast.LENGTH_SHORT).show();
            activity.contactNumberEditText.requestFocus();
        } else if (activity.pendingSubject.equalsIgnoreCase("")) {
            Toast.makeText(activity.getApplicationContext(), "Please choose course", Toast.LENGTH_SHORT).show();
        } else {
            // The flag goes into the editor only when every check has passed.
            activity.preferencesEditor.putBoolean("UserProfileFullOffline", true);
            (new ProfileUploadTask(activity)).execute(new Void[0]);
        }
    }

    final UserProfileActivity activity;
    final RadioGroup genderGroup;

    ProfileSubmitClickListener(UserProfileActivity userprofileactivity, RadioGroup radiogroup) {
        activity = userprofileactivity;
        genderGroup = radiogroup;
    }

}
