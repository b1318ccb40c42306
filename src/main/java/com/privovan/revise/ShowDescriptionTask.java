/*
 * Opens the question's description panel by swapping the show and hide buttons, then fills in the
 * group title and loads the direction document. If the document name is blank or "null", or the
 * title is "null", the panel stays hidden. HTML names go to loadHtmlFile and other non-PDF names
 * to loadTextContent.
 */
package com.privovan.revise;

import android.view.View;

final class ShowDescriptionTask implements Runnable {
    final ShowDescriptionListener listener;

    ShowDescriptionTask(ShowDescriptionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.showContentButton.setVisibility(View.GONE);
        listener.activity.hideContentButton.setVisibility(View.VISIBLE);
        // Only the document name is tested for blank, so a blank title with a usable document
        // still opens the panel with empty title text.
        if (listener.activity.documentFile.trim().length() == 0 || listener.activity.groupDetail.equalsIgnoreCase("null") || listener.activity.documentFile.equalsIgnoreCase("null")) {
            listener.activity.detailLayout.setVisibility(View.GONE);
        } else {
            listener.activity.groupDetailView.setText(listener.activity.groupDetail);
            listener.activity.detailLayout.setVisibility(View.VISIBLE);
            // PDF documents are not loaded here
            if (!listener.activity.documentFile.endsWith(".pdf")) {
                if (listener.activity.documentFile.endsWith(".html") || listener.activity.documentFile.endsWith(".htm")) {
                    listener.activity.loadHtmlFile();
                } else {
                    listener.activity.loadTextContent();
                }
            }
        }
    }
}
