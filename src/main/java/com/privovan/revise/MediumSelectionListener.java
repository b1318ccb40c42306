/*
 * Turns the checked medium radio button into the numeric mediumValue on the profile activity.
 */
package com.privovan.revise;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class MediumSelectionListener
        implements android.widget.RadioGroup.OnCheckedChangeListener {

    @Override
    @SuppressWarnings("unchecked")
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        RadioButton radiobutton = (RadioButton) activity.findViewById(i);
        // The label is compared ignoring case: "English Medium" gives 1, and every other label
        // gives 2.
        if (radiobutton.getText().toString().equalsIgnoreCase("English Medium")) {
            activity.mediumValue = 1;
        } else {
            activity.mediumValue = 2;
        }
    }

    final UserProfileActivity activity;

    MediumSelectionListener(UserProfileActivity userprofileactivity) {
        activity = userprofileactivity;
    }
}
