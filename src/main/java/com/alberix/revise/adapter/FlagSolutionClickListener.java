/*
 * Opens the solution screen for the row whose solution button was tapped in a FlagSummaryAdapter
 * list.
 */
package com.alberix.revise.adapter;

import android.content.Intent;
import android.view.View;

import com.privovan.revise.ReviseWiseShowSolution;

final class FlagSolutionClickListener implements View.OnClickListener {

	final FlagSummaryAdapter adapter;

	FlagSolutionClickListener(FlagSummaryAdapter flagsummaryadapter) {
		this.adapter = flagsummaryadapter;
	}

	public final void onClick(View view) {
		// The button's parent is the row view, so that row's list position indexes solutionPdfs,
		// and the entry is sent as the pdfname extra.
		int i = this.adapter.listView.getPositionForView((View) view
				.getParent());
		Intent intent = new Intent(this.adapter.context,
				ReviseWiseShowSolution.class);
		System.out.println((new StringBuilder())
				.append("pdfArraySolutions[position] ")
				.append(this.adapter.solutionPdfs[i]).toString());
		intent.putExtra("pdfname", this.adapter.solutionPdfs[i]);
		this.adapter.context.startActivity(intent);
	}
}
