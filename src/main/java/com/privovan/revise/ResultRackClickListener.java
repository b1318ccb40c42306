package com.privovan.revise;

import android.content.Intent;
import android.view.View;

import com.alberix.revise.database.model.TestBook;

final class ResultRackClickListener implements View.OnClickListener {
	final RWResultRack rack;

	ResultRackClickListener(RWResultRack rack) {
		this.rack = rack;
	}

	@Override
	public final void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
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
					((TestBook) rack.books.get(position)).getCategory());
			i.putExtra("testBookId", ((TestBook) rack.books.get(position)).getId());
			i.putExtra("bookName", ((TestBook) rack.books.get(position)).getName());
			i.putExtra("purchaseType", ((TestBook) rack.books.get(position)).getPurchaseType());

			rack.startActivity(i);
		}
	}
}
