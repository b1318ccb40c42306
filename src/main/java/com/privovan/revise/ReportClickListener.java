package com.privovan.revise;

import android.view.View;

final class ReportClickListener implements android.view.View.OnClickListener {


    @Override
    @SuppressWarnings("unchecked")
	public final void onClick(View view) {
        // The task deletes the section directory and opens the report.
        (new ReportPreparationTask(test, (byte) 0)).execute(new String[]{test.sectionPath});
    }

    final ReviseWiseafterEndTest test;

    ReportClickListener(ReviseWiseafterEndTest reviseafterendtest) {
        test = reviseafterendtest;
    }
}
