/*
 * Opens the solution screen for a summary row. The tapped button's parent is the row view, so that
 * row's list position indexes the adapter's solutionPdfs, and the entry is sent as the pdfname
 * extra.
 */
package com.alberix.revise.adapter;

import android.content.Intent;
import android.view.View;

import com.privovan.revise.ReviseWiseShowSolution;

final class SummarySolutionClickListener implements View.OnClickListener {

	final SummaryAdapter adapter;

	SummarySolutionClickListener(SummaryAdapter summaryadapter) {
		this.adapter = summaryadapter;
	}

	public final void onClick(View view) {
		int i = this.adapter.listView.getPositionForView((View) view
				.getParent());
		Intent intent = new Intent(this.adapter.context,
				ReviseWiseShowSolution.class);
		intent.putExtra("pdfname", this.adapter.solutionPdfs[i]);
		this.adapter.context.startActivity(intent);
	}
}
