/*
 * Menu handler that opens the book list in "mockTests" mode titled "Mock Tests", with the same
 * extras as MockTestsTileClickListener.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class MockTestsMenuClickListener implements View.OnClickListener {
	final ReviseWiseHome home;

	MockTestsMenuClickListener(ReviseWiseHome home) {
		this.home = home;
	}

	@Override
	public final void onClick(View v) {
		Intent myProgress = new Intent(home, ReviseWiseSFOMyBooksActivity.class);
		myProgress.putExtra("createtest", "mockTests");
		myProgress.putExtra("titleCon", "Mock Tests");
		home.startActivity(myProgress);
	}
}
