/*
 * Records which option the user picked for the current question.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.RadioGroup;

import com.alberix.revise.model.PreferenceCache;

final class PdfRadioListener
	implements android.widget.RadioGroup.OnCheckedChangeListener
{
	PdfRadioListener(ReviseWiseFlagPdfViewer reviseWiseFlagPdfViewer)
	{
		viewer = reviseWiseFlagPdfViewer;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		// The option's index among the group's children, not its view id, is stored in pageCount
		// and used to read the label from optionButtons. The label is cached under the question
		// position as a string, so position 4 with the third option stores optionButtons[2]'s text
		// under key "4".
		View view = radiogroup.findViewById(radiogroup.getCheckedRadioButtonId());
		int j = radiogroup.indexOfChild(view);
		viewer.pageCount = j;
		String s = viewer.optionButtons[viewer.pageCount].getText().toString();
		viewer.notes = s;
		PreferenceCache.getInstance();
		String s1 = String.valueOf(viewer.position);
		String s2 = viewer.notes;
		PreferenceCache.putValue(s1, s2);
	}

	final ReviseWiseFlagPdfViewer viewer;
}
