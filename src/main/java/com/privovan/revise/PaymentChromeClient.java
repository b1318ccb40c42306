package com.privovan.revise;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the payment page's load progress in the window progress bar the screen requested.
 */
final class PaymentChromeClient extends WebChromeClient {
    final PaymentWebView paymentActivity;

    PaymentChromeClient(PaymentWebView activity) {
        this.paymentActivity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // the window progress bar runs from 0 to 10000
        paymentActivity.setProgress(progress * 100);
    }
}
