/*
 * Opens the payment page in a WebView for the products chosen earlier. Totals and product ids come
 * from intent extras, the user id from the "revisewise" preferences and the version from the
 * package info. All of them go into one query-string URL under RemoteApi.baseUrl.
 * PaymentChromeClient, PaymentWebViewClient and the PaymentJsInterface object registered as
 * HTMLOUT handle page progress, navigation and JavaScript callbacks.
 */
package com.privovan.revise;

import android.content.Context;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ctet.revise.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.AppConfig;

import java.util.ArrayList;

public class PaymentWebView extends Activity{

	WebView webView = null;
	ArrayList<CartItem> cartItems = null;
	ProgressDialog progressDialog = null;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor = null;
	
	double total = 0.0;
	int[] productIds = null;
	ReviseWiseApplication app = null;

	WebSettings webSettings;

	String payload;

	int classPosition;
	
	Tracker tracker;
	
	String appVersion;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.paymentweb);

		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				Window.PROGRESS_VISIBILITY_ON);

		webView = (WebView) findViewById(R.id.webviewyoutube);

		webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
	
		app = (ReviseWiseApplication)getApplication();
		cartItems = app.getBookmarkDao().getAllCarts();
		
		
		preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
		classPosition = preferences.getInt("class_position", 6);
		preferencesEditor = preferences.edit();
		String uuid = preferences.getString("uuid", "");
		total = getIntent().getExtras().getDouble("total");
        productIds = getIntent().getExtras().getIntArray("productIDs");

        // The tax is scoreFactor times the pre-tax total, and total then includes it. For example,
        // with a factor of 0.15 and a total of 200, the tax is 30 and the total becomes 230.
        double priceAfterServiceTax = AppConfig.scoreFactor*total;

        total += priceAfterServiceTax;

        String productsName = "";
        // Joins the ids with commas, so {3,7} gives "3,7"; the productIDs extra must be non-null.
        for (int i=0; i < productIds.length; i++){
        	if (i == 0)
        		productsName =  String.valueOf(productIds[i]);
        	else productsName = productsName + "," +String.valueOf(productIds[i]);
        }
		
		String versionName;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "";
		}

		
		tracker = app.getTracker();
		tracker.a("Payment Screen");
		tracker.a(new HitBuilders.ScreenViewBuilder().a());
		
		
		// Only the amount is rounded up, for example 230.4 becomes 231.0; the serviceTax parameter
		// is sent unrounded.
		total = Math.ceil(total);
		
		String url = RemoteApi.baseUrl + "rw/ws/payment/modev2?applicationUserName="+uuid+"&amount="+total+"&serviceTax="+priceAfterServiceTax+"&productIds="+productsName+"&deviceType=android&appVersion="+versionName;
		
		
		
		webView.loadUrl(url);
		webView.requestFocus();
		
		webView.setWebChromeClient(new PaymentChromeClient(this));


		// Exposes the page callbacks to JavaScript as "HTMLOUT"
		webView.addJavascriptInterface(new PaymentJsInterface(this, this, this) , "HTMLOUT");
		webView.setWebViewClient(new PaymentWebViewClient(this));


	}
}
