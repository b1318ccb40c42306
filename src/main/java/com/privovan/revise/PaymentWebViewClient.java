/*
 * Keeps every link inside the payment WebView by loading each requested URL into the same view and
 * returning true to suppress the default handling.
 */
package com.privovan.revise;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PaymentWebViewClient extends WebViewClient {
    final PaymentWebView paymentActivity;

    PaymentWebViewClient(PaymentWebView activity) {
        super();
        this.paymentActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
