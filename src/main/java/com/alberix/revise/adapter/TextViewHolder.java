/*
 * Holds the single index TextView of one list row for reuse.
 */
package com.alberix.revise.adapter;

import android.widget.TextView;

public final class TextViewHolder {

	public TextView indexText;
}
