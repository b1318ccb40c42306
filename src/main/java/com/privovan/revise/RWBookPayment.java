/*
 * Payment summary for the cart: it lists the visible cart entries, totals the selected ones and
 * shows the subtotal, tax, discount and net amount. The adapter receives the same text views and
 * the coupon field, and coupon and checkout taps go to CouponClickListener and
 * CartCheckoutListener. The whole onCreate body sits in one try block, so any failure is only
 * printed and leaves the screen partly built.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ctet.revise.R;
import com.alberix.revise.adapter.PaymentCartAdapter;
import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.model.TestRecord;
import com.alberix.revise.util.AppConfig;

import java.util.ArrayList;

public class RWBookPayment extends Activity{


	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor = null;


	TestRecord paymentHelper;
	ReviseWiseApplication app = null;

	double total = 0.0;
	ArrayList cartItems = null;
	ProgressDialog progressDialog = null;
	TextView totalPaymentText, serviceTaxText, netTotalText, discountText;
	EditText couponCodeEdit;
	String productIds = "", couponText = ""; 
	ArrayList productIdList = new ArrayList();
	double discount = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			
			app = (ReviseWiseApplication)getApplication();

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.payment);	
			

			preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
			preferencesEditor = preferences.edit();


			TextView testNametxt = (TextView)findViewById(R.id.testTitle);
			Typeface fontType = Typeface.createFromAsset(getAssets(),"DroidSans.ttf");
			testNametxt.setTypeface(fontType);
			testNametxt.setText("Payments");

			couponCodeEdit = (EditText)findViewById(R.id.couponCodeEditText);

			Button paymentGetway = (Button)findViewById(R.id.paymentButton);
			paymentGetway.setTypeface(fontType);


			Button couponCode = (Button)findViewById(R.id.couponCode);
			couponCode.setTypeface(fontType);

			totalPaymentText = (TextView)findViewById(R.id.totalPaymentTxt);
			totalPaymentText.setTypeface(fontType);

			serviceTaxText = (TextView)findViewById(R.id.serviceTaxAmount);
			serviceTaxText.setTypeface(fontType);

			netTotalText = (TextView)findViewById(R.id.netTotalAmount);
			netTotalText.setTypeface(fontType);

			discountText = (TextView)findViewById(R.id.discountAmount);
			discountText.setTypeface(fontType);

			ListView listView = (ListView) findViewById(R.id.cartList);

			cartItems = app.getBookmarkDao().getVisibleCarts();

			// Every entry's price is reset to its actual price before the adapter shows it or the
			// totals are summed.
			for(int i= 0;i< cartItems.size(); i++){

				((CartItem)cartItems.get(i)).setPrice(((CartItem)cartItems.get(i)).getActualPrice());

			}
			PaymentCartAdapter dataAdapter = new PaymentCartAdapter(
					RWBookPayment.this, cartItems,listView,totalPaymentText,serviceTaxText,netTotalText,discountText,couponCodeEdit);
			listView.setAdapter(dataAdapter);

			for(int i= 0;i< cartItems.size(); i++){


				// Only entries whose selected value equals "yes", ignoring case, count. Two such
				// books 12 and 15 give productIds "12,15," with a trailing comma, plus both ids in
				// productIdList.
				if( ((CartItem)cartItems.get(i)).getSelected().equalsIgnoreCase("yes")){
					total += ((CartItem)cartItems.get(i)).getPrice();
					productIds += ((CartItem)cartItems.get(i)).getBookId() +",";
					productIdList.add(((CartItem)cartItems.get(i)).getBookId());
				}
			}

			totalPaymentText.setText(""+total);

			double priceAfterServiceTax;
		 priceAfterServiceTax = AppConfig.scoreFactor*total;
			
			
			
			String priceAfterServ = String.valueOf(priceAfterServiceTax);
			// Keeps one digit after the point by cutting, not rounding, so 29.85 is shown as
			// "29.8".
			priceAfterServ = priceAfterServ.substring(0,priceAfterServ.indexOf(".")+2);
			serviceTaxText.setText(priceAfterServ);
			discountText.setText("0.0");
			// The availability task runs only when the screen is recreated from saved state and
			// the "restore" preference is true.
			if(savedInstanceState != null){ 
				if(preferences.getBoolean("restore", false)){
					new BookAvailabilityTask(this, (byte) 0).execute();
				}
			}

			String netTotal;

			// The net amount rounds tax plus subtotal up, so 29.85 + 199.0 gives "229.0".
			netTotal = String.valueOf(Math.ceil(priceAfterServiceTax+total));
			netTotal = netTotal.substring(0,netTotal.indexOf(".")+2);
			netTotalText.setText(netTotal);

			couponCode.setOnClickListener(new CouponClickListener(RWBookPayment.this));

			paymentGetway.setOnClickListener(new CartCheckoutListener(
					RWBookPayment.this));
		} catch (Exception e) {
			e.printStackTrace();
		}


	}



	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A dialog still showing after its activity is destroyed leaks its window, so it is
		// dismissed here.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		app = null;

	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("true", true);
	}


}
