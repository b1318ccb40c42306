package com.privovan.revise;

import android.view.View;

import com.ctet.revise.R;
import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;

//Jumps to the question where the saved progress of the test stopped
final class ResumeQuestionClickListener implements View.OnClickListener {
    final ReviseWisePDFActivity activity;

    ResumeQuestionClickListener(ReviseWisePDFActivity revisewisesmhbeta) {
        this.activity = revisewisesmhbeta;
    }

    /**
     * Nothing is saved for the question being left, and no section toast is shown.
     */
    @Override
    public final void onClick(View view) {
        // The stored question number is 1-based, so a stored 7 resumes at index 6. It must lie in
        // 1..questionList.size(), or the list lookups throw.
        int lastIndex = this.activity.app.getProgressDao().getLastQuestionNumber(this.activity.testId, this.activity.sectionId) - 1;
        this.activity.currentIndex = lastIndex;
        // Runs before the saved option is checked further down.
        this.activity.setupOptions(((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getOptions());
        if (this.activity.sectionIds != null) {
            this.activity.bookSectionId = ((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getSectionId();
        } else {
            this.activity.bookSectionId = this.activity.sectionId;
        }
        // The flag state always comes from the flag DAO here, also in dark mode.
        this.activity.flagState = this.activity.app.getFlagDao().getFlagState(this.activity.testId, this.activity.bookSectionId, ((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getQuestionId());
        if (this.activity.flagState == 0) {
            this.activity.flagButton.setBackgroundResource(R.drawable.flag_red);
        } else {
            this.activity.flagButton.setEnabled(true);
            this.activity.flagButton.setBackgroundResource(R.drawable.flag_green);
        }
        this.activity.groupDetail = ((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getGroupDetail();
        this.activity.groupFile = ((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getGroupFile();
        // The group file rules differ from NextQuestionClickListener. A "</html>" suffix goes to
        // the text description, and when expanded any other non-HTML file collapses to the show
        // button.
        if (this.activity.groupDetail.trim().length() == 0 || this.activity.groupFile.trim().length() == 0 || this.activity.groupDetail.equalsIgnoreCase("null") || this.activity.groupFile.equalsIgnoreCase("null")) {
            this.activity.detailLayout.setVisibility(View.GONE);
            this.activity.descriptionLayout.setVisibility(View.GONE);
        } else if (this.activity.hideContentButton.isShown()) {
            if (this.activity.groupFile.endsWith(".html") || this.activity.groupFile.endsWith("htm")) {
                this.activity.showHtmlDescription();
            } else if (this.activity.groupFile.endsWith("</html>")) {
                this.activity.showTextDescription();
            } else {
                this.activity.hideContentButton.setVisibility(View.GONE);
                this.activity.descriptionLayout.setVisibility(View.GONE);
                this.activity.showContentButton.setVisibility(View.VISIBLE);
            }
        } else if (!this.activity.hideContentButton.isShown()) {
            if (this.activity.groupFile.endsWith(".pdf")) {
                this.activity.detailLayout.setVisibility(View.VISIBLE);
                this.activity.groupDetailView.setText(this.activity.groupDetail);
                this.activity.showContentButton.setVisibility(View.VISIBLE);
            } else if (this.activity.groupFile.endsWith(".html") || this.activity.groupFile.endsWith("htm")) {
                this.activity.hideContentButton.setVisibility(View.VISIBLE);
                this.activity.showHtmlDescription();
            } else if (this.activity.groupFile.endsWith("</html>")) {
                this.activity.hideContentButton.setVisibility(View.VISIBLE);
                this.activity.showTextDescription();
            }
        }
        // Outside dark mode, a differing section title is appended to the test title rather than
        // shown alone.
        if (this.activity.test_title.equalsIgnoreCase(((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getSectionTitle()) || AppConfig.isDarkMode) {
            this.activity.titleTextView.setText(this.activity.test_title);
        } else {
            this.activity.titleTextView.setText(this.activity.test_title + " " + ((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getSectionTitle());
        }
        String selectedValue;
        if (AppConfig.isDarkMode) {
            selectedValue = this.activity.app.getInternalAnswerDao().getSelectedOption(this.activity.testId, this.activity.bookSectionId, ((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getQuestionId(), AppConfig.correctCount);
        } else {
            selectedValue = this.activity.app.getAnswerDao().getSelectedOption(this.activity.testId, this.activity.bookSectionId, ((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getQuestionId(), AppConfig.correctCount);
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
        // "" means no selection, and other values must be numbers from 1 to optionButtons.length.
        if (!selectedValue.equalsIgnoreCase("")) {
            this.activity.optionButtons[Integer.parseInt(selectedValue) - 1].setChecked(true);
        }
        this.activity.currentFileName = ((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getFileName();
        // In dark mode currentFilePath keeps its previous value and is not rebuilt from the file
        // name.
        if (!AppConfig.isDarkMode) {
            this.activity.currentFilePath = this.activity.foldername + "/" + this.activity.currentFileName;
        }
        // Shown 1-based, as in NextQuestionClickListener.
        this.activity.questionCountView.setText("  Q: " + (this.activity.currentIndex + 1) + "/" + ReviseWisePDFActivity.questionList.size());
        this.activity.marksTextView.setText("Marks: " + ((Question2) ReviseWisePDFActivity.questionList.get(this.activity.currentIndex)).getMarks());
        this.activity.pdfContainer.removeAllViews();
        if (!this.activity.currentFilePath.endsWith(".pdf")) {
            if (this.activity.currentFilePath.endsWith(".html") || this.activity.currentFilePath.endsWith(".htm")) {
                this.activity.showPdfContent();
            } else {
                this.activity.showInlineText();
            }
        }
    }
}
