/*
 * Opens the report after a test: it updates the stats status for testBookId, then starts
 * ReportPreparationTask on the section directory path.
 */
package com.privovan.revise;

import android.view.View;

final class ReportClickListener implements android.view.View.OnClickListener {


    @Override
    @SuppressWarnings("unchecked")
	public final void onClick(View view) {
        test.app.getStatsDao().updateStatus(test.testBookId);
        (new ReportPreparationTask(test, (byte) 0)).execute(new String[]{test.sectionPath});
    }

    final ReviseWiseafterEndTest test;

    ReportClickListener(ReviseWiseafterEndTest reviseafterendtest) {
        test = reviseafterendtest;
    }
}
