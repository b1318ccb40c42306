/*
 * Caches the child views of one flagged-question row so FlagQuestionsAdapter can rebind a recycled
 * row without repeating findViewById.
 */
package com.alberix.revise.adapter;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FlagViewHolder {

	public TextView questionNumberView;
	public WebView questionWebView;
	public TextView yourAnswerView;
	public TextView correctAnswerView;
	public Button noteButton;
	public Button arrowButton;
	public Button clickButton;
	public RelativeLayout questionLayout;
}
