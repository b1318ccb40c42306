/*
 * Click handler on the my-books screen that opens CreateTestChaptersScreen; courseId is put as the
 * String "0", so the receiver has to read it as a String extra.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class OpenCreateTestClickListener implements View.OnClickListener {
    final ReviseWiseSFOMyBooksActivity activity;

    OpenCreateTestClickListener(ReviseWiseSFOMyBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, CreateTestChaptersScreen.class);
        intent.putExtra("courseId", "0");
        this.activity.startActivity(intent);
    }
}
