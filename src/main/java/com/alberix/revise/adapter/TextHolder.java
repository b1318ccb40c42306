/*
 * Caches a row's TextView so AboutListAdapter finds it only once.
 */
package com.alberix.revise.adapter;

import android.widget.TextView;

public final class TextHolder {
    public TextView textView;
}
