package com.privovan.revise;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped exercise of the list: its test is extracted from the book archive first.
 */
final class SubjectClickListener implements AdapterView.OnItemClickListener {
    final ReviseWiseSubjectList list;

    SubjectClickListener(ReviseWiseSubjectList list) {
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        list.position = position;
        list.testId = list.app.getUserDao().getTestIdByTitle(list.subjectIds[position], list.testBookId);
        new ExtractZipTask(list, (byte) 0).execute(new String[0]);
    }
}
