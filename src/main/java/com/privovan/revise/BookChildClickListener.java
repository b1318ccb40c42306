/*
 * Opens ReviseWiseFlagSubjectscreen for the book tapped in the expandable list that
 * BookListSetupRunnable builds. The group position picks the source list on the RWFlagBookRack
 * activity, reached through setup.task.activity: 0 is sectionList, 1 is testList and 2 is
 * freeBooks, the same group order set up there. The child position indexes that list, and the
 * chosen TestItem's category, book id, name and type go into the intent as extras.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alberix.revise.database.model.TestItem;

final class BookChildClickListener implements ExpandableListView.OnChildClickListener {
    final BookListSetupRunnable setup;

    BookChildClickListener(BookListSetupRunnable bookListSetupRunnable) {
        this.setup = bookListSetupRunnable;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        // i is the group position and i2 the child position; group 0, "Previous Year Papers", is
        // backed by sectionList.
        if (i == 0) {
            Intent intent2 = new Intent(this.setup.task.activity, ReviseWiseFlagSubjectscreen.class);
            intent2.putExtra("testBookCategory", ((TestItem) this.setup.task.activity.sectionList.get(i2)).getTestCategory());
            intent2.putExtra("testBookId", ((TestItem) this.setup.task.activity.sectionList.get(i2)).getBookId());
            intent2.putExtra("bookName", ((TestItem) this.setup.task.activity.sectionList.get(i2)).getBookName());
            intent2.putExtra("purchaseType", ((TestItem) this.setup.task.activity.sectionList.get(i2)).getBookType());
            this.setup.task.activity.startActivity(intent2);
        }
        // Group 1, "Mock Tests", reads from testList.
        if (i == 1) {
            Intent intent3 = new Intent(this.setup.task.activity, ReviseWiseFlagSubjectscreen.class);
            intent3.putExtra("testBookCategory", ((TestItem) this.setup.task.activity.testList.get(i2)).getTestCategory());
            intent3.putExtra("testBookId", ((TestItem) this.setup.task.activity.testList.get(i2)).getBookId());
            intent3.putExtra("bookName", ((TestItem) this.setup.task.activity.testList.get(i2)).getBookName());
            intent3.putExtra("purchaseType", ((TestItem) this.setup.task.activity.testList.get(i2)).getBookType());
            this.setup.task.activity.startActivity(intent3);
        }
        // Group 2, "Chapter Wise", reads from freeBooks; any other group position starts nothing.
        if (i == 2) {
            Intent intent4 = new Intent(this.setup.task.activity, ReviseWiseFlagSubjectscreen.class);
            intent4.putExtra("testBookCategory", ((TestItem) this.setup.task.activity.freeBooks.get(i2)).getTestCategory());
            intent4.putExtra("testBookId", ((TestItem) this.setup.task.activity.freeBooks.get(i2)).getBookId());
            intent4.putExtra("bookName", ((TestItem) this.setup.task.activity.freeBooks.get(i2)).getBookName());
            intent4.putExtra("purchaseType", ((TestItem) this.setup.task.activity.freeBooks.get(i2)).getBookType());
            this.setup.task.activity.startActivity(intent4);
        }
        // Returning false reports the click as not consumed, so the list's default child-click
        // handling still runs.
        return false;
    }
}
