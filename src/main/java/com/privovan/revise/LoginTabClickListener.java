/*
 * Guards the login tab: it switches the tab host to index 3 when the stored userRegister flag is
 * true. Otherwise it shows a "Please Login" toast and keeps the current tab.
 */
package com.privovan.revise;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class LoginTabClickListener
		implements View.OnClickListener {
	@Override
	public final void onClick(View paramView) {
		this.activity.prefs = this.activity.getSharedPreferences("revisewise",
				Context.MODE_PRIVATE);
		if (this.activity.prefs.getBoolean("userRegister", false)) {
			this.activity.tabHost.setCurrentTab(3);
		} else {
			Toast.makeText(this.activity.getApplicationContext(),
					"Please Login", Toast.LENGTH_SHORT).show();
			// Setting the tab to the one already current leaves the selection where it was.
			this.activity.tabHost
					.setCurrentTab(this.activity.tabHost.getCurrentTab());
		}
	}

	LoginTabClickListener(RWTabHostActivity tabHostActivity) {
		this.activity = tabHostActivity;
	}
	final RWTabHostActivity activity;
}
