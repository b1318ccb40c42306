/*
 * Builds the rack's expandable list on the UI thread once BookLoadTask has filled the three book
 * lists. It sorts the books list with RankComparator, maps three fixed headers to the rack's
 * lists, installs an ExpandableChapterAdapter, and attaches the child-click and group-collapse
 * listeners.
 */
package com.privovan.revise;

import com.alberix.revise.adapter.ExpandableChapterAdapter;
import com.alberix.revise.database.model.TestItem;
import com.alberix.revise.util.CommonUtils;
import com.alberix.revise.util.RankComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

final class SetupExpandableListRunnable implements Runnable {
    final BookLoadTask loadTask;

    SetupExpandableListRunnable(BookLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    public final void run() {
        Collections.sort(this.loadTask.rack.books, new RankComparator(Objects.requireNonNull(new CommonUtils())));
        List<String> listDataHeader = new ArrayList();
        HashMap<String, List<TestItem>> listDataChild = new HashMap();

        // Header order sets group positions: PYP is 0, Mock Tests is 1 and Chapter Wise is 2,
        // which ExpandableChildClickListener relies on when it checks the group index.
        listDataHeader.add("PYP"); // Header, Child data
        listDataHeader.add("Mock Tests");
        listDataHeader.add("Chapter Wise");
        listDataChild.put(listDataHeader.get(0), this.loadTask.rack.results); // Header, Child data
        listDataChild.put(listDataHeader.get(1), this.loadTask.rack.subjects);
        listDataChild.put(listDataHeader.get(2), this.loadTask.rack.tests);

        ExpandableChapterAdapter listAdapter = new ExpandableChapterAdapter(this.loadTask.rack, listDataHeader, listDataChild);

        // setting list adapter
        this.loadTask.rack.testList.setAdapter(listAdapter);
        this.loadTask.rack.testList.setOnChildClickListener(new ExpandableChildClickListener(this));
        this.loadTask.rack.testList.setOnGroupCollapseListener(new ExpandableGroupCollapseListener(this));

    }
}
