/*
 * Converts the checked subject radio button, found by the checked id passed in, into subjectValue
 * on the profile activity.
 */
package com.privovan.revise;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class SubjectSelectionListener
        implements android.widget.RadioGroup.OnCheckedChangeListener {

    @Override
    @SuppressWarnings("unchecked")
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        RadioButton radiobutton = (RadioButton) activity.findViewById(i);
        // Case is ignored: "Social Studies" gives 2, and any other label gives 1, so subjectValue
        // is never left unset by a check.
        if (radiobutton.getText().toString().equalsIgnoreCase("Social Studies")) {
            activity.subjectValue = 2;
        } else {
            activity.subjectValue = 1;
        }
    }

    final UserProfileActivity activity;

    SubjectSelectionListener(UserProfileActivity userprofileactivity) {
        activity = userprofileactivity;
    }
}
