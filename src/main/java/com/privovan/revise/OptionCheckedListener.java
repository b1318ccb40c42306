/*
 * Keeps ReviseWisePDFCustomActivity's selected option in step with its radio group by storing the
 * checked button's position and its label.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.RadioGroup;

final class OptionCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final ReviseWisePDFCustomActivity activity;

    OptionCheckedListener(ReviseWisePDFCustomActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int optionIndex) {
        // The checked id is read from optionGroup rather than from the optionIndex argument. Its
        // child position then indexes optionButtons, so the buttons must be in the same order as
        // the group's children.
        int selectedId = activity.optionGroup.getCheckedRadioButtonId();
        View radioButton = activity.optionGroup.findViewById(selectedId);
        activity.selectedOption = activity.optionGroup.indexOfChild(radioButton);
        activity.currentSubtitle = activity.optionButtons[activity.selectedOption].getText().toString();
        activity.currentReference = activity.currentSubtitle;
    }
}
