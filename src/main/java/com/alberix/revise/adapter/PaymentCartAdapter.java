/*
 * Shows the cart's CartItem rows (name, author, price, validity, with the thumbnail URL kept as
 * the image view's tag) and, on every row bind, puts the sum of all item prices into the external
 * totalView. It holds the screen's total, discount, payable and coupon text views, the list and
 * the search box so that RemoveBookListener, shared by every row's cancel button, can delete an
 * item and refresh those views through this adapter's package-visible fields.
 */
package com.alberix.revise.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.database.model.CartItem;
import com.ctet.revise.R;
import com.privovan.revise.ReviseWiseApplication;

import java.util.ArrayList;

public final class PaymentCartAdapter extends BaseAdapter {
	private PaymentRowHolder holder;
	private Activity activity = null;
	ArrayList cartItems = null;
	private LayoutInflater inflater = null;
	ReviseWiseApplication app = null;
	Typeface typeface = null;
	TextView totalView = null;
	TextView pointsView = null;
	TextView discountView = null;
	TextView payableView = null;
	TextView couponView = null;
	ListView listView;
	EditText searchBox;

	/**
	 * RemoveBookListener null-checks the text views and search box before writing to them, but
	 * getView uses totalTxt without a check, so totalTxt must not be null.
	 */
	public PaymentCartAdapter(Activity activit, ArrayList cartItem,
			ListView listVie, TextView totalTxt, TextView discountTxt,
			TextView payableTxt, TextView couponTxt, EditText searchBo) {

		activity = activit;
		cartItems = cartItem;
		listView = listVie;
		// createFromAsset throws if the asset is missing, so "DroidSans.ttf" must ship in the
		// assets folder.
		typeface = Typeface.createFromAsset(activity.getAssets(),
				"DroidSans.ttf");
		inflater = (LayoutInflater) activit
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (ReviseWiseApplication) activit.getApplication();
		totalView = totalTxt;
		discountView = discountTxt;
		payableView = payableTxt;
		couponView = couponTxt;
		searchBox = searchBo;
	}

	public  int getCount() {

		return cartItems.size();
	}

	public  Object getItem(int position) {
		// Returns the index, not the CartItem.
		return position;
	}

	public  long getItemId(int position) {
		return position;
	}

	public  View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.payment_row, null);

			holder = new PaymentRowHolder();
			holder.bookNameView = (TextView) convertView
					.findViewById(R.id.bookNameTxt);
			holder.bookImageView = (ImageView) convertView
					.findViewById(R.id.payBookImg);
			holder.authorNameView = (TextView) convertView
					.findViewById(R.id.authorNameTxt);

			holder.cancelButton = (Button) convertView
					.findViewById(R.id.cancelBookButton);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.priceTxt);
			holder.authorLabel = (TextView) convertView
					.findViewById(R.id.authorNameLbl);
			holder.priceLabel = (TextView) convertView
					.findViewById(R.id.priceLbl);
			holder.validityView = (TextView) convertView
					.findViewById(R.id.validitTxt);
			convertView.setTag(holder);

		} else {

			holder = (PaymentRowHolder) convertView.getTag();
		}

		// The typeface is applied again on every bind, so recycled rows always carry it.
		holder.bookNameView.setTypeface(typeface);
		holder.authorNameView.setTypeface(typeface);
		holder.priceView.setTypeface(typeface);
		holder.authorLabel.setTypeface(typeface);
		holder.priceLabel.setTypeface(typeface);
		holder.validityView.setTypeface(typeface);
		// The full total is recomputed on every row bind. For example, prices 100.0 and 250.5 give
		// 350.5, joined straight to the currency string with no space, unlike priceView.
		double TotalPrice = 0;

		for (int i = 0; i < cartItems.size(); i++) {

			TotalPrice = TotalPrice + ((CartItem) cartItems.get(i)).getPrice();
		}

		totalView.setVisibility(View.VISIBLE);
		totalView.setText(activity.getResources().getString(R.string.Rs)
				+ TotalPrice);

		holder.bookNameView.setText(((CartItem) cartItems.get(position)).getBookName());

		holder.authorNameView
				.setText(((CartItem) cartItems.get(position)).getAuthor());

		holder.priceView.setText(activity.getResources().getString(R.string.Rs)
				+ " " + ((CartItem) cartItems.get(position)).getPrice());
		// Only the URL is stored as a tag; no image is loaded in this class.
		holder.bookImageView.setTag(((CartItem) cartItems.get(position))
				.getCartThumbnailUrl());
		holder.validityView
				.setText(((CartItem) cartItems.get(position)).getValidityDate());

		// A single shared listener serves every row's cancel button.
		holder.cancelButton.setOnClickListener(removeClickListener);
		
		
		return convertView;

	}

	public  View.OnClickListener removeClickListener = new RemoveBookListener(
			this);
}
