/*
 * Caches the name, marks and badge views of a result row for reuse through the row's tag.
 */
package com.alberix.revise.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ResultRowHolder {

	public TextView testNameView;
	public TextView obtainedMarksView;
	public TextView maximumMarksView;
	public ImageView scoreBadgeView;

}
