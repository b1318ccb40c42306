/*
 * Select-all checkbox handler for the chapter list: it sets or clears every chapter's selection
 * state on the screen, then rebuilds the list's adapter so the rows show the new state.
 */
package com.privovan.revise;

import android.widget.CompoundButton;
import android.widget.ListView;

final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final CreateTestChaptersScreen screen;
    final ListView list;

    SelectAllListener(CreateTestChaptersScreen chaptersScreen,
            ListView listView) {
        this.screen = chaptersScreen;
        this.list = listView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button,
            boolean isChecked) {
        if (isChecked) {
            this.screen.checkedAll = true;
            for (int i = 0; i < this.screen.chapterNames.length; i++) {
                this.screen.selected[i] = true;
                // Each chapter index is mapped to itself when selected and removed when cleared,
                // so chapterMap matches the selected array; three chapters, for example, give keys
                // 0, 1 and 2.
                this.screen.chapterMap.put(i, i);
            }
        } else {
            this.screen.checkedAll = false;
            for (int k = 0; k < this.screen.chapterNames.length; k++) {
                this.screen.selected[k] = false;
                this.screen.chapterMap.remove(k);
            }
        }
        ChapterListAdapter adapter = new ChapterListAdapter(
                this.screen, this.screen.chapterNames);
        this.list.setAdapter(adapter);
        this.list.invalidate();
    }
}
