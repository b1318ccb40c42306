/*
 * Cancel handler for the download prompt built in ReportListItemClickListener; it dismisses that
 * dialog and starts no download.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.View;

final class DownloadCancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    final RWReportList reportList;

    DownloadCancelClickListener(RWReportList rWReportList, Dialog dialog) {
        this.reportList = rWReportList;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
