/*
 * Switches the profile screen into edit mode. It copies each non-empty value saved in preferences3
 * into its edit field or gender button, shows the edit fields, photo and save button, and hides
 * the read-only text views and the edit button. Because usernameEdit becomes visible, the photo
 * picker dialog can open after this runs.
 */
package com.privovan.revise;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class ProfileFillClickListener
        implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Each stored value is copied only when non-empty, so an empty or absent key leaves the
        // field's current text. userEmail is written first and user_emailB later, so when both are
        // set the user_emailB value wins.
        if (!activity.preferences3.getString("userEmail", "").equalsIgnoreCase("")) {
            activity.emailEdit.setText(activity.preferences3.getString("userEmail", ""));
        }
        if (!activity.preferences3.getString("ageB", "").equalsIgnoreCase("")) {
            activity.ageEditText.setText(activity.preferences3.getString("ageB", ""));
        }
        // With a stored gender, the button whose label matches the stored value is checked.
        if (!activity.preferences3.getString("genderB", "").equalsIgnoreCase("")) {
            // The match ignores case; a stored value matching neither label checks no button and
            // leaves the group as it was.
            String storedGender = activity.preferences3.getString("genderB", "");
            if (storedGender.equalsIgnoreCase(maleButton.getText().toString())) {
                maleButton.setChecked(true);
            } else if (storedGender.equalsIgnoreCase(femaleButton.getText().toString())) {
                femaleButton.setChecked(true);
            }
        }
        if (!activity.preferences3.getString("user_cityB", "").equalsIgnoreCase("")) {
            activity.cityEdit.setText(activity.preferences3.getString("user_cityB", ""));
        }
        if (!activity.preferences3.getString("user_schoolB", "").equalsIgnoreCase("")) {
            activity.schoolEdit.setText(activity.preferences3.getString("user_schoolB", ""));
        }
        if (!activity.preferences3.getString("user_nameB", "").equalsIgnoreCase("")) {
            activity.usernameEdit.setText(activity.preferences3.getString("user_nameB", ""));
        }
        if (!activity.preferences3.getString("contactNumberB", "").equalsIgnoreCase("")) {
            activity.contactNumberEditText.setText(activity.preferences3.getString("contactNumberB", ""));
        }
        if (!activity.preferences3.getString("user_emailB", "").equalsIgnoreCase("")) {
            activity.emailEdit.setText(activity.preferences3.getString("user_emailB", ""));
        }
        // The photo becomes clickable and is redrawn from the file at userImagePath.
        activity.profileImageView.setClickable(true);
        activity.emailEdit.setVisibility(View.VISIBLE);
        activity.cityEdit.setVisibility(View.VISIBLE);
        activity.usernameEdit.setVisibility(View.VISIBLE);
        activity.schoolEdit.setVisibility(View.VISIBLE);
        Bitmap selectedImage = BitmapFactory.decodeFile(activity.userImagePath);
        activity.profileImageView.setImageBitmap(selectedImage);
        // The class spinner is moved back to the index kept in selectedClassIndex.
        activity.classSpinner.setSelection(activity.selectedClassIndex);
        activity.userEmailText.setVisibility(View.GONE);
        activity.userCityText.setVisibility(View.GONE);
        activity.userNameText.setVisibility(View.GONE);
        activity.userSchoolText.setVisibility(View.GONE);
        // contactNumberEditText and ageEditText are shown here like the other edit fields.
        activity.contactNumberEditText.setVisibility(View.VISIBLE);
        activity.ageEditText.setVisibility(View.VISIBLE);
        // Save replaces Edit, so after this runs only the save button of the two is offered.
        activity.saveButton.setVisibility(View.VISIBLE);
        activity.editButton.setVisibility(View.GONE);
    }

    final UserProfileActivity activity;
    final RadioGroup genderGroup;
    final RadioButton maleButton;
    final RadioButton femaleButton;

    ProfileFillClickListener(UserProfileActivity userprofileactivity, RadioGroup radiogroup, RadioButton radiobutton, RadioButton radiobutton1) {
        activity = userprofileactivity;
        genderGroup = radiogroup;
        maleButton = radiobutton;
        femaleButton = radiobutton1;
    }

}
