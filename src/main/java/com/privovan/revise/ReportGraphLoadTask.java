/*
 * Loads analysis data for the report graph screen. doInBackground gives the screen a fresh
 * analysisItems list and lets RemoteApi.fetchAnalysis fill it, returning an int pair;
 * onPostExecute draws the score chart or shows a toast based on that pair.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;

import java.util.ArrayList;

/**
 * Background Loading task for report graph, to draw the chart
 */
final class ReportGraphLoadTask extends AsyncTask {

    final RWReportAnalysisGraph graph;

    ProgressDialog progressDialog;

    ReportGraphLoadTask(RWReportAnalysisGraph rWReportAnalysisGraph) {
        this.progressDialog = null;
        this.graph = rWReportAnalysisGraph;
    }

    protected final Object doInBackground(Object[] objArr) {
        this.graph.analysisItems = new ArrayList<>();
        return RemoteApi.fetchAnalysis(this.graph, this.graph.app, "" + this.graph.bookId, this.graph.analysisItems, this.graph.bookItems);
    }

    protected final void onPostExecute(Object obj) {
        Toast makeText;
        int[] iArr = (int[]) obj;
        // The dialog from onPreExecute is dismissed only if it is still showing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Element 0 picks the outcome and element 1 must be 200: {0, 200} draws the chart, {1,
        // 200} shows the TestRecord topic, and anything else, including null, shows the generic
        // error.
        if (iArr != null && iArr[0] == 0 && iArr[1] == 200) {
            RWReportAnalysisGraph.showScoreChart(this.graph);
        } else {
            if (iArr == null || iArr[0] != 1 || iArr[1] != 200) {
                makeText = Toast.makeText(this.graph, "Error in loading page.", Toast.LENGTH_LONG);
            } else {
                makeText = Toast.makeText(this.graph, TestRecord.getInstance().getTopic(), Toast.LENGTH_LONG);
            }
            makeText.show();
        }
        super.onPostExecute(obj);
    }

    /**
     * Before background execution
     */
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.graph);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.show();
    }
}
