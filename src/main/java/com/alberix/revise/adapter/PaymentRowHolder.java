/*
 * Holds the looked-up child views of one cart row, stored in the row's tag by PaymentCartAdapter
 * so recycled rows are rebound without searching the view tree again.
 */
package com.alberix.revise.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class PaymentRowHolder {

	public TextView bookNameView;
	public ImageView bookImageView;
	public TextView authorNameView;
	public TextView priceView;
	public TextView authorLabel;
	public TextView priceLabel;
	public Button cancelButton;
	public TextView validityView;

}
