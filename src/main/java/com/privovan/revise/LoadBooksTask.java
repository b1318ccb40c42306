/*
 * Loads the books of three test categories from the local DAOs while a "Loading...." dialog shows,
 * then hands off to BookListSetupRunnable to build the list. doInBackground asks getTestDao for
 * the book ids of "QB", "Mock" and "PYP", fetches each book through getQuestionDao and appends it
 * to the activity's freeBooks, testList and sectionList. These lists are appended to, not cleared,
 * and the list view is built only after all three are filled.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

final class LoadBooksTask extends AsyncTask {
    final RWFlagBookRack activity;

    private LoadBooksTask(RWFlagBookRack rWFlagBookRack) {
        this.activity = rWFlagBookRack;
    }

    LoadBooksTask(RWFlagBookRack rWFlagBookRack, byte b) {
        this(rWFlagBookRack);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        String[] strArr;
        strArr = new String[]{"QB", "Mock", "PYP"};
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        this.activity.app.getTestDao().getCategoryArray();
        // Category "QB" fills freeBooks, "Mock" fills testList and "PYP" fills sectionList, below.
        ArrayList arrayList5 = this.activity.app.getTestDao().getBookIds(strArr[0]);
        ArrayList arrayList6 = this.activity.app.getTestDao().getBookIds(strArr[1]);
        ArrayList arrayList7 = this.activity.app.getTestDao().getBookIds(strArr[2]);
        for (int i = 0; i < arrayList5.size(); i++) {
            // Ids come back as strings and are parsed, so a non-numeric id throws
            // NumberFormatException.
            this.activity.freeBooks.add(this.activity.app.getQuestionDao().getBook(Integer.parseInt((String) arrayList5.get(i))));
        }
        for (int i2 = 0; i2 < arrayList6.size(); i2++) {
            this.activity.testList.add(this.activity.app.getQuestionDao().getBook(Integer.parseInt((String) arrayList6.get(i2))));
        }
        for (int i3 = 0; i3 < arrayList7.size(); i3++) {
            this.activity.sectionList.add(this.activity.app.getQuestionDao().getBook(Integer.parseInt((String) arrayList7.get(i3))));
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        // This is the dialog created in onPreExecute.
        this.activity.progressDialog.dismiss();
        // onPostExecute already runs on the main thread, so runOnUiThread runs the runnable at
        // once.
        this.activity.runOnUiThread(new BookListSetupRunnable(this));
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("Loading....");
        this.activity.progressDialog.show();
    }
}
