/*
 * Opens tab 1 when any question is marked for revision, counting categories from both the test
 * store and the attempt store. If both are empty it shows a long toast instead.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class MarkedQuestionsClickListener
		implements View.OnClickListener {
	@Override
	public final void onClick(View paramView) {
		ArrayList localArrayList1 = this.activity.app
				.getTestDao().getCategories();
		ArrayList localArrayList2 = this.activity.app
				.getAttemptDao().getTestCategories();
		// addAll merges the second list into the first in place, so the tab opens if either list
		// has an entry.
		localArrayList1.addAll(localArrayList2);
		if (!localArrayList1.isEmpty()) {
			this.activity.tabHost.setCurrentTab(1);
		} else {
			Toast.makeText(this.activity.getApplicationContext(),
					"No question marked for revision.", Toast.LENGTH_LONG).show();
		}
	}

	MarkedQuestionsClickListener(RWTabHostActivity tabHostActivity) {
		this.activity = tabHostActivity;
	}

	final RWTabHostActivity activity;
}
