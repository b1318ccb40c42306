/*
 * Fetches, on a background thread, the owned books for the activity's classPosition and the
 * for-sale list matching testType, then binds both to bookListView through a BookShelfAdapter on
 * the main thread. The owned list travels through activity.bookList and the for-sale list as the
 * task result.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.alberix.revise.adapter.BookShelfAdapter;

import java.util.ArrayList;

/**
 * Loads the shelf of the activity's category for the chosen paper: the owned books from the
 * download table, then the books of that category still for sale, and shows both in the list.
 */
final class LoadBooksTask2 extends AsyncTask<Void, Void, ArrayList> {
    final ReviseWiseSFOMyBooksActivity activity;

    LoadBooksTask2(ReviseWiseSFOMyBooksActivity activity, byte b) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        // The dialog is created once and kept on the activity, so later runs reuse it and show it
        // again.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("Loading....");
        }
        activity.progressDialog.show();
    }

    @Override
    protected final ArrayList doInBackground(Void... params) {
        int course = activity.classPosition;
        String type = activity.testType;
        ArrayList owned;
        ArrayList locked;
        // Because the constant is compared first, a null testType falls through to the question
        // bank branch instead of throwing.
        if ("learn".equalsIgnoreCase(type)) {
            owned = activity.app.getQuestionDao().getEpubBooksByCourse(course);
            locked = activity.classBooks = ReviseWiseSFOMyBooksActivity.getClassBooks(activity);
        } else if ("previousYearPapers".equalsIgnoreCase(type)) {
            owned = activity.app.getQuestionDao().getPypBooksByCourse(course);
            locked = activity.sectionBooks = ReviseWiseSFOMyBooksActivity.getSectionBooks(activity);
        } else if ("mockTests".equalsIgnoreCase(type)) {
            owned = activity.app.getQuestionDao().getMockBooksByCourse(course);
            locked = activity.mockBooks = ReviseWiseSFOMyBooksActivity.getMockBooks(activity);
        } else if ("AllIndiamockTests".equalsIgnoreCase(type)) {
            owned = activity.app.getQuestionDao().getAiTestBooksByCourse(course);
            // All-India tests get an empty for-sale list.
            locked = new ArrayList();
        } else {
            // The DAO returns a map here, and only its values are kept, copied into a list.
            owned = new ArrayList(activity.app.getQuestionDao().getBooksByCategoryAndCourse("QB", course).values());
            locked = activity.practiceBooks = ReviseWiseSFOMyBooksActivity.getQuestionBankBooks(activity);
        }
        // Set here and read in onPostExecute, which runs after this method returns.
        activity.bookList = owned;
        return locked;
    }

    @Override
    protected final void onPostExecute(ArrayList locked) {
        activity.progressDialog.dismiss();
        activity.bookListView.setAdapter(new BookShelfAdapter(activity, activity.bookList, activity.testType, locked));
    }
}
