/*
 * Caches the views of one subject row so SubjectListAdapter looks them up only at inflation.
 */
package com.alberix.revise.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SubjectRowHolder {
    public TextView title;
    ImageView pauseIcon;
    ImageView attemptIcon;
    TextView obtainedMarks;
    TextView maximumMarks;
    RelativeLayout scoreLayout;
}
