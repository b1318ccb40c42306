/*
 * Shows a long toast when the user expands a book-list group whose backing list is empty. Group
 * indices follow the order set in BookListSetupRunnable: 0 is sectionList, 1 is testList and 2 is
 * freeBooks. Non-empty groups and any other index do nothing.
 */
package com.privovan.revise;

import android.widget.ExpandableListView;
import android.widget.Toast;

final class BookGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final BookListSetupRunnable setup;

    BookGroupExpandListener(BookListSetupRunnable bookListSetupRunnable) {
        this.setup = bookListSetupRunnable;
    }

    @Override
    public final void onGroupExpand(int i) {
        // The group has already expanded when this runs; the toast only explains why it shows no
        // children.
        switch (i) {
            case 0:
                if (this.setup.task.activity.sectionList.size() == 0) {
                    Toast.makeText(this.setup.task.activity.getApplicationContext(), "Previous year paper not attempted.", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 1:
                if (this.setup.task.activity.testList.size() == 0) {
                    Toast.makeText(this.setup.task.activity.getApplicationContext(), "Mock tests not attempted.", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 2:
                if (this.setup.task.activity.freeBooks.size() == 0) {
                    Toast.makeText(this.setup.task.activity.getApplicationContext(), "No pratice tests attempted.", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
