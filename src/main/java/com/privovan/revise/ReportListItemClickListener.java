/*
 * Item-click handler for the report list. It reads the current book's download status from the
 * question DAO: with status "1" it opens the clicked entry through ExtractTestTask or
 * ExtractBookTask, and with status "0" it shows a Yes/cancel dialog whose buttons use
 * DownloadConfirmClickListener and DownloadCancelClickListener. Other status values do nothing.
 */
package com.privovan.revise;

import android.view.WindowManager;
import android.view.Gravity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alberix.revise.database.model.TestItem;
import com.alberix.revise.model.KeyValuePair;
import com.ctet.revise.R;

final class ReportListItemClickListener implements AdapterView.OnItemClickListener {
    final RWReportList reportList;

    ReportListItemClickListener(RWReportList rWReportList) {
        this.reportList = rWReportList;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // The status depends on the screen's testBookId, not on the clicked row, so every row of
        // one book takes the same branch.
        String downloadStatus = this.reportList.app.getQuestionDao().getStatus(this.reportList.testBookId);
        if (downloadStatus.equalsIgnoreCase("1")) {
            // The adapter position is shifted down by one, so position 1 selects reportItems
            // element 0.
            this.reportList.selectedItem = (KeyValuePair) this.reportList.reportItems.get(i - 1);
            this.reportList.pendingPath = this.reportList.selectedItem.getTitle();
            // Titles containing "Custom" (case-sensitive) go to ExtractTestTask; all other titles
            // go to ExtractBookTask.
            if (this.reportList.pendingPath.contains("Custom")) {
                new ExtractTestTask(this.reportList, (byte) 0).execute(new String[0]);
            } else {
                new ExtractBookTask(this.reportList, (byte) 0).execute(new String[0]);
            }
        } else if (downloadStatus.equalsIgnoreCase("0")) {
            final TestItem book = this.reportList.app.getQuestionDao().getBook(this.reportList.testBookId);
            final Dialog dialog = new Dialog(this.reportList);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            Button button = (Button) dialog.findViewById(R.id.okButton);
            Button button2 = (Button) dialog.findViewById(R.id.cancle);
            // The cancel button is made visible here, so the shared custom_dialog layout shows
            // both buttons for this prompt.
            button2.setVisibility(View.VISIBLE);
            TextView textView = (TextView) dialog.findViewById(R.id.congratz);
            ((TextView) dialog.findViewById(R.id.details)).setVisibility(View.GONE);
            textView.setText("Do you want to download this content ?");
            button.setText("Yes");
            dialog.show();
            button.setOnClickListener(new DownloadConfirmClickListener(this.reportList, dialog, book));
            button2.setOnClickListener(new DownloadCancelClickListener(this.reportList, dialog));
        }
    }
}
