/*
 * Shows the solution content given by the "pdfname" extra in a WebView that replaces the layout's
 * children. A path ending in html or htm is loaded as a local file, and text containing "<" is
 * rendered as markup.
 */
package com.privovan.revise;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ctet.revise.R;

public class ReviseWiseShowSolution extends Activity {
	
	private String pdfName;
	private LinearLayout contentLayout;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pdfName=null;
		contentLayout=null;
		webView=null;
		// A missing extra makes pdfName null, and the endsWith call then throws. The exception is
		// printed and the screen stays as inflated.
		try
		{
			pdfName=getIntent().getExtras().getString("pdfname");
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.showpdfalert);
			contentLayout=(LinearLayout)findViewById(R.id.linear);
			
			// A name ending in html or htm with no "<" is loaded as a file; text with "<" is markup.
			// A .pdf name leaves the layout as inflated.
			if(pdfName.endsWith(".pdf"))
			{
				// PDF files are not shown here
			}
			else if(!pdfName.contains("<")&&(pdfName.endsWith("html")||pdfName.endsWith("htm")))
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                       LinearLayout.LayoutParams.WRAP_CONTENT
	                     , LinearLayout.LayoutParams.WRAP_CONTENT);
	
				params.setMargins(10, 0, 10, 0);
				webView = new WebView(ReviseWiseShowSolution.this);
				webView.setLayoutParams(params);
				webView.loadUrl("file:///"+pdfName);
				contentLayout.removeAllViews();
				contentLayout.addView(webView);
			}
			else if(pdfName.contains("<"))
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                       LinearLayout.LayoutParams.WRAP_CONTENT
	                     , LinearLayout.LayoutParams.WRAP_CONTENT);
	
				params.setMargins(10, 0, 10, 0);
				webView = new WebView(ReviseWiseShowSolution.this);
				webView.setVerticalScrollBarEnabled(true);
				webView.setHorizontalScrollBarEnabled(true);
				webView.setLayoutParams(params);
				webView.getSettings().setUseWideViewPort(true);
				// A null base URL and the trimmed text render the markup directly. Wide viewport
				// mode is switched on just above, so the page's viewport meta tag is honoured.
				webView.loadDataWithBaseURL(null, pdfName.trim(), "text/html",  "utf-8",null);
				contentLayout.removeAllViews();
				contentLayout.addView(webView);
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
