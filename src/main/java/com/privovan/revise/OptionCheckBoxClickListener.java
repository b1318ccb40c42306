/*
 * Each option checkbox's view id serves both as an index into the screen's selected array and as
 * the key in chapterMap, whose value is this listener's optionIndex; the id must therefore stay
 * within the selected array's bounds.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.CheckBox;

//Toggles an option checkbox and records or clears the chosen option for it
final class OptionCheckBoxClickListener implements View.OnClickListener {
    final int optionIndex;
    final ChapterListAdapter owner;

    OptionCheckBoxClickListener(ChapterListAdapter adapter, int i) {
        this.owner = adapter;
        this.optionIndex = i;
    }

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        int id = checkBox.getId();
        // A tap on a box already marked selected clears both the flag and any map entry; for
        // example, id 4 mapped to 2 is removed and unchecked.
        if (owner.screen.selected[id]) {
            if (owner.screen.chapterMap.containsKey(id)) {
                owner.screen.chapterMap.remove(Integer.valueOf(id));
            }
            checkBox.setChecked(false);
            owner.screen.selected[id] = false;
            return;
        }
        // put replaces any earlier value stored for this id.
        owner.screen.chapterMap.put(id, optionIndex);
        checkBox.setChecked(true);
        owner.screen.selected[id] = true;
    }
}
