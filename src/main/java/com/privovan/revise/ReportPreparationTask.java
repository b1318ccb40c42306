/*
 * Deletes a test's section directory on a background thread behind a progress dialog, then opens
 * RWReportTab with the test's ids, title and section path.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.alberix.revise.util.CommonUtils;

import java.io.File;

final class ReportPreparationTask extends AsyncTask {


    @Override
    protected final Object doInBackground(Object[] params) {
        String[] dir = (String[]) params;
        // Only the first path in the arguments is used; the directory and its contents are removed
        // through CommonUtils.
        CommonUtils.deleteRecursively(new File(dir[0]));
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
	protected final void onPostExecute(Object obj) {
        progressDialog.dismiss();

        Intent intent = new Intent(test, RWReportTab.class);

        intent.putExtra("testId", test.testId);
        intent.putExtra("test_title", test.test_title);
        intent.putExtra("attemptID", test.attemptId);
        intent.putExtra("testBookId", test.testBookId);
        // The section path is passed on even though the directory was deleted in doInBackground.
        intent.putExtra("sectionPath", test.sectionPath);

        // Request code 1 routes the report's result back to the test activity.
        test.startActivityForResult(intent, 1);
        super.onPostExecute(obj);
    }

    @Override
    protected final void onPreExecute() {
        progressDialog.setMessage("Preparing result....");
        progressDialog.show();
        super.onPreExecute();
    }

    final ProgressDialog progressDialog;
    final ReviseWiseafterEndTest test;

    private ReportPreparationTask(ReviseWiseafterEndTest reviseafterendtest) {
        super();
        test = reviseafterendtest;
        progressDialog = new ProgressDialog(test);
    }

    ReportPreparationTask(ReviseWiseafterEndTest reviseafterendtest, byte tag) {
        this(reviseafterendtest);
    }
}
