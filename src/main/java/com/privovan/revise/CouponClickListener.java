/*
 * Copies the coupon field into the payment screen's shared couponText and starts a CouponCheckTask
 * when it is non-empty; an empty field only shows a toast.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

final class CouponClickListener implements View.OnClickListener {
    final RWBookPayment payment;

    CouponClickListener(RWBookPayment bookPayment) {
        super();
        this.payment = bookPayment;
    }

    @Override
    public final void onClick(View view) {
        this.payment.couponText = this.payment.couponCodeEdit.getText().toString();
        // Only the length is checked, so a lone space counts as input and starts the check.
        if(this.payment.couponText.length() > 0) {
            new CouponCheckTask(this.payment, ((byte)0)).execute(new Void[0]);
            return;
        }

        Toast.makeText(this.payment, "Please Enter a Coupon Code.", Toast.LENGTH_SHORT).show();
    }
}
