/*
 * Caches the five views of one summary row so that a recycled row can be rebound through its tag
 * without searching the layout again.
 */
package com.alberix.revise.adapter;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SummaryViewHolder {

    public ImageView attemptIcon;
    public TextView indexText;
    public WebView questionView;
    public RelativeLayout rowLayout;
    public TextView marksText;
}
