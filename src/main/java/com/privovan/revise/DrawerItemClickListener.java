/*
 * Forwards a tap on a drawer list row to the activity's selectItem with that row's position. The
 * constructor's extra byte argument is ignored and only delegates to the private constructor.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    private DrawerItemClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    DrawerItemClickListener(final HomeActivity activity, final byte unused) {
        this(activity);
    }

    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        this.activity.selectItem(position);
    }
}
