/*
 * Mirrors the checked radio button into ReviseWisePDFActivity: its index among the group's
 * children goes to value, and its label goes to both summaryText and notes.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.RadioGroup;

final class OptionRadioChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ReviseWisePDFActivity activity;

	OptionRadioChangeListener(ReviseWisePDFActivity owner) {
		activity=owner;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int checkedButtonId = activity.radio.getCheckedRadioButtonId();
		View checkedButton = activity.radio.findViewById(checkedButtonId);
		activity.value = activity.radio.indexOfChild(checkedButton);
		// The index must line up with radioButton, so the group's children must be those buttons
		// in the same order.
		activity.summaryText = activity.radioButton[activity.value].getText().toString();
		activity.notes = activity.summaryText;
	}
}
