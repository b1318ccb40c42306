/*
 * Handles the checkout button. With network and a non-empty cart, it sums the prices of the
 * selected items into payment.total, reloads the cart from the bookmark DAO and starts
 * BookAvailabilityTask; otherwise it shows a toast.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

import com.ctet.revise.R;
import com.alberix.revise.util.CommonUtils;
import com.alberix.revise.database.model.CartItem;

final class CartCheckoutListener implements View.OnClickListener {
    final RWBookPayment payment;

    CartCheckoutListener(RWBookPayment bookPayment) {
        this.payment = bookPayment;
    }

    @Override
    public final void onClick(View v) {
        if (CommonUtils.isNetworkAvailable(this.payment)) {
            if (!this.payment.cartItems.isEmpty()) {
                // The total is reset before summing, and only items whose selected flag is "yes"
                // in any case count, e.g. 120.0 selected plus 80.0 unselected gives 120.0.
                this.payment.total = 0.0d;
                for (int i = 0; i < this.payment.cartItems.size(); i++) {
                    if (((CartItem) this.payment.cartItems.get(i)).getSelected().equalsIgnoreCase("yes")) {
                        this.payment.total += ((CartItem) this.payment.cartItems.get(i)).getPrice();
                    }
                }
                // The total above comes from the list as it stood before this reload.
                this.payment.cartItems = this.payment.app.getBookmarkDao().getAllCarts();
                new BookAvailabilityTask(this.payment, (byte) 0).execute(new Void[0]);
                return;
            }
            // 0 here is Toast.LENGTH_SHORT, and the 1 below is Toast.LENGTH_LONG.
            Toast.makeText(this.payment, "Cart is empty", 0).show();
            return;
        }
        Toast.makeText(this.payment, this.payment.getString(R.string.internet_error), 1).show();
    }
}
