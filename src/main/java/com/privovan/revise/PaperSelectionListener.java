/*
 * Tracks the chosen paper on the profile screen, setting paperValue and showing the subject choice
 * only for Paper II.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class PaperSelectionListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    @Override
    @SuppressWarnings("unchecked")
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        RadioButton radiobutton = (RadioButton) activity.findViewById(i);
        // Only this exact label, ignoring case, reveals subjectsGroup and subjectTextView and sets
        // paperValue to 2; any other label hides both with GONE, so they take no layout space, and
        // sets 1.
        if (radiobutton.getText().toString().equalsIgnoreCase("Paper II(Classes VI to VIII)")) {
            activity.subjectsGroup.setVisibility(View.VISIBLE);
            activity.subjectTextView.setVisibility(View.VISIBLE);
            activity.paperValue = 2;
        } else {
            activity.subjectsGroup.setVisibility(View.GONE);
            activity.subjectTextView.setVisibility(View.GONE);
            activity.paperValue = 1;
        }
    }

    final UserProfileActivity activity;


    PaperSelectionListener(UserProfileActivity userprofileactivity) {
        activity = userprofileactivity;
    }
}
