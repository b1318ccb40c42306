/*
 * Click handler for a book view on the rack screen: it reads the view's tag as an index into the
 * rack's books list and opens the flag-subject screen for that book, passing its category, id,
 * name and type as extras.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.database.model.TestItem;

final class BookClickListener implements View.OnClickListener {
    final RWReportBookRack rack;

    BookClickListener(RWReportBookRack rWReportBookRack) {
        this.rack = rWReportBookRack;
    }

    public final void onClick(View view) {
        // The tag must hold a decimal integer, or parseInt throws NumberFormatException; an index
        // outside the books list makes get throw.
        int parseInt = Integer.parseInt(view.getTag().toString());
        if (this.rack.books.get(parseInt) != null) {
            Intent intent = new Intent(this.rack, ReviseWiseFlagSubjectscreen.class);
            intent.putExtra("testBookCategory", ((TestItem) this.rack.books.get(parseInt)).getTestCategory());
            intent.putExtra("testBookId", ((TestItem) this.rack.books.get(parseInt)).getBookId());
            intent.putExtra("bookName", ((TestItem) this.rack.books.get(parseInt)).getBookName());
            intent.putExtra("purchaseType", ((TestItem) this.rack.books.get(parseInt)).getBookType());
            this.rack.startActivity(intent);
        }
    }
}
