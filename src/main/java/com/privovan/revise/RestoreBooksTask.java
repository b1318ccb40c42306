/*
 * Restores a user's books after sign-in. In the background it calls RemoteApi.restoreAll with the
 * activity's pending credentials, then walks the shared Report.entries. For each question stat
 * whose attempts value names a test book in the stats store, it records a history transaction if
 * none exists and starts DownloadUpdatedBookService for that book. It also adds the chapter name
 * to the activity's itemList. onPostExecute lists the restored names in a dialog when any were
 * added. The restore preference flag set in onPreExecute is removed by RestoreOkClickListener.
 */
package com.privovan.revise;

import android.view.View;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.model.QuestionStats;
import com.alberix.revise.model.Report;
import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.service.DownloadUpdatedBookService;
import com.ctet.revise.R;

import java.util.ArrayList;

final class RestoreBooksTask
		extends AsyncTask<Void, Void, String> {

	@Override
	protected final String doInBackground(Void[] paramArrayOfVoid) {
		Intent intent;
		if (RemoteApi.restoreAll(this.login.pendingUser,
				this.login.pendingPassword, this.login) == 200) {
			this.login.testRecord = TestRecord.getInstance();
			// Only subject "0" enters the restore loop; the other outcomes return without touching
			// the local stores.
			if (this.login.testRecord.getSubject().equalsIgnoreCase("0")) {

				ArrayList<Report> localArrayList1 = Report.entries;
				if (!localArrayList1.isEmpty()) {
					// i holds each question stat's attempts value. Below it serves as the test
					// book id, the history key and the service's testBookId.
					int i = 0;
					for (int j = 0; j < localArrayList1.size(); j++) {
						Report localReport = localArrayList1.get(j);
						ArrayList<QuestionStats> localArrayList2 = localReport
								.getQuestions();
						// Reports with no question stats are skipped.
						if (localArrayList2.isEmpty())
							continue;

						for (int k = 0; k < localArrayList2.size(); k++) {

							i = localArrayList2.get(k)
									.getAttempts();
							// Stats with no matching local test book are skipped, so itemList only
							// names books found in the stats store.
							if (this.login.app.getStatsDao().existsTestBook(i)) {
								// m, the report's score, is stored as the transaction id in the
								// history row and sent as the transactionId extra.
								int m = localReport.getScore();
								// hasTransaction prevents a second history row for the same id
								// when a restore runs again. The download below starts whether or
								// not a row was inserted.
								if (!this.login.app.getHistoryDao()
										.hasTransaction(String.valueOf(i))) {
									this.login.app
											.getHistoryDao()
											.insertTransaction(
													i,
													m,
													localArrayList2
															.get(k).getAnswer(),
													localArrayList2
															.get(k).getScore(),
													localReport.getAverage(),
													localReport.getSubject(),
													localReport.getAuthor(),
													-1, "", "", "", "");
								}

								String chapterName = localArrayList2
										.get(k).getAnswer();
								Book book = this.login.app.getStatsDao()
										.getTestBook(i);
								intent = new Intent(this.login,
										DownloadUpdatedBookService.class);
								intent.putExtra("testBookId", i);
								intent.putExtra("title", book.getTitle());
								intent.putExtra("purchaseType",
										Integer.parseInt(book.getPurchaseType()));
								intent.putExtra("transactionId", m);
								intent.putExtra("thumbnail",
										book.getThumbnailUrl());
								intent.putExtra("testCategory",
										book.getTestBookCategory());
								intent.putExtra("bookName", chapterName);
								intent.putExtra("bookName",
										book.getTitle());
								intent.putExtra("isEpubExist",
										book.getEpubExist());
								intent.putExtra("validityDate",
										book.getValidityDate());
								intent.putExtra("description", book.getDescription());
								intent.putExtra("courseId", book.getCourseId());
								// The receiver is given this activity and travels in the intent as
								// the receiver extra.
								RWReportList.DownloadReceiver receiver = new RWReportList.DownloadReceiver();
								receiver.activity = this.login;
								intent.putExtra("receiver", receiver);
								this.login.startService(intent);
								// itemList is filled on the background thread and read in
								// onPostExecute on the UI thread after this method returns.
								this.login.itemList.add(chapterName);
							}
						}
					}

				}
				return "Splash ok";
			}
			else
				return "Splash not ok";
			
		} else
			return "fail";
		
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		// The progress dialog is dismissed for every result before branching.
		this.login.progressDialog.dismiss();
		if (result.equalsIgnoreCase("Splash ok")) {
			// With an empty itemList no dialog is shown and the activity is not finished here.
			if (!this.login.itemList.isEmpty()) {
				String[] eventArray = (String[]) this.login.itemList
						.toArray(new String[this.login.itemList.size()]);
				ListView eventListView = new ListView(login);
				eventListView.setAdapter(new ArrayAdapter<String>(login,
						android.R.layout.simple_list_item_1, android.R.id.text1,
						eventArray));
				final Dialog dialog = new Dialog(login);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_dialog);
				// Not cancelable, so the dialog stays until one of its buttons is pressed.
				dialog.setCancelable(false);
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
				LayoutParams lp = new LayoutParams(-1, -2);
				window.setLayout(lp.width, lp.height);
				final Button okButton = (Button) dialog
						.findViewById(R.id.okButton);
				Button cancelButton = (Button) dialog.findViewById(R.id.cancle);
				TextView textmsg = (TextView) dialog
						.findViewById(R.id.congratz);
				TextView textmsg2 = (TextView) dialog.findViewById(R.id.details);
				textmsg2.setVisibility(View.GONE);
				textmsg.setText("Following books are restored");
				okButton.setText("OK");
				dialog.show();
				// OK clears the restore flag and finishes the sign-in activity; cancel only closes
				// the dialog.
				okButton.setOnClickListener(new RestoreOkClickListener(this,
						dialog));
				cancelButton
						.setOnClickListener(new RestoreCancelClickListener(this,
								dialog));
			}
		} else if (result.equalsIgnoreCase("Splash not ok")) {
			Toast.makeText(this.login, this.login.testRecord.getTopic(), Toast.LENGTH_SHORT)
					.show();
		} else if (result.equalsIgnoreCase("fail")) {
			Toast.makeText(this.login, this.login.testRecord.getTopic(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected final void onPreExecute() {
		// The flag is committed before any work starts, so it is already stored if the process
		// ends mid-restore.
		this.login.prefsEditor.putBoolean("restore", true);
		this.login.prefsEditor.commit();
		this.login.progressDialog = new ProgressDialog(this.login);
		this.login.progressDialog
				.setMessage("Restoring Books...\n Please dont close the app.");
		// Not cancelable, so the user cannot close the progress dialog while books are being
		// restored.
		this.login.progressDialog.setCancelable(false);
		this.login.progressDialog.show();
		super.onPreExecute();
	}

	private RestoreBooksTask(RestoreLogin restoreLogin) {
		this.login = restoreLogin;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	RestoreBooksTask(RestoreLogin restoreLogin, byte unused) {
		this(restoreLogin);
	}

	final RestoreLogin login;
}
