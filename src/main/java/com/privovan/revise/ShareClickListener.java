package com.privovan.revise;

import android.content.Intent;
import android.view.View;

/**
 * Shares the result of the test shown on the after-test screen (title and marks) as plain text
 * through the app the user picks.
 */
final class ShareClickListener implements View.OnClickListener {
    final ReviseWiseafterEndTest test;

    ShareClickListener(ReviseWiseafterEndTest test) {
        this.test = test;
    }

    @Override
    public final void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, test.test_title + " Test Result");
        share.putExtra(Intent.EXTRA_TEXT, "I scored " + test.score + " out of " + test.totalMarks
                + " in " + test.test_title + ".");
        test.startActivity(Intent.createChooser(share, "Share result"));
    }
}
