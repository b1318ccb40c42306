/*
 * Opens the report list for the book whose index is in the clicked view's tag, passing its
 * category, id, name and type as extras.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.database.model.TestItem;

final class ResultRackClickListener implements View.OnClickListener {
	final RWResultRack rack;

	ResultRackClickListener(RWResultRack rack) {
		this.rack = rack;
	}

	@Override
	public final void onClick(View v) {
		// The tag must hold the position as text, e.g. "3"; a non-numeric tag throws
		// NumberFormatException.
		int position = Integer.parseInt(v.getTag().toString());
		// Nothing happens when the entry at that position is null.
		if (rack.books.get(position) != null) {
			String userName = "";
			try {
				userName = rack.prefs.getString("userEmail", "");
				if (userName.equals("")) {
				} else {
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			Intent i = new Intent(rack, RWReportList.class);
			i.putExtra("testBookCategory",
					((TestItem) rack.books.get(position)).getTestCategory());
			i.putExtra("testBookId", ((TestItem) rack.books.get(position)).getBookId());
			i.putExtra("bookName", ((TestItem) rack.books.get(position)).getBookName());
			i.putExtra("purchaseType", ((TestItem) rack.books.get(position)).getBookType());

			rack.startActivity(i);
		}
	}
}
