/*
 * Restores a signed-in user's purchases in three steps. onPreExecute marks a restore as running in
 * the preferences and shows a blocking progress dialog. doInBackground calls the server and walks
 * the returned payment lines, and onPostExecute reports the outcome. The task shares state with
 * the shelf activity: its editor, progress dialog, login data and application are read and written
 * here.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.model.QuestionStats;
import com.alberix.revise.model.Report;
import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.service.DownloadUpdatedBookService;
import com.alberix.revise.util.CommonUtils;

import java.util.ArrayList;

/**
 * Restore for a registered user on the book shelf: the same job as RestoreBooksTask (server
 * transactions become purchase rows, and every restored book is downloaded again in the
 * background), with the shelf's own login data.
 */
final class RestoreBooksTask2 extends AsyncTask<Void, Void, String> {
	final ReviseWiseSFOMyBooksActivity activity;
	final ArrayList<String> titles = new ArrayList<String>();

	RestoreBooksTask2(ReviseWiseSFOMyBooksActivity activity, byte b) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		// The flag is removed only after a full success, so it stays set when the task fails.
		activity.editor.putBoolean("restore", true);
		activity.editor.commit();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Restoring Books...\n Please dont close the app.");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected final String doInBackground(Void... params) {
		// Any reply code other than 200 ends the task before local data is touched.
		if (RemoteApi.restoreAll(activity.userEmail, activity.password, activity) != 200) {
			return "fail";
		}
		// After a 200 reply the shared TestRecord subject must read "0"; any other value skips the
		// whole restore, and onPostExecute then shows that record's topic as a toast.
		if (!TestRecord.getInstance().getSubject().equalsIgnoreCase("0")) {
			return "Splash not ok";
		}
		ArrayList reports = Report.entries;
		for (int j = 0; j < reports.size(); j++) {
			Report report = (Report) reports.get(j);
			ArrayList items = report.getQuestions();
			for (int k = 0; k < items.size(); k++) {
				QuestionStats item = (QuestionStats) items.get(k);
				// the product id of a payment line is the book id
				int bookId = item.getAttempts();
				// Lines whose book is not in the local test book table are skipped: no row, no
				// download, no title.
				if (!activity.app.getStatsDao().existsTestBook(bookId)) {
					continue;
				}
				// A row is inserted only when none exists for that book id, but the download below
				// starts either way; for example, book 12 on two lines gets one row, two service
				// starts and two title entries.
				if (!activity.app.getHistoryDao().hasTransaction(String.valueOf(bookId))) {
					activity.app.getHistoryDao().insertTransaction(bookId, report.getScore(), item.getAnswer(),
							item.getScore(), report.getAverage(), report.getSubject(), report.getAuthor(), -1, "",
							"", "", "");
				}
				Book book = activity.app.getStatsDao().getTestBook(bookId);
				Intent intent = new Intent(activity, DownloadUpdatedBookService.class);
				intent.putExtra("testBookId", bookId);
				intent.putExtra("transactionId", report.getScore());
				// The stored purchase type must be numeric text; otherwise parseInt throws inside
				// doInBackground.
				intent.putExtra("purchaseType", Integer.parseInt(book.getPurchaseType()));
				intent.putExtra("thumbnail", book.getThumbnailUrl());
				intent.putExtra("testCategory", book.getTestBookCategory());
				intent.putExtra("bookName", book.getTitle());
				intent.putExtra("isEpubExist", book.getEpubExist());
				intent.putExtra("description", book.getDescription());
				intent.putExtra("validityDate", book.getValidityDate());
				intent.putExtra("courseId", book.getCourseId());
				RWReportList.DownloadReceiver receiver = new RWReportList.DownloadReceiver();
				receiver.activity = activity;
				intent.putExtra("receiver", receiver);
				activity.startService(intent);
				titles.add(item.getAnswer());
			}
		}
		return "Splash ok";
	}

	@Override
	protected final void onPostExecute(String result) {
		activity.progressDialog.dismiss();
		if (!result.equalsIgnoreCase("Splash ok")) {
			Toast.makeText(activity, TestRecord.getInstance().getTopic(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.editor.remove("restore");
		activity.editor.commit();
		// Nothing is listed when no line matched a local book.
		if (!titles.isEmpty()) {
			StringBuilder names = new StringBuilder("Following books are restored");
			for (String title : titles) {
				names.append("\n").append(title);
			}
			CommonUtils.showCustomDialog(activity, names.toString(), false, false);
		}
	}
}
