package com.privovan.revise;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.Toast;

class RWReportList$DownloadReceiver extends ResultReceiver {
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		// Only code 8344 shows the toast, and activity must be assigned before such a result
		// arrives.
		if (resultCode == 8344) {
			resultData.getInt("progress");
			Toast.makeText(activity, "Book download is completed",
					Toast.LENGTH_SHORT).show();
		}
	}

	Activity activity;

	protected RWReportList$DownloadReceiver() {
		super(null);
	}
}
