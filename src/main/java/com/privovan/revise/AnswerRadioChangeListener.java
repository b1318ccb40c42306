/*
 * Keeps the activity's answer state in step with the radio group: on each change it finds the
 * checked button's position among the group's children and copies that button's label into
 * draftAnswer and userAnswer.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.RadioGroup;

final class AnswerRadioChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ReviseWiseNewPDFActivity activity;

	AnswerRadioChangeListener(ReviseWiseNewPDFActivity owner) {
		activity=owner;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int checkedButtonId = activity.optionGroup.getCheckedRadioButtonId();
		View checkedButton = activity.optionGroup.findViewById(checkedButtonId);
		// The child index is used directly to index optionButtons, so the group's children and
		// that array must be in the same order.
		activity.selectedOption = activity.optionGroup.indexOfChild(checkedButton);
		activity.draftAnswer = activity.optionButtons[activity.selectedOption].getText().toString();
		activity.userAnswer = activity.draftAnswer;
	}
}
