/*
 * Collects test books for the results rack in the background and sorts them by category into three
 * lists on the rack, then builds the grouped list on the UI thread. Book ids come from the
 * settings table, the progress table or both, chosen by the rack's test name. Each id is looked up
 * in the local question store and, when missing, is first copied in from the stats store.
 * onPreExecute must create the rack's progress dialog, because onPostExecute dismisses it before
 * running ResultGroupsSetup.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.database.model.TestItem;

import java.io.File;
import java.util.ArrayList;

final class LoadTestsTask extends AsyncTask<Void, Void, Void> {
    final RWResultRack resultRack;
    private LoadTestsTask(RWResultRack resultRack) {
        super();
        this.resultRack = resultRack;
    }

    LoadTestsTask(RWResultRack resultRack, byte unused) {
        this(resultRack);
    }

    @Override
    protected final Void doInBackground(Void ... params) {
        ArrayList bookIds = new ArrayList();
        String[] categories = new String[]{"Practice", "Mock", "Previous Year Papers"};
        String[] ids = null;

        // These are case-sensitive substring checks, tested in order, so a name containing
        // "Custom" uses only the settings ids even if it also contains "simple".
        if (this.resultRack.testName.contains("Custom")) {
            ids = this.resultRack.app.getSettingsDao().getTestBookIdArray();
            for (int i = 0; i < ids.length; i ++) {
                bookIds.add(ids[i]);
            }
        }
        else if (this.resultRack.testName.contains("simple")) {
            ids = this.resultRack.app.getProgressDao().getTestBookIdsArray();
            for (int i = 0; i < ids.length; i ++) {
                bookIds.add(ids[i]);
            }
        }
        else {
            // Any other name merges both tables; an id found in both is processed once.
            ids = this.resultRack.app.getSettingsDao().getTestBookIdArray();
            for (int i = 0; i < ids.length; i ++) {
                bookIds.add(ids[i]);
            }

            ids = this.resultRack.app.getProgressDao().getTestBookIdsArray();
            for (int i = 0; i < ids.length; i ++) {
                if (!bookIds.contains(ids[i])) {
                    bookIds.add(ids[i]);
                }
            }
        }


        // Ids are held as strings and must parse as integers. Items are appended to lists the rack
        // already holds, and nothing here clears them first.
        for (int i = 0; i < bookIds.size(); i ++) {
            int bookId = Integer.parseInt((String)bookIds.get(i));

            TestItem testItem;
            if (this.resultRack.app.getQuestionDao().existsBook(bookId)) {
                testItem = this.resultRack.app.getQuestionDao().getBook(bookId);
                String category;
                // The category match ignores case: QB goes to results, Mock to subjects, PYP to
                // tests, and any other category is skipped. For example, "mock" still lands in
                // subjects.
                if ((category = testItem.getTestCategory()).equalsIgnoreCase("QB")) {
                    // On this path a QB book that results already contains is not added again;
                    // subjects and tests get no such check.
                    if (this.resultRack.results.contains(testItem)) {
                        continue;
                    }

                    this.resultRack.results.add(testItem);
                } else if (category.equalsIgnoreCase("Mock")) {
                    this.resultRack.subjects.add(testItem);
                } else {
                    if (!category.equalsIgnoreCase("PYP")) {
                        continue;
                    }

                    this.resultRack.tests.add(testItem);
                }
            } else {
                // Book not stored locally yet: register it from the store entry first
                Book storeBook;
                // An id that is in neither the local store nor the stats store is skipped.
                if ((storeBook = this.resultRack.app.getStatsDao().getTestBook(bookId)) == null) {
                    continue;
                }

                // Both path arguments are the same string: the external storage root, a fixed
                // folder, then the store entry's zip download URL value.
                this.resultRack.app.getQuestionDao().insertBook("0", storeBook.getTitle(), Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ReviseWise" + File.separator + storeBook.getZipDownloadUrl(), "book_url", bookId, storeBook.getPurchaseType(), storeBook.getThumbnailUrl(), storeBook.getTestBookCategory(), Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ReviseWise" + File.separator + storeBook.getZipDownloadUrl(), storeBook.getEpubExist(), storeBook.getValidityDate(), storeBook.getDescription(), storeBook.getCourseId());
                // The book is read back after the insert so it has its stored form, then it is
                // sorted the same way as above.
                testItem = this.resultRack.app.getQuestionDao().getBook(bookId);
                String category;
                if ((category = testItem.getTestCategory()).equalsIgnoreCase("QB")) {
                    this.resultRack.results.add(testItem);
                } else if (category.equalsIgnoreCase("Mock")) {
                    this.resultRack.subjects.add(testItem);
                } else {
                    if (!category.equalsIgnoreCase("PYP")) {
                        continue;
                    }

                    this.resultRack.tests.add(testItem);
                }
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.resultRack.progressDialog.dismiss();
        // onPostExecute already runs on the UI thread, so runOnUiThread executes the setup at once
        // rather than queuing it.
        this.resultRack.runOnUiThread(new ResultGroupsSetup(this));
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.resultRack.progressDialog = new ProgressDialog(this.resultRack);
        this.resultRack.progressDialog.setMessage("Loading....");
        this.resultRack.progressDialog.show();
    }
}
