/*
 * Listens for group collapse in the book list and does nothing when a group closes.
 */
package com.privovan.revise;

import android.widget.ExpandableListView;

final class BookGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final BookListSetupRunnable setup;

    BookGroupCollapseListener(BookListSetupRunnable bookListSetupRunnable) {
        this.setup = bookListSetupRunnable;
    }

    @Override
    public final void onGroupCollapse(int i) {
    }
}
