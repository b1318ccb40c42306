/*
 * Re-applies the selected-tab highlighting on the held TabHost whenever the selected tab changes;
 * the tab id passed in is not used.
 */
package com.privovan.revise;

import android.widget.TabHost;

final class ReportTabChangeListener implements
		android.widget.TabHost.OnTabChangeListener {
	final RWReportTab tab;
	final TabHost tabHost;

	ReportTabChangeListener(RWReportTab tab, TabHost tabHost) {
		this.tab = tab;
		this.tabHost = tabHost;
	}

	@Override
	public final void onTabChanged(String arg0) {
		RWReportTab.highlightSelectedTab(tabHost);
	}
}
