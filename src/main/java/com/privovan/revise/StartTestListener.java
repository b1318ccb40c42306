/*
 * Starts the viewer at question 0, for a result with request code 1, passing the test id, the
 * title and the first question's book and section ids.
 */
package com.privovan.revise;

import android.content.Context;
import android.content.Intent;
import android.view.View;

// Opens the first question of the test in the viewer.
final class StartTestListener implements View.OnClickListener {
        final ReviseWiseFlagQuestionsScreen screen;

         StartTestListener(ReviseWiseFlagQuestionsScreen screen) {
            this.screen = screen;
        }

        public final void onClick(View v) {

            Intent pdfIntent = new Intent(screen,
                    ReviseWiseFlagPdfViewer.class);
            pdfIntent.putExtra("testId", screen.testId);
            // The questions list must not be empty, because the ids are read from its first entry.
            pdfIntent.putExtra("testBookId",
                    screen.questions.get(0).getTestBookId());
            pdfIntent.putExtra("sectionId",
                    screen.questions.get(0).getSectionId());
            String path;
            // Custom tests use the path stored on the first question. Other tests use
            // mydir/<title>, the folder DownloadTestTask renames the unpacked test to.
            if (screen.title.toLowerCase().contains("custom")) {
                path = screen.questions.get(0).getPdfFileName();

            } else
                path = (screen.getDir("mydir", Context.MODE_PRIVATE))
                        .getAbsolutePath() + "/" + screen.title;
            pdfIntent.putExtra("path", path);
            pdfIntent.putExtra("title", screen.title);
            pdfIntent.putExtra("position", 0);
            screen.startActivityForResult(pdfIntent, 1);
        }
    }
