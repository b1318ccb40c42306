/*
 * Opens the custom dialog over the synopsis screen with the test-instructions string resource; the
 * listener keeps no state beyond the screen it was given.
 */
package com.privovan.revise;

import android.view.View;

import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

/**
 * Shows the test instructions of the synopsis screen.
 */
final class TestInstructionsClickListener implements View.OnClickListener {
    final ReviseWiseSynopsis synopsis;

    TestInstructionsClickListener(ReviseWiseSynopsis synopsis) {
        this.synopsis = synopsis;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.showCustomDialog(synopsis, synopsis.getString(R.string.test_instructions), false, false);
    }
}
