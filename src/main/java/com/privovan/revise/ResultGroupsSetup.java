/*
 * Runs on the UI thread after LoadTestsTask to build the three-group expandable list and attach
 * the click, expand and collapse listeners. The order in which groups are added fixes positions 0,
 * 1 and 2, which every listener switches on. Children are keyed by each group's title.
 */
package com.privovan.revise;

import com.alberix.revise.adapter.ExpandableChapterAdapter;

import java.util.ArrayList;
import java.util.HashMap;

final class ResultGroupsSetup implements Runnable {
    final LoadTestsTask loader;
    ResultGroupsSetup(LoadTestsTask loader) {
        this.loader = loader;
    }


    @Override
    public final void run() {
        ArrayList groups = new ArrayList();
        HashMap children = new HashMap();

        if (this.loader.resultRack.whichReport.equalsIgnoreCase("analysis")) {
            groups.add("Weak Areas");
            groups.add("Strong Areas");
            groups.add("Overall Percentage");
            // Analysis mode replaces the rack's tests list with a new empty one and hangs it under
            // all three groups, so tests no longer refers to the loaded previous-year items.
            this.loader.resultRack.tests = new ArrayList();
            children.put(groups.get(0), this.loader.resultRack.tests);
            children.put(groups.get(1), this.loader.resultRack.tests);
            children.put(groups.get(2), this.loader.resultRack.tests);
        } else {
            groups.add("Previous Year Papers");
            groups.add("Mock Tests");
            groups.add("Chapter Wise");
            children.put(groups.get(0), this.loader.resultRack.tests);
            children.put(groups.get(1), this.loader.resultRack.subjects);
            children.put(groups.get(2), this.loader.resultRack.results);
        }


        ExpandableChapterAdapter adapter = new ExpandableChapterAdapter(this.loader.resultRack, groups, children);
        this.loader.resultRack.testList.setAdapter(adapter);
        // Each listener keeps this object so it can reach the rack through the loader.
        this.loader.resultRack.testList.setOnChildClickListener(new ResultChildClickListener(this));
        this.loader.resultRack.testList.setOnGroupExpandListener(new ResultGroupExpandListener(this));
        this.loader.resultRack.testList.setOnGroupCollapseListener(new ResultGroupCollapseListener(this));
    }
}
