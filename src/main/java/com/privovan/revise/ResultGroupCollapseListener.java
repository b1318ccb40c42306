/*
 * In analysis mode, collapsing a group launches the same screen that expanding it does: weak areas
 * for group 0, strong areas for group 1 and the overall graph for group 2. In report mode,
 * collapsing does nothing.
 */
package com.privovan.revise;

import android.content.Intent;
import android.widget.ExpandableListView;

final class ResultGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final ResultGroupsSetup groupsSetup;
    ResultGroupCollapseListener(ResultGroupsSetup groupsSetup) {
        this.groupsSetup = groupsSetup;
    }


    @Override
    public final void onGroupCollapse(int groupPosition) {
        // Positions follow the group order built in ResultGroupsSetup; any position outside 0 to 2
        // matches no case and nothing happens.
        switch(groupPosition) {
            case 0:
                Intent weakIntent;
                if (this.groupsSetup.loader.resultRack.whichReport.equalsIgnoreCase("analysis")) {
                    (weakIntent = new Intent(this.groupsSetup.loader.resultRack, StrongWeakAreaActivity.class)).putExtra("whichanalysis", "weakAreas");
                    this.groupsSetup.loader.resultRack.startActivity(weakIntent);
                }
                break;
            case 1:
                Intent strongIntent;
                if (this.groupsSetup.loader.resultRack.whichReport.equalsIgnoreCase("analysis")) {
                    (strongIntent = new Intent(this.groupsSetup.loader.resultRack, StrongWeakAreaActivity.class)).putExtra("whichanalysis", "strongAreas");
                    this.groupsSetup.loader.resultRack.startActivity(strongIntent);
                }
                break;
            // This is the last case, so it needs no break.
            case 2:
                if (this.groupsSetup.loader.resultRack.whichReport.equalsIgnoreCase("analysis")) {
                    Intent graphIntent;
                    (graphIntent = new Intent(this.groupsSetup.loader.resultRack, AnalysisGraphActivity.class)).putExtra("whichanalysis", "all");
                    this.groupsSetup.loader.resultRack.startActivity(graphIntent);
                }
        }

    }
}
