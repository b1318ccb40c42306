/*
 * Caches the child views of one flagged-question row, so FlagSummaryAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.alberix.revise.adapter;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FlagSummaryHolder {

	public TextView indexText;
	public TextView correctAnswerText;
	public Button solutionButton;
	public TextView yourAnswerText;
	public WebView questionWebView;
	public RelativeLayout rowLayout;
}
