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
		int checkedButtonId = activity.optionGroup.getCheckedRadioButtonId();
		View checkedButton = activity.optionGroup.findViewById(checkedButtonId);
		// The child position indexes optionButtons, and the chosen text is copied into both
		// summaryText and notes.
		activity.selectedOption = activity.optionGroup.indexOfChild(checkedButton);
		activity.summaryText = activity.optionButtons[activity.selectedOption].getText().toString();
		activity.notes = activity.summaryText;
	}
}
