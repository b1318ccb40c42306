/*
 * Opens ReviseWiseFlagSubjectscreen for a book in RWFlagBookRack's purchasedBooks, using the
 * clicked view's tag as the index. The chosen TestItem's category, id, name and type are passed as
 * extras, the same set used for the expandable list.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.database.model.TestItem;

final class FlagBookClickListener implements View.OnClickListener {
    final RWFlagBookRack activity;

    FlagBookClickListener(RWFlagBookRack rWFlagBookRack) {
        this.activity = rWFlagBookRack;
    }

    @Override
    public final void onClick(View view) {
        // The tag must hold the position as text, e.g. "3"; a missing tag or non-numeric text
        // throws before anything starts.
        int parseInt = Integer.parseInt(view.getTag().toString());
        // A null entry at that index starts nothing.
        if (this.activity.purchasedBooks.get(parseInt) != null) {
            Intent intent = new Intent(this.activity, ReviseWiseFlagSubjectscreen.class);
            intent.putExtra("testBookCategory", ((TestItem) this.activity.purchasedBooks.get(parseInt)).getTestCategory());
            intent.putExtra("testBookId", ((TestItem) this.activity.purchasedBooks.get(parseInt)).getBookId());
            intent.putExtra("bookName", ((TestItem) this.activity.purchasedBooks.get(parseInt)).getBookName());
            intent.putExtra("purchaseType", ((TestItem) this.activity.purchasedBooks.get(parseInt)).getBookType());
            this.activity.startActivity(intent);
        }
    }
}
