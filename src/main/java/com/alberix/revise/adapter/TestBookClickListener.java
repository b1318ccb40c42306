/*
 * Handles a tap on the shelf entry at a fixed position in a BookShelfAdapter. Logged-out users get
 * a toast and the registration screen. A position past the owned books maps into lockedBooks and
 * opens the cart with that book's details. An owned book whose stored status is 1 opens a screen
 * chosen by the shelf name and the book's chapter-list flag; any other status shows a download
 * prompt whose buttons are wired to DownloadConfirmClickListener and CancelDialogClickListener.
 * Each path starts at most one activity and then returns.
 */
package com.alberix.revise.adapter;

import android.view.WindowManager;
import android.view.Gravity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.database.model.TestItem;
import com.alberix.revise.util.BookParcelable;
import com.privovan.revise.InstructionBeforePractice;
import com.privovan.revise.RWHomeRegister;
import com.privovan.revise.RWReoprtGraph;
import com.privovan.revise.RWReportAnalysisGraph;
import com.privovan.revise.RWReportList;
import com.privovan.revise.ReviseWiseApplication;
import com.privovan.revise.ReviseWiseBookCart;
import com.privovan.revise.ReviseWiseChapterList;
import com.privovan.revise.ReviseWiseFlagSubjectscreen;
import com.privovan.revise.ReviseWiseSubjectList;

final class TestBookClickListener implements View.OnClickListener {

	final BookShelfAdapter adapter;
	/**
	 * Index into the combined shelf: owned books come first, then lockedBooks.
	 */
	final int position;

	TestBookClickListener(BookShelfAdapter bookshelfadapter, int i) {
		this.adapter = bookshelfadapter;
		this.position = i;
	}

