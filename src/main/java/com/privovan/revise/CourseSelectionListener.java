/*
 * Records the course chosen in a spinner on the profile screen: the selected item's text becomes
 * pendingSubject, and its paper code, looked up through CommonUtils, becomes classCode.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.AdapterView;

import com.alberix.revise.util.CommonUtils;

final class CourseSelectionListener
        implements android.widget.AdapterView.OnItemSelectedListener {

    @Override
    @SuppressWarnings("unchecked")
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        activity.pendingSubject = adapterview.getItemAtPosition(i).toString();
        // classCode is derived from the new text, so here both fields change together;
        // onNothingSelected leaves both as they were.
        activity.classCode = CommonUtils.getPaperCode(activity.pendingSubject);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }

    final UserProfileActivity activity;

    CourseSelectionListener(UserProfileActivity userprofileactivity) {
        activity = userprofileactivity;
    }
}
