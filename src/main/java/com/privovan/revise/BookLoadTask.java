/*
 * Background loader for the rack screen. It asks the test DAO for the book ids of three
 * categories, looks up each book through the question DAO, and appends the books to the rack's
 * tests, subjects and results lists. onPreExecute shows a progress dialog stored on the rack;
 * onPostExecute dismisses it and hands off to SetupExpandableListRunnable, which builds the
 * expandable list from those three lists.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

final class BookLoadTask extends AsyncTask {

    final RWReportBookRack rack;

    private BookLoadTask(RWReportBookRack bookRack) {
        this.rack = bookRack;
    }

    BookLoadTask(RWReportBookRack bookRack, byte marker) {
        this(bookRack);
    }

    protected final Object doInBackground(Object[] objArr) {
        String[] tab = new String[3];
        tab[0] = "Practice";
        tab[1] = "Mock";
        tab[2] = "PYP";

        ArrayList<String> arrayList;
        ArrayList<String> testItemList = new ArrayList<>();
        ArrayList<String> mockItemList = new ArrayList<>();
        ArrayList<String> pypItemList = new ArrayList<>();

        // Ids come back as strings and each is parsed with parseInt below, so a non-numeric id
        // throws.
        testItemList = this.rack.app.getTestDao().getBookIds(tab[0]);
        mockItemList = this.rack.app.getTestDao().getBookIds(tab[1]);
        pypItemList = this.rack.app.getTestDao().getBookIds(tab[2]);

        arrayList = testItemList;

        int i = 0;
        while (true) {
            if (i >= arrayList.size()) {
                break;
            }
            // Practice ids fill tests, Mock ids fill subjects and PYP ids fill results; each list
            // is appended to, not replaced.
            this.rack.tests.add(this.rack.app.getQuestionDao().getBook(Integer.parseInt(arrayList.get(i))));
            i++;
        }

        for (int m = 0; m < mockItemList.size(); m++) {
            this.rack.subjects.add(this.rack.app.getQuestionDao().getBook(Integer.parseInt(mockItemList.get(m))));
        }

        for (int m = 0; m < pypItemList.size(); m++) {
            this.rack.results.add(this.rack.app.getQuestionDao().getBook(Integer.parseInt(pypItemList.get(m))));
        }

        return null;
    }

    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        this.rack.progressDialog.dismiss();
        this.rack.runOnUiThread(new SetupExpandableListRunnable(this));
    }

    /**
     * Before background execution
     */
    protected void onPreExecute() {
        super.onPreExecute();
        this.rack.progressDialog = new ProgressDialog(this.rack);
        this.rack.progressDialog.setMessage("Loading....");
        this.rack.progressDialog.show();
    }
}
