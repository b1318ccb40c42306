/*
 * Swaps the show-content and hide-content buttons, then hides or fills ReviseWisePDFActivity's
 * description area depending on contentFileName and groupDetail.
 */
package com.privovan.revise;

import android.view.View;

final class UiUpdateRunnable implements Runnable {
    final UiThreadClickListener clickHandler;

    UiUpdateRunnable(UiThreadClickListener clickHandler) { this.clickHandler = clickHandler; }

    @Override
    public final void run() {
        clickHandler.activity.showContentButton.setVisibility(View.GONE);
        clickHandler.activity.hideContentButton.setVisibility(View.VISIBLE);
        // The description layout is hidden when the file name is empty or blank, or when
        // groupDetail or contentFileName is the literal text "null" in any case.
        if(clickHandler.activity.contentFileName.trim().length() == 0 ||
           clickHandler.activity.groupDetail.equalsIgnoreCase("null") ||
           clickHandler.activity.contentFileName.equalsIgnoreCase("null")) {
            clickHandler.activity.descriptionLayout.setVisibility(View.GONE);
        } else {
            clickHandler.activity.groupDetailView.setText(clickHandler.activity.groupDetail);
            clickHandler.activity.descriptionLayout.setVisibility(View.VISIBLE);
            // For a .pdf name only the group text is shown. Names ending in .html or .htm go to
            // showHtmlDescription, and any other name goes to showTextDescription. These suffix
            // checks are case sensitive.
            if(clickHandler.activity.contentFileName.endsWith(".pdf")) {
                return;
            }
            if(clickHandler.activity.contentFileName.endsWith(".html") ||
               clickHandler.activity.contentFileName.endsWith(".htm")) {
                clickHandler.activity.showHtmlDescription();
                return;
            }
            clickHandler.activity.showTextDescription();
        }
    }
}
