/*
 * Builds the expandable list of attempted tests on the RWFlagBookRack screen after LoadBooksTask
 * has filled its lists. It sorts purchasedBooks with RankComparator, maps three group titles to
 * sectionList, testList and freeBooks, and sets an ExpandableChapterAdapter. It then attaches the
 * child-click, expand and collapse listeners, and each of them reaches the activity through this
 * runnable's task.
 */
package com.privovan.revise;

import com.alberix.revise.adapter.ExpandableChapterAdapter;
import com.alberix.revise.util.CommonUtils;
import com.alberix.revise.util.RankComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

final class BookListSetupRunnable implements Runnable {
    final LoadBooksTask task;

    BookListSetupRunnable(LoadBooksTask loadBooksTask) {
        this.task = loadBooksTask;
    }

    @Override
    public final void run() {
        Collections.sort(this.task.activity.purchasedBooks, new RankComparator(Objects.requireNonNull(new CommonUtils())));
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        // Insertion order fixes the group positions 0 to 2 that the click and expand listeners
        // depend on.
        arrayList2.add("Previous Year Papers");
        arrayList2.add("Mock Tests");
        arrayList2.add("Chapter Wise");
        // The map stores references to the activity's own lists, keyed by the titles above.
        hashMap.put(arrayList2.get(0), this.task.activity.sectionList);
        hashMap.put(arrayList2.get(1), this.task.activity.testList);
        hashMap.put(arrayList2.get(2), this.task.activity.freeBooks);
        this.task.activity.testListView.setAdapter(new ExpandableChapterAdapter(this.task.activity, arrayList2, hashMap));
        this.task.activity.testListView.setOnChildClickListener(new BookChildClickListener(this));
        this.task.activity.testListView.setOnGroupExpandListener(new BookGroupExpandListener(this));
        this.task.activity.testListView.setOnGroupCollapseListener(new BookGroupCollapseListener(this));
    }
}
