/*
 * Menu handler that opens ReviseWiseSFOMyBooksActivity from home, tagging the intent with
 * createtest "practice" and titleCon "Practice".
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class PracticeMenuClickListener implements View.OnClickListener {
	final ReviseWiseHome home;

	PracticeMenuClickListener(ReviseWiseHome home) {
		this.home = home;
	}

	@Override
	public final void onClick(View v) {
		Intent myProgress = new Intent(home, ReviseWiseSFOMyBooksActivity.class);
		myProgress.putExtra("createtest", "practice");
		myProgress.putExtra("titleCon", "Practice");
		home.startActivity(myProgress);
	}
}
