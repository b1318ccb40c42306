/*
 * Menu handler that opens ReviseWiseSFOMyBooksActivity from home with createtest
 * "previousYearPapers" and the title "Previous Year Papers".
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class PreviousYearPapersMenuClickListener implements View.OnClickListener {
	final ReviseWiseHome home;

	PreviousYearPapersMenuClickListener(ReviseWiseHome home) {
		this.home = home;
	}

	@Override
	public final void onClick(View v) {
		Intent mybooks = new Intent(home, ReviseWiseSFOMyBooksActivity.class);
		mybooks.putExtra("createtest", "previousYearPapers");
		mybooks.putExtra("titleCon", "Previous Year Papers");
		home.startActivity(mybooks);
	}
}
