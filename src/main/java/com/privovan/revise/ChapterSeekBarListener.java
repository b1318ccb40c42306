/*
 * Maps a seek bar's position to one of three levels and redraws its thumb with that level's
 * number. The screen builds both the thumb drawable and the label, so each change replaces the
 * thumb rather than editing it.
 */
package com.privovan.revise;

import android.widget.SeekBar;

final class ChapterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CreateTestChaptersScreen screen;
    ChapterSeekBarListener(CreateTestChaptersScreen screen) {
        this.screen = screen;
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bounds are inclusive: 0 to 30 gives "1", 31 to 75 gives "2", and anything above 75
        // gives "3". For example, progress 50 lands in the middle band.
        if (progress >= 0 && progress <= 30) {
            seekBar.setThumb(this.screen.createThumbDrawable("1"));
            this.screen.setThumbLabel(seekBar, "1");
        } else if (progress > 30 && progress <= 75) {
            seekBar.setThumb(this.screen.createThumbDrawable("2"));
            this.screen.setThumbLabel(seekBar, "2");
        } else {
            seekBar.setThumb(this.screen.createThumbDrawable("3"));
            this.screen.setThumbLabel(seekBar, "3");
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
