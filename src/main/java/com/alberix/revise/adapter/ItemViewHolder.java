/*
 * Holds references to the views of one list row: question and answer texts, a status image, a
 * solution button, the row view and its root layout.
 */
package com.alberix.revise.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemViewHolder {

	public RelativeLayout rootLayout;
	Button solutionButton;
	public TextView correctAnswerText;
	public ImageView statusImage;
	View rowView;
	TextView answerText;
	public TextView questionText;
}
