/*
 * Reacts to a group being opened in the results list. In analysis mode it launches the weak-area,
 * strong-area or overall graph screen for groups 0, 1 and 2. In report mode it shows a long toast
 * when the list behind that group is empty, and the list checked for each group is the one
 * ResultGroupsSetup attached to it.
 */
package com.privovan.revise;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.Toast;

final class ResultGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ResultGroupsSetup groupsSetup;
    ResultGroupExpandListener(ResultGroupsSetup groupsSetup) {
        this.groupsSetup = groupsSetup;
    }


    @Override
    public final void onGroupExpand(int groupPosition) {
        switch(groupPosition) {
            case 0:
                if (this.groupsSetup.loader.resultRack.whichReport.equalsIgnoreCase("analysis")) {
                    Intent weakIntent;
                    (weakIntent = new Intent(this.groupsSetup.loader.resultRack, StrongWeakAreaActivity.class)).putExtra("whichanalysis", "weakAreas");
                    this.groupsSetup.loader.resultRack.startActivity(weakIntent);
                } else if (this.groupsSetup.loader.resultRack.tests.size() == 0) {
                    Toast.makeText(this.groupsSetup.loader.resultRack.getApplicationContext(), "Previous year paper not attempted.", Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                Intent strongIntent;
                if (this.groupsSetup.loader.resultRack.whichReport.equalsIgnoreCase("analysis")) {
                    (strongIntent = new Intent(this.groupsSetup.loader.resultRack, StrongWeakAreaActivity.class)).putExtra("whichanalysis", "strongAreas");
                    this.groupsSetup.loader.resultRack.startActivity(strongIntent);
                } else if (this.groupsSetup.loader.resultRack.subjects.size() == 0) {
                    Toast.makeText(this.groupsSetup.loader.resultRack.getApplicationContext(), "Mock tests not attempted.", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                Intent graphIntent;
                if (this.groupsSetup.loader.resultRack.whichReport.equalsIgnoreCase("analysis")) {
                    (graphIntent = new Intent(this.groupsSetup.loader.resultRack, AnalysisGraphActivity.class)).putExtra("whichanalysis", "all");
                    this.groupsSetup.loader.resultRack.startActivity(graphIntent);
                } else if (this.groupsSetup.loader.resultRack.results.size() == 0) {
                    Toast.makeText(this.groupsSetup.loader.resultRack.getApplicationContext(), "No pratice tests attempted.", Toast.LENGTH_LONG).show();
                }
        }

    }
}
