package com.privovan.revise;

import android.content.Intent;
import android.view.View;

/**
 * Opens test creation from the exercise list, with no course chosen.
 */
final class CreateTestClickListener2 implements View.OnClickListener {
	final ReviseWiseSubjectList list;

	CreateTestClickListener2(ReviseWiseSubjectList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(list, CreateTestChaptersScreen.class);
		intent.putExtra("courseId", "0");
		list.startActivity(intent);
	}
}
