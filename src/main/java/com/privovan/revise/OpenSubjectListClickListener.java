/*
 * Opens the subject list for the selected book. It forwards the book's category, id, name, zip
 * name, purchase type and create-test value from the instruction screen.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class OpenSubjectListClickListener implements android.view.View.OnClickListener {
    final InstructionBeforePractice practice;
    OpenSubjectListClickListener(final InstructionBeforePractice practice) {
        this.practice = practice;
    }

    public final void onClick(final View v) {
        final Intent intent = new Intent(this.practice, ReviseWiseSubjectList.class);
        intent.putExtra("testBookCategory", this.practice.testBookCategory);
        intent.putExtra("testBookId", this.practice.testBookId);
        intent.putExtra("bookName", this.practice.bookName);
        intent.putExtra("zipName", this.practice.zipName);
        intent.putExtra("purchaseType", this.practice.purchaseType);
        // Chapters are sent as an empty string, so no chapter selection is passed on from this
        // screen.
        intent.putExtra("chapters", "");
        intent.putExtra("createTest", this.practice.createTest);
        this.practice.startActivity(intent);
    }
}
