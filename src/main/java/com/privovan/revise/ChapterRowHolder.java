/*
 * Holds one row's title view, check box and count, together with the screen passed in.
 */
package com.privovan.revise;

import android.widget.CheckBox;
import android.widget.TextView;

final class ChapterRowHolder {
    final CreateTestChaptersScreen screen;
    TextView title = null;
    CheckBox checkBox;
    int count;

    ChapterRowHolder(CreateTestChaptersScreen screen) {
        this.screen = screen;
    }
}
