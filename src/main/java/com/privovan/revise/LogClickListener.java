/*
 * Click handler that prints a fixed prefix followed by the index it was built with to standard
 * output, one line per click.
 */
package com.privovan.revise;

import android.view.View;

final class LogClickListener implements View.OnClickListener {
    final ReviseWisePDFCustomActivity activity;
    final int index;

    LogClickListener(ReviseWisePDFCustomActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        System.out.println("jdoe" + index);
    }
}
