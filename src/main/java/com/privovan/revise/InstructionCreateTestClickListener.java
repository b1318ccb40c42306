/*
 * Opens the chapter selection screen for building a custom test. It passes the course id as the
 * string "0" rather than as a number.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class InstructionCreateTestClickListener implements android.view.View.OnClickListener {
    final InstructionBeforePractice practice;
    InstructionCreateTestClickListener(final InstructionBeforePractice practice) {
        this.practice = practice;
    }

    public final void onClick(final View v) {
        final Intent intent = new Intent(this.practice, CreateTestChaptersScreen.class);
        intent.putExtra("courseId", "0");
        this.practice.startActivity(intent);
    }
}
