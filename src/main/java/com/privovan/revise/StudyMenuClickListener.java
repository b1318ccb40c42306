/*
 * Menu handler that opens the book list from home with createtest "learn"; its title extra reads
 * "Study".
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class StudyMenuClickListener implements View.OnClickListener {
	final ReviseWiseHome home;

	StudyMenuClickListener(ReviseWiseHome home) {
		this.home = home;
	}

	@Override
	public final void onClick(View v) {
		Intent mybooks = new Intent(home, ReviseWiseSFOMyBooksActivity.class);
		mybooks.putExtra("createtest", "learn");
		mybooks.putExtra("titleCon", "Study");
		home.startActivity(mybooks);
	}
}
