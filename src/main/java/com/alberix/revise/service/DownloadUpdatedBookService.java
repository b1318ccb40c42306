package com.alberix.revise.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.notification.DownloadNotifier;
import com.alberix.revise.util.CommonUtils;
import com.privovan.revise.ReviseWiseApplication;

/**
 * Downloads one book per intent on the IntentService worker thread and reports success through the
 * caller's ResultReceiver.
 */
public class DownloadUpdatedBookService extends IntentService{

	ResultReceiver receiver = null;

	private static final int MAX_DOWNLOAD_ATTEMPTS = 5;
	private static final long RETRY_DELAY_MS = 2000L;
	
	public DownloadUpdatedBookService() {
		super("DownloadUpdatedBookService");
	}

	public DownloadUpdatedBookService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		int testBookId = intent.getIntExtra("testBookId",0);
		receiver =  intent.getParcelableExtra("receiver");
		int transactionId = intent.getIntExtra("transactionId",0);
		int purchaseType = intent.getIntExtra("purchaseType",0);
		String logoURL = intent.getStringExtra("thumbnail");
		String testCategory = intent.getStringExtra("testCategory");
		String testBookName = intent.getStringExtra("bookName");
		
		int isEpubExist = intent.getIntExtra("isEpubExist", 0);
		String description = intent.getStringExtra("description");
		String validityDate = intent.getStringExtra("validityDate");
		// Missing int extras default to 0, except courseId, which falls back to 6.
		int courseId = intent.getIntExtra("courseId", 6); 
				
		try{
			 
			System.out.println("download book");
			ReviseWiseApplication application = (ReviseWiseApplication) getApplication();
			DownloadNotifier notifier = new DownloadNotifier(
					getApplicationContext());
			notifier.show(testBookName, "Book Downloading");
			// Retry the download a limited number of times while the network is available
			int attempts = 0;
			while (attempts++ < MAX_DOWNLOAD_ATTEMPTS && CommonUtils.isNetworkAvailable(getApplicationContext())) {

				// Attempts repeat, with a growing pause between them, until one returns 200, the
				// attempt limit is reached or the network is reported unavailable. If the device
				// is offline from the start, nothing is tried and the receiver hears nothing.
				int downloadResult = RemoteApi.downloadBook(testBookId,	transactionId, purchaseType,getApplicationContext(), logoURL, testCategory,
						testBookName, notifier,application, isEpubExist, validityDate, description, courseId);
				if (downloadResult == 200) {
					Bundle bundle = new Bundle();
					bundle.putInt("progress", 100);
					// Only success is reported, as result code 8344 with progress 100.
					receiver.send(8344, bundle);
					break;
				}
				if (attempts < MAX_DOWNLOAD_ATTEMPTS) {
					Thread.sleep(RETRY_DELAY_MS * attempts);
				}

			}

		}catch(Exception e){
			// Any exception ends the retries without telling the receiver.
			e.printStackTrace();
		}
		
	}
}
