/*
 * Caches the child views of one summary row, including both answer labels and the status image, so
 * SummaryAdapter can rebind a recycled row without looking them up again.
 */
package com.alberix.revise.adapter;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SummaryHolder {

	public TextView indexText;
	public TextView correctAnswerText;
	public ImageView statusImage;
	public TextView yourAnswerText;
	public WebView questionWebView;
	public RelativeLayout rowLayout;
	public TextView correctAnswerLabel;
	public TextView yourAnswerLabel;
	public Button solutionButton;
}