	public final void onClick(View view) {
		// The login flag is read from the adapter's preferences and defaults to false, so a
		// missing key counts as logged out.
		if (this.adapter.preferences.getBoolean("login", false)) {
			// positions past the owned books belong to books that can be bought
			if (this.position >= this.adapter.books.size()) {
				String s = "3";
				// The ids string for this locked book comes from the stats DAO before the null
				// check below, and is sent to the cart as virtualTestBookIds.
				s = this.adapter.application.getStatsDao().getSelectedBooksIds(
						((Book) this.adapter.lockedBooks
								.get(this.position
										- this.adapter.books.size()))
								.getBookId());
				// Worked example: with 4 owned books, position 5 maps to lockedBooks index 1.
				int i = this.position - this.adapter.books.size();
				// A null entry leaves the screen unchanged and the method returns.
				if (this.adapter.lockedBooks.get(i) != null) {
					BookParcelable bookparcelable = new BookParcelable();
					bookparcelable
							.setTitle(((Book) this.adapter.lockedBooks.get(i))
									.getTitle());
					bookparcelable
							.setPurchaseType(((Book) this.adapter.lockedBooks
									.get(i)).getPurchaseType());
					bookparcelable.setPrice(((Book) this.adapter.lockedBooks
							.get(i)).getPrice());
					bookparcelable
							.setValidity(((Book) this.adapter.lockedBooks.get(i))
									.getValidityDate());
					bookparcelable
							.setBookId(((Book) this.adapter.lockedBooks.get(i))
									.getBookId());
					bookparcelable.setAuthorName(((Book) this.adapter.lockedBooks
							.get(i)).getAuthor());
					bookparcelable
							.setAuthorImage(((Book) this.adapter.lockedBooks
									.get(i)).getAuthorLogoUrl());
					bookparcelable.setZipName(((Book) this.adapter.lockedBooks
							.get(i)).getZipDownloadUrl());
					bookparcelable.setCategory(((Book) this.adapter.lockedBooks
							.get(i)).getTestBookCategory());
					bookparcelable.setPrice(((Book) this.adapter.lockedBooks
							.get(i)).getPrice());
					bookparcelable.setImagePath(((Book) this.adapter.lockedBooks
							.get(i)).getThumbnailUrl());
					bookparcelable.setDiscountedPrice(((Book) this.adapter.lockedBooks
							.get(i)).getDiscount());
					bookparcelable.setDescription(((Book) this.adapter.lockedBooks
							.get(i)).getDescription());
					Intent intent = new Intent(this.adapter.activity,
							ReviseWiseBookCart.class);
					// The parcel travels under its class name as key, and finish closes the shelf
					// after the cart starts, so going back from the cart does not return to this
					// shelf.
					intent.putExtra("com.alberix.revise.util.BookParcelable",
							bookparcelable);
					intent.putExtra("virtualTestBookIds", s);
					this.adapter.activity.startActivity(intent);
					this.adapter.activity.finish();
				}
				return;
			}
			// A null owned entry falls through all branches, and the tap does nothing.
			if (this.adapter.books.get(this.position) != null) {
				ReviseWiseApplication reviewwiseapplication = (ReviseWiseApplication) this.adapter.activity
						.getApplication();
				// Status is read from the question DAO's record of the book, not from the
				// TestItem; only 1, matched without case, takes the branches below, and any other
				// value leads to the download prompt.
				if (reviewwiseapplication
						.getQuestionDao()
						.getBook(((TestItem) this.adapter.books
								.get(position)).getBookId()).getStatus().equalsIgnoreCase(
								"1")) {
					// Shelf names match without case: revision, report, statistics and analysis
					// each open their own screen with the same four extras and return.
					if (this.adapter.shelfName.equalsIgnoreCase("revision")) {
						Intent intent = new Intent(this.adapter.activity,
								ReviseWiseFlagSubjectscreen.class);
						intent.putExtra("testBookCategory", ((TestItem) this.adapter.books
								.get(position)).getTestCategory());
						intent.putExtra("testBookId",
								((TestItem) this.adapter.books.get(position)).getBookId());
						intent.putExtra("bookName",
								((TestItem) this.adapter.books.get(position)).getBookName());
						intent.putExtra("purchaseType",
								((TestItem) this.adapter.books.get(position)).getBookType());
						this.adapter.activity.startActivity(intent);
						return;
					}
					if (this.adapter.shelfName.equalsIgnoreCase("report")) {
						Intent intent = new Intent(this.adapter.activity,
								RWReportList.class);
						intent.putExtra("testBookCategory", ((TestItem) this.adapter.books
								.get(position)).getTestCategory());
						intent.putExtra("testBookId",
								((TestItem) this.adapter.books.get(position)).getBookId());
						intent.putExtra("bookName",
								((TestItem) this.adapter.books.get(position)).getBookName());
						intent.putExtra("purchaseType",
								((TestItem) this.adapter.books.get(position)).getBookType());
						this.adapter.activity.startActivity(intent);
						return;
					}
					if (this.adapter.shelfName.equalsIgnoreCase("statistics")) {
						Intent intent = new Intent(this.adapter.activity,
								RWReoprtGraph.class);
						intent.putExtra("testBookCategory", ((TestItem) this.adapter.books
								.get(position)).getTestCategory());
						intent.putExtra("testBookId",
								((TestItem) this.adapter.books.get(position)).getBookId());
						intent.putExtra("bookName",
								((TestItem) this.adapter.books.get(position)).getBookName());
						intent.putExtra("purchaseType",
								((TestItem) this.adapter.books.get(position)).getBookType());
						this.adapter.activity.startActivity(intent);
						return;
					}
					if (this.adapter.shelfName.equalsIgnoreCase("analysis")) {
						Intent intent = new Intent(this.adapter.activity,
								RWReportAnalysisGraph.class);
						intent.putExtra("testBookCategory", ((TestItem) this.adapter.books
								.get(position)).getTestCategory());
						intent.putExtra("testBookId",
								((TestItem) this.adapter.books.get(position)).getBookId());
						intent.putExtra("bookName",
								((TestItem) this.adapter.books.get(position)).getBookName());
						intent.putExtra("purchaseType",
								((TestItem) this.adapter.books.get(position)).getBookType());
						this.adapter.activity.startActivity(intent);
						return;
					} else if (reviewwiseapplication
							.getStatsDao()
							.getTestBook(((TestItem) this.adapter.books.get(position)).getBookId())
							.getShowChaptersList() == 0) {
						if (this.adapter.shelfName.equalsIgnoreCase("practice")) {
							reviewwiseapplication.getStatsDao().getTestBook(52);
							Intent intent = new Intent(this.adapter.activity,
									InstructionBeforePractice.class);
							intent.putExtra("testBookCategory",
									((TestItem) this.adapter.books.get(position)).getTestCategory());
							intent.putExtra("testBookId",
									((TestItem) this.adapter.books.get(position)).getBookId());
							intent.putExtra("bookName",
									((TestItem) this.adapter.books.get(position)).getBookName());
							intent.putExtra("zipName",
									((TestItem) this.adapter.books.get(position)).getZipName());
							intent.putExtra("purchaseType",
									((TestItem) this.adapter.books.get(position)).getBookType());
							// Both screens on this path get an empty chapters extra and the shelf
							// name as createTest; the practice screen also gets an empty
							// internalMemoryPath.
							intent.putExtra("chapters", "");
							intent.putExtra("createTest",
									this.adapter.shelfName);
							intent.putExtra("internalMemoryPath", "");
							this.adapter.activity.startActivity(intent);
						} else {
							Intent intent = new Intent(this.adapter.activity,
									ReviseWiseSubjectList.class);
							intent.putExtra("testBookCategory",
									((TestItem) this.adapter.books.get(position)).getTestCategory());
							intent.putExtra("testBookId",
									((TestItem) this.adapter.books.get(position)).getBookId());
							intent.putExtra("bookName",
									((TestItem) this.adapter.books.get(position)).getBookName());
							intent.putExtra("zipName",
									((TestItem) this.adapter.books.get(position)).getZipName());
							intent.putExtra("purchaseType",
									((TestItem) this.adapter.books.get(position)).getBookType());
							intent.putExtra("chapters", "");
							intent.putExtra("createTest",
									this.adapter.shelfName);
							this.adapter.activity.startActivity(intent);
						}
						return;
					}
					// A non-zero chapter-list flag opens the chapter list, which, unlike the two
					// screens above, gets no chapters extra.
					Intent intent = new Intent(this.adapter.activity,
							ReviseWiseChapterList.class);
					intent.putExtra("testBookCategory",
							((TestItem) this.adapter.books.get(position)).getTestCategory());
					intent.putExtra("testBookId",
							((TestItem) this.adapter.books.get(position)).getBookId());
					intent.putExtra("bookName",
							((TestItem) this.adapter.books.get(position)).getBookName());
					intent.putExtra("zipName",
							((TestItem) this.adapter.books.get(position)).getZipName());
					intent.putExtra("purchaseType",
							((TestItem) this.adapter.books.get(position)).getBookType());
					intent.putExtra("createTest",
							this.adapter.shelfName);
					this.adapter.activity.startActivity(intent);
					return;
				}
				// content not downloaded yet: ask before downloading it
				int j = Integer
						.parseInt(((TestItem) this.adapter.books.get(position)).getBookType());
				// The book type is parsed before the dialog is built, so a non-numeric type throws
				// and no prompt appears; the parsed number becomes the option of
				// DownloadConfirmClickListener.
				final Dialog dialog = new Dialog(this.adapter.activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(com.ctet.revise.R.layout.custom_dialog);
				// Not cancelable, so the back key and outside touches do not close it and only its
				// two buttons do.
				dialog.setCancelable(false);
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				Button button = (Button) dialog
						.findViewById(com.ctet.revise.R.id.okButton);
				Button button1 = (Button) dialog
						.findViewById(com.ctet.revise.R.id.cancle);
				// Shows the cancel button and hides the details text of custom_dialog, leaving the
				// question with Yes and cancel.
				button1.setVisibility(View.VISIBLE);
				TextView textview = (TextView) dialog
						.findViewById(com.ctet.revise.R.id.congratz);
				TextView textview1 = (TextView) dialog
						.findViewById(com.ctet.revise.R.id.details);
				textview1.setVisibility(View.GONE);
				textview
						.setText("Do you want to download this content ?");
				button.setText("Yes");
				dialog.show();
				// Listeners are attached after show, which still works because clicks are
				// delivered on the UI thread only after this method returns.
				button.setOnClickListener(new DownloadConfirmClickListener(
						this.adapter, dialog, j, position));

				button1.setOnClickListener(new CancelDialogClickListener(
						this.adapter, dialog));
				return;
			}
		} else {
			// Logged-out users are told to log in and sent to the registration screen, while the
			// shelf stays open underneath.
			Toast.makeText(this.adapter.activity,
					"Please log in to proceed further.", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this.adapter.activity,
					RWHomeRegister.class);
			this.adapter.activity.startActivity(intent);
			return;
		}
	}
}
