/*
 * Caches the name, average and count text views of a score row for reuse through the row's tag.
 */
package com.alberix.revise.adapter;

import android.widget.TextView;

public final class ScoreRowHolder {

	public TextView testNameView;
	public TextView obtainedMarksView;
	public TextView maximumMarksView;
}
