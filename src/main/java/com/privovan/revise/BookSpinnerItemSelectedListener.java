/*
 * Reacts to a book-spinner choice by turning the chosen item's text into a paper code with
 * CommonUtils.getPaperCode and storing it as the activity's classPosition. It then starts a new
 * LoadBooksTask2, so the book list is loaded again for that code.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.AdapterView;

import com.alberix.revise.util.CommonUtils;

final class BookSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ReviseWiseSFOMyBooksActivity activity;

    BookSpinnerItemSelectedListener(ReviseWiseSFOMyBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        String obj = adapterView.getItemAtPosition(i).toString();
        this.activity.classPosition = CommonUtils.getPaperCode(obj);
        new LoadBooksTask2(this.activity, (byte) 0).execute(new Void[0]);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
