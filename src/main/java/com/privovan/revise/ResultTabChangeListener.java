/*
 * On every tab switch, re-applies the selected-tab highlight on the stored TabHost through the
 * screen's static helper; the tab id itself is not used.
 */
package com.privovan.revise;

import android.widget.TabHost;

final class ResultTabChangeListener implements TabHost.OnTabChangeListener {
    final RWResultScreen screen;
    final TabHost tabHost;
    ResultTabChangeListener(RWResultScreen screen, TabHost tabHost) {
        this.screen = screen;
        this.tabHost = tabHost;
    }


    @Override
    public final void onTabChanged(String tabId) {
        RWResultScreen.highlightSelectedTab(this.tabHost);
    }
}
