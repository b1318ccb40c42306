package com.privovan.revise;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one page (extras "title" and "url"): the terms page from the server or an about page
 * saved on the device (file://).
 */
public class ReviseWiseWebView extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		webView = new WebView(this);
		webView.getSettings().setAllowFileAccess(true);
		// Links open inside this screen.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
