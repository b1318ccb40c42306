/*
 * Seek bar listener for the create-test chapters screen that maps progress to one of three thumb
 * labels and redraws the thumb with it.
 */
package com.privovan.revise;

import android.widget.SeekBar;

final class ThumbChangeListener implements SeekBar.OnSeekBarChangeListener {
    final CreateTestChaptersScreen screen;

    ThumbChangeListener(CreateTestChaptersScreen createTestChaptersScreen) {
        this.screen = createTestChaptersScreen;
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        String str;
        // Progress 0–30 gives "1", 31–75 gives "2", and anything above 75 or below 0 gives "3";
        // for example 50 fails the first test and falls through to the "2" branch.
        if (i >= 0 && i <= 30) {
            seekBar.setThumb(this.screen.createThumbDrawable("1"));
            str = "1";
        } else if (i <= 30 || i > 75) {
            seekBar.setThumb(this.screen.createThumbDrawable("3"));
            str = "3";
        } else {
            seekBar.setThumb(this.screen.createThumbDrawable("2"));
            str = "2";
        }
        this.screen.setThumbLabel(seekBar, str);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
