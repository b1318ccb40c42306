/*
 * Opens the custom dialog over the synopsis screen with the test-tips string resource; the
 * listener keeps no state but the screen it was built with.
 */
package com.privovan.revise;

import android.view.View;

import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

/**
 * Shows the test tips of the synopsis screen.
 */
final class TestHelpClickListener implements View.OnClickListener {
    final ReviseWiseSynopsis synopsis;

    TestHelpClickListener(ReviseWiseSynopsis synopsis) {
        this.synopsis = synopsis;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.showCustomDialog(synopsis, synopsis.getString(R.string.test_tips), false, false);
    }
}
