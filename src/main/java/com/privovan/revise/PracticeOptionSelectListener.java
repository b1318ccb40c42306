/*
 * Records the practice screen's radio choice on each change: the checked button's position in the
 * group becomes selectedOption, and its text becomes both placeholderText and subtitle.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.RadioGroup;

final class PracticeOptionSelectListener implements RadioGroup.OnCheckedChangeListener {
    final ReviseWisePracticeActivity activity;

    PracticeOptionSelectListener(ReviseWisePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int selectedRadioButton = this.activity.radioGroup.getCheckedRadioButtonId();
        View selectedRadioButtonObject = this.activity.radioGroup.findViewById(selectedRadioButton);
        // indexOfChild is zero-based, so the third button gives 2, which also indexes
        // radioButtons; the group's children must match radioButtons in order.
        this.activity.selectedOption = this.activity.radioGroup.indexOfChild(selectedRadioButtonObject);
        this.activity.placeholderText = this.activity.radioButtons[this.activity.selectedOption].getText().toString();
        this.activity.subtitle = this.activity.placeholderText;
    }
}
