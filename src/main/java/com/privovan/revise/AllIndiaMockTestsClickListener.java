/*
 * Opens the book list screen from the home screen in all-India mock test mode, passing the mode
 * key "AllIndiamockTests" and the list title as extras.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class AllIndiaMockTestsClickListener implements View.OnClickListener {
	final ReviseWiseHome home;

	AllIndiaMockTestsClickListener(ReviseWiseHome home) {
		this.home = home;
	}

	@Override
	public final void onClick(View v) {
		Intent allIndiaMocks = new Intent(home, ReviseWiseSFOMyBooksActivity.class);
		allIndiaMocks.putExtra("createtest", "AllIndiamockTests");
		allIndiaMocks.putExtra("titleCon", "All India Mock Tests");
		home.startActivity(allIndiaMocks);
	}
}
