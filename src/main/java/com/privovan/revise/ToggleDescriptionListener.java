/*
 * Closes the description panel by showing the show button again and hiding the hide button.
 */
package com.privovan.revise;

import android.view.View;

final class ToggleDescriptionListener implements View.OnClickListener {
    final ReviseWisePDFCustomActivity activity;

    ToggleDescriptionListener(ReviseWisePDFCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showContentButton.setVisibility(View.VISIBLE);
        activity.hideContentButton.setVisibility(View.GONE);
        // When the document name is blank, the panel's text and visibility are left unchanged.
        if (activity.documentFile.trim().length() != 0) {
            activity.groupDetailView.setText(activity.groupDetail);
            activity.detailLayout.setVisibility(View.GONE);
        }
    }
}
