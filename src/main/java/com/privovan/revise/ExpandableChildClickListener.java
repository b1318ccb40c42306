/*
 * Child-click handler for the rack's expandable list, whose groups are PYP, Mock Tests and Chapter
 * Wise in that order. Only a child in the Chapter Wise group opens the flag-subject screen; the
 * other two groups show a placeholder toast.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.alberix.revise.database.model.TestItem;

final class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
    final SetupExpandableListRunnable setupRunnable;

    ExpandableChildClickListener(SetupExpandableListRunnable setupExpandableListRunnable) {
        this.setupRunnable = setupExpandableListRunnable;
    }

    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {

        if (i == 0) {
            Toast.makeText(this.setupRunnable.loadTask.rack.getApplicationContext(), " Action here for pyp ", Toast.LENGTH_SHORT).show();
        }

        if (i == 1) {
            Toast.makeText(this.setupRunnable.loadTask.rack.getApplicationContext(), " Action here for mock ", Toast.LENGTH_SHORT).show();
        }

        // Group 2 maps to the rack's tests list, so the child position i2 indexes tests; for
        // example, the third chapter row reads tests.get(2).
        if (i == 2) {
            Intent intent = new Intent(this.setupRunnable.loadTask.rack, ReviseWiseFlagSubjectscreen.class);
            intent.putExtra("testBookCategory", ((TestItem) this.setupRunnable.loadTask.rack.tests.get(i2)).getTestCategory());
            intent.putExtra("testBookId", ((TestItem) this.setupRunnable.loadTask.rack.tests.get(i2)).getBookId());
            intent.putExtra("bookName", ((TestItem) this.setupRunnable.loadTask.rack.tests.get(i2)).getBookName());
            intent.putExtra("purchaseType", ((TestItem) this.setupRunnable.loadTask.rack.tests.get(i2)).getBookType());
            this.setupRunnable.loadTask.rack.startActivity(intent);
        }

        // Returning false reports the click as not consumed.
        return false;
    }
}
