/*
 * Opens a detail screen when a child row in the results list is tapped. The group position picks
 * which of the rack's three lists the row indexes, matching the group order set by
 * ResultGroupsSetup. In analysis mode the target is an area or graph screen; otherwise it is the
 * report list, with the selected book's category, id, name and purchase type as extras.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alberix.revise.database.model.TestItem;

final class ResultChildClickListener implements ExpandableListView.OnChildClickListener {
    final ResultGroupsSetup groupsSetup;
    ResultChildClickListener(ResultGroupsSetup groupsSetup) {
        this.groupsSetup = groupsSetup;
    }


    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

        // Group 0 holds previous-year papers, so the row indexes tests. In analysis mode no book
        // extras are added and the weak-areas view opens.
        if (groupPosition == 0) {
            Intent pypIntent;
            if (this.groupsSetup.loader.resultRack.whichReport.equalsIgnoreCase("analysis")) {
                pypIntent = new Intent(this.groupsSetup.loader.resultRack, StrongWeakAreaActivity.class);
                pypIntent.putExtra("whichanalysis", "weakAreas");
            } else {
                (pypIntent = new Intent(this.groupsSetup.loader.resultRack, RWReportList.class)).putExtra("testBookCategory", ((TestItem)this.groupsSetup.loader.resultRack.tests.get(childPosition)).getTestCategory());
                pypIntent.putExtra("testBookId", ((TestItem)this.groupsSetup.loader.resultRack.tests.get(childPosition)).getBookId());
                pypIntent.putExtra("bookName", ((TestItem)this.groupsSetup.loader.resultRack.tests.get(childPosition)).getBookName());
                pypIntent.putExtra("purchaseType", ((TestItem)this.groupsSetup.loader.resultRack.tests.get(childPosition)).getBookType());
                pypIntent.putExtra("category", "PYP");
            }

            // The three position checks are exclusive, so at most one screen starts per tap.
            this.groupsSetup.loader.resultRack.startActivity(pypIntent);
        }

        // Group 1 indexes subjects. Here the "category" extra is lowercase "mock", while group 0
        // sends "PYP".
        if (groupPosition == 1) {
            Intent mockIntent;
            if (this.groupsSetup.loader.resultRack.whichReport.equalsIgnoreCase("analysis")) {
                mockIntent = new Intent(this.groupsSetup.loader.resultRack, StrongWeakAreaActivity.class);
                mockIntent.putExtra("whichanalysis", "strongAreas");
            } else {
                (mockIntent = new Intent(this.groupsSetup.loader.resultRack, RWReportList.class)).putExtra("category", "mock");
                mockIntent.putExtra("testBookCategory", ((TestItem)this.groupsSetup.loader.resultRack.subjects.get(childPosition)).getTestCategory());
                mockIntent.putExtra("testBookId", ((TestItem)this.groupsSetup.loader.resultRack.subjects.get(childPosition)).getBookId());
                mockIntent.putExtra("bookName", ((TestItem)this.groupsSetup.loader.resultRack.subjects.get(childPosition)).getBookName());
                mockIntent.putExtra("purchaseType", ((TestItem)this.groupsSetup.loader.resultRack.subjects.get(childPosition)).getBookType());
            }

            this.groupsSetup.loader.resultRack.startActivity(mockIntent);
        }

        // Group 2 indexes results. Unlike the other groups, the book extras are added after the
        // branch, so the analysis graph also receives the selected book.
        if (groupPosition == 2) {
            Intent practiceIntent;
            if (this.groupsSetup.loader.resultRack.whichReport.equalsIgnoreCase("analysis")) {
                practiceIntent = new Intent(this.groupsSetup.loader.resultRack, AnalysisGraphActivity.class);
                practiceIntent.putExtra("whichanalysis", "all");
            } else {
                (practiceIntent = new Intent(this.groupsSetup.loader.resultRack, RWReportList.class)).putExtra("category", "practice");
            }

            practiceIntent.putExtra("testBookCategory", ((TestItem)this.groupsSetup.loader.resultRack.results.get(childPosition)).getTestCategory());
            practiceIntent.putExtra("testBookId", ((TestItem)this.groupsSetup.loader.resultRack.results.get(childPosition)).getBookId());
            practiceIntent.putExtra("bookName", ((TestItem)this.groupsSetup.loader.resultRack.results.get(childPosition)).getBookName());
            practiceIntent.putExtra("purchaseType", ((TestItem)this.groupsSetup.loader.resultRack.results.get(childPosition)).getBookType());
            this.groupsSetup.loader.resultRack.startActivity(practiceIntent);
        }

        // Returning false tells the list the click was not consumed, so its default child handling
        // still runs.
        return false;
    }
}
