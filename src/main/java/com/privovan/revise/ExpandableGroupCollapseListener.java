/*
 * Group-collapse handler for the rack's expandable list that shows a short "Collapsed" toast on
 * the application context whenever any group closes, whatever its position.
 */
package com.privovan.revise;

import android.widget.ExpandableListView;
import android.widget.Toast;

final class ExpandableGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final SetupExpandableListRunnable setupRunnable;

    ExpandableGroupCollapseListener(SetupExpandableListRunnable setupExpandableListRunnable) {
        this.setupRunnable = setupExpandableListRunnable;
    }

    public final void onGroupCollapse(int i) {
        Toast.makeText(this.setupRunnable.loadTask.rack.getApplicationContext(), " Collapsed", Toast.LENGTH_SHORT).show();
    }
}
