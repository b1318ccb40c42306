/*
 * Restores ReviseWisePDFActivity to the question where saved progress stopped. The question index
 * comes from the result DAO, and the flag, direction content, title and previous answer are then
 * reloaded from the DAOs and the static questionList for that question. The content area is
 * switched between hidden, HTML, text and button states depending on the direction file's suffix
 * and whether the hide button is currently shown. At the end, the old content views are cleared
 * and the question's file is shown unless the path ends in ".pdf".
 */
package com.privovan.revise;

import android.view.View;

import com.ctet.revise.R;
import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;

//Jumps to the question where the saved progress of the test stopped
final class ResumeQuestionClickListener implements View.OnClickListener {
    /**
     * The activity whose fields this listener reads and overwrites on each tap.
     */
    final ReviseWisePDFActivity activity;

    ResumeQuestionClickListener(ReviseWisePDFActivity revisewisesmhbeta) {
        this.activity = revisewisesmhbeta;
    }

    @Override
    public final void onClick(View view) {
        // The stored serial is treated as 1-based; for example, serial 5 gives index 4, which must
        // fall within questionList.
        int lastIndex = this.activity.app.getResultDao().getFirstSerial(this.activity.testId, this.activity.sectionId) - 1;
        this.activity.questionIndex = lastIndex;
        this.activity.setupOptions(ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getNoOfOptions());
        // With a section id array, the question carries its own section id; otherwise the screen's
        // sectionId is used for the DAO lookups below.
        if (this.activity.sectionIdsArray != null) {
            this.activity.bookSectionId = ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getSectionId();
        } else {
            this.activity.bookSectionId = this.activity.sectionId;
        }
        this.activity.flagState = this.activity.app.getTestDao().getFlag(this.activity.testId, this.activity.bookSectionId, ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getQuestionId());
        // A flag value of 0 shows the red flag; any other value enables the button and shows the
        // green flag.
        if (this.activity.flagState == 0) {
            this.activity.flagButton.setBackgroundResource(R.drawable.flag_red);
        } else {
            this.activity.flagButton.setEnabled(true);
            this.activity.flagButton.setBackgroundResource(R.drawable.flag_green);
        }
        this.activity.groupDetail = ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getQuestionTitle();
        this.activity.contentFileName = ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getDirectionFileName();
        // Direction content is shown only when both the title and the file name are non-blank and
        // neither is the text "null".
        if (this.activity.groupDetail.trim().length() == 0 || this.activity.contentFileName.trim().length() == 0 || this.activity.groupDetail.equalsIgnoreCase("null") || this.activity.contentFileName.equalsIgnoreCase("null")) {
            this.activity.detailLayout.setVisibility(View.GONE);
            this.activity.descriptionLayout.setVisibility(View.GONE);
        } else if (this.activity.hideContentButton.isShown()) {
            // endsWith("htm") also matches names like "page.xhtm", not only ".htm".
            if (this.activity.contentFileName.endsWith(".html") || this.activity.contentFileName.endsWith("htm")) {
                this.activity.showHtmlDescription();
            } else if (this.activity.contentFileName.endsWith("</html>")) {
                this.activity.showTextDescription();
            } else {
                this.activity.hideContentButton.setVisibility(View.GONE);
                this.activity.descriptionLayout.setVisibility(View.GONE);
                this.activity.showContentButton.setVisibility(View.VISIBLE);
            }
        } else if (!this.activity.hideContentButton.isShown()) {
            if (this.activity.contentFileName.endsWith(".pdf")) {
                this.activity.detailLayout.setVisibility(View.VISIBLE);
                this.activity.groupDetailView.setText(this.activity.groupDetail);
                this.activity.showContentButton.setVisibility(View.VISIBLE);
            } else if (this.activity.contentFileName.endsWith(".html") || this.activity.contentFileName.endsWith("htm")) {
                this.activity.hideContentButton.setVisibility(View.VISIBLE);
                this.activity.showHtmlDescription();
            } else if (this.activity.contentFileName.endsWith("</html>")) {
                this.activity.hideContentButton.setVisibility(View.VISIBLE);
                this.activity.showTextDescription();
            }
        }
        // The section title is appended only outside dark mode and only when it differs from the
        // test title, ignoring case.
        if (this.activity.testTitle.equalsIgnoreCase(ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getSectionTitle()) || AppConfig.isDarkMode) {
            this.activity.titleTextView.setText(this.activity.testTitle);
        } else {
            this.activity.titleTextView.setText(this.activity.testTitle + " " + ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getSectionTitle());
        }
        String selectedValue;
        // Dark mode reads the stored answer from the settings DAO; otherwise it comes from the
        // progress DAO, using the same key.
        if (AppConfig.isDarkMode) {
            selectedValue = this.activity.app.getSettingsDao().getYourAnswer(this.activity.testId, this.activity.bookSectionId, ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount);
        } else {
            selectedValue = this.activity.app.getProgressDao().getYourAnswer(this.activity.testId, this.activity.bookSectionId, ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getQuestionId(), AppConfig.correctCount);
        }
        //Stored option letters map to the 1-based option number
        if (selectedValue.equalsIgnoreCase("a")) {
            selectedValue = "1";
        } else if (selectedValue.equalsIgnoreCase("b")) {
            selectedValue = "2";
        } else if (selectedValue.equalsIgnoreCase("c")) {
            selectedValue = "3";
        } else if (selectedValue.equalsIgnoreCase("d")) {
            selectedValue = "4";
        }
        // An empty value means no stored answer, so no radio button is checked; any other value
        // must by now be a number from 1 up to the radioButton count.
        if (!selectedValue.equalsIgnoreCase("")) {
            // Converts the 1-based option to an array index; for example, "c" becomes "3" and
            // checks radioButton[2].
            this.activity.radioButton[Integer.parseInt(selectedValue) - 1].setChecked(true);
        }
        this.activity.htmlContent = ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getQuestionFileName();
        // In dark mode, currentPath is not rebuilt here and keeps whatever value the activity
        // already held.
        if (!AppConfig.isDarkMode) {
            this.activity.currentPath = this.activity.sectionPath + "/" + this.activity.htmlContent;
        }
        // Shows a 1-based position; for example, index 3 of 20 questions reads "  Q: 4/20".
        this.activity.questionCountView.setText("  Q: " + (this.activity.questionIndex + 1) + "/" + ReviseWisePDFActivity.questionList.size());
        this.activity.marksTextView.setText("Marks: " + ReviseWisePDFActivity.questionList.get(this.activity.questionIndex).getMarks());
        this.activity.pdfContainer.removeAllViews();
        // After the container is cleared, a ".pdf" path leaves it empty here, an .html/.htm path
        // goes to showPdfContent, and any other path goes to showInlineText.
        if (!this.activity.currentPath.endsWith(".pdf")) {
            if (this.activity.currentPath.endsWith(".html") || this.activity.currentPath.endsWith(".htm")) {
                this.activity.showPdfContent();
            } else {
                this.activity.showInlineText();
            }
        }
    }
}
