/*
 * Applies a coupon code to the selected cart items and refreshes the payment summary. In the
 * background, applyCoupon rebuilds productIdList and a pre-discount total from the selected items'
 * actual prices and sends the ids and couponText to RemoteApi.applyCoupon. When the TestRecord
 * subject is "0", it sets new prices from the response and derives the discount and the new total.
 * onPostExecute then writes the total, a factor-based tax, a rounded net total and the discount to
 * the screen's text views, using the progressDialog and preferences shared with RWBookPayment.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ctet.revise.R;
import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.model.ScoreRecord;
import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.AppConfig;

import java.util.ArrayList;

final class CouponCheckTask extends AsyncTask {
    final RWBookPayment payment;

    private CouponCheckTask(RWBookPayment bookPayment) {
        this.payment = bookPayment;
    }

    CouponCheckTask(RWBookPayment bookPayment, byte b) {
        this(bookPayment);
    }

    /**
     * Returns "Splash ok" when the TestRecord subject is "0" and "Splash not ok" otherwise.
     */
    private String applyCoupon() {
        this.payment.productIdList = new ArrayList<>();
        this.payment.total = 0.0d;
        // Example: selected items with actual prices 200.0 and 150.0 give a total of 350.0, and
        // both of their book ids are added.
        for (int i = 0; i < this.payment.cartItems.size(); i++) {
            if (((CartItem) this.payment.cartItems.get(i)).getSelected().equalsIgnoreCase("yes")) {
                RWBookPayment rWBookPayment = this.payment;
                rWBookPayment.total = rWBookPayment.total + ((CartItem) this.payment.cartItems.get(i)).getActualPrice();
                this.payment.productIdList.add(Integer.valueOf(((CartItem) this.payment.cartItems.get(i)).getBookId()));
            }
        }
        ArrayList<ScoreRecord> applyCoupon = RemoteApi.applyCoupon(this.payment.productIdList, this.payment.couponText, this.payment);
        // The singleton is stored so onPostExecute can show its topic in either branch.
        this.payment.paymentHelper = TestRecord.getInstance();
        if (this.payment.paymentHelper.getSubject().equalsIgnoreCase("0")) {
            this.payment.discount = 0.0d;
            double d = 0.0d;
            for (int i3 = 0; i3 < applyCoupon.size(); i3++) {
                // Each returned ScoreRecord's getCorrectCount is treated as a discounted price and
                // summed into d.
                d += (double) applyCoupon.get(i3).getCorrectCount();
                ((CartItem) this.payment.cartItems.get(i3)).setPrice(applyCoupon.get(i3).getCorrectCount());
            }
            // If the returned values sum to 300.0, the discount is 350.0 - 300.0 = 50.0 and the
            // total becomes 300.0.
            this.payment.discount = this.payment.total - d;
            this.payment.total = d;
            try {
                this.payment.preferences.getString("userEmail", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Splash ok";
        }
        return "Splash not ok";
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return applyCoupon();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        super.onPostExecute(str);
        this.payment.progressDialog.dismiss();
        if (str.equalsIgnoreCase("Splash ok")) {
            Toast.makeText(this.payment, this.payment.paymentHelper.getTopic(), 0).show();
            this.payment.totalPaymentText.setText(this.payment.total + "");
            // d, the total times AppConfig.scoreFactor, is the amount shown as service tax.
            double d = this.payment.total * AppConfig.scoreFactor;
            String valueOf = String.valueOf(d);
            // Cuts the decimal string to one digit after the point without rounding, so "18.456"
            // becomes "18.4".
            String substring = valueOf.substring(0, valueOf.indexOf(".") + 2);
            this.payment.serviceTaxText.setText(substring);
            // The net total is total plus tax rounded up, then cut to one decimal: 300.0 + 18.456
            // = 318.456, which becomes 319.0 and is shown as "319.0".
            String valueOf2 = String.valueOf(Math.ceil(this.payment.total + d));
            this.payment.netTotalText.setText(valueOf2.substring(0, valueOf2.indexOf(".") + 2));
            this.payment.discountText.setText(String.valueOf(this.payment.discount));
        } else if (str.equalsIgnoreCase("Splash not ok")) {
            Toast.makeText(this.payment, this.payment.paymentHelper.getTopic(), 0).show();
        } else if (str.equalsIgnoreCase("fail")) {
            System.out.println("fail");
            Toast.makeText(this.payment, this.payment.getString(R.string.internet_error), 0).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // commit writes the flag synchronously before the dialog is shown.
        this.payment.preferencesEditor.putBoolean("restore", true);
        this.payment.preferencesEditor.commit();
        this.payment.progressDialog = new ProgressDialog(this.payment);
        this.payment.progressDialog.setMessage("Checking validity of Coupon Code on book store..");
        this.payment.progressDialog.show();
    }
}
