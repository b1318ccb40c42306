/*
 * OK handler of the payment success alert. It starts a PaymentPurchaseTask for the owner's web
 * view with no arguments, then closes the alert.
 */
package com.privovan.revise;

import android.content.DialogInterface;

final class PaymentOkClickListener implements android.content.DialogInterface.OnClickListener {
    final PaymentJsInterface owner;
    PaymentOkClickListener(final PaymentJsInterface owner) {
        this.owner = owner;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        new PaymentPurchaseTask(this.owner.webView).execute(new Void[0]);
        dialog.dismiss();
    }
}
