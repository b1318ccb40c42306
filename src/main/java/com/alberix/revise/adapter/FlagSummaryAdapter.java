/*
 * Backs a list of flagged questions with one row per entry in rowIds. Each row shows the question
 * in a WebView, the user's answer and the correct answer from the Question at the same index in
 * items, and a solution button. Rows are recycled through a FlagSummaryHolder kept as the view
 * tag, and every row shares one FlagSolutionClickListener.
 */
package com.alberix.revise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alberix.revise.database.model.Question;

import java.util.ArrayList;

public final class FlagSummaryAdapter extends BaseAdapter {

	/**
	 * Holder of the row most recently bound; each getView call overwrites it, so it only describes
	 * the row being bound during that call.
	 */
	FlagSummaryHolder currentHolder;
	private LayoutInflater inflater;
	ListView listView;
	ArrayList items;
	/**
	 * getCount reads only its length, so items needs at least that many entries or getView throws
	 * IndexOutOfBoundsException.
	 */
	String[] rowIds;
	String[] yourAnswers;
	String[] solutionPdfs;
	String basePath;
	String contentType;
	/**
	 * One instance serves every row, because the listener works out the row from the clicked view
	 * rather than storing a position.
	 */
	public View.OnClickListener solutionClickListener;
	Context context;

	public FlagSummaryAdapter(Context context, String[] rowIds,
			String[] yourAnswers, ListView listView, String[] solutionPdfs,
			ArrayList items, String basePath, String contentType) {
		inflater = null;
		this.listView = null;
		this.items = null;
		this.rowIds = null;
		this.yourAnswers = null;
		this.solutionPdfs = null;
		this.basePath = null;
		this.contentType = "";
		// The listener reads listView and solutionPdfs only when clicked, so creating it before
		// those fields are assigned does not change what it sees.
		solutionClickListener = new FlagSolutionClickListener(this);
		this.context = context;
		this.rowIds = rowIds;
		this.yourAnswers = yourAnswers;
		this.solutionPdfs = solutionPdfs;
		this.listView = listView;
		this.basePath = basePath;
		this.items = items;
		this.contentType = contentType;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final int getCount() {
		return rowIds.length;
	}

	/**
	 * Returns the boxed position; rows read their data by index into items, not through this
	 * value.
	 */
	public final Object getItem(int i) {
		return Integer.valueOf(i);
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	/**
	 * Inflates the row and looks up its children only when no recycled view is given, otherwise
	 * reuses the holder from the tag. All row content is set again on every call, so a recycled
	 * row never shows data from its earlier position.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(
					com.ctet.revise.R.layout.summary_row_after_flag, null);
			currentHolder = new FlagSummaryHolder();
			currentHolder.indexText = (TextView) view
					.findViewById(com.ctet.revise.R.id.index_after_TextView);
			currentHolder.questionWebView = (WebView) view
					.findViewById(com.ctet.revise.R.id.showQuestion_after_TextView);
			currentHolder.yourAnswerText = (TextView) view
					.findViewById(com.ctet.revise.R.id.yourAnsTextView);
			currentHolder.correctAnswerText = (TextView) view
					.findViewById(com.ctet.revise.R.id.correctAnsTextView);
			currentHolder.solutionButton = (Button) view
					.findViewById(com.ctet.revise.R.id.showsolutions);
			currentHolder.rowLayout = (RelativeLayout) view
					.findViewById(com.ctet.revise.R.id.relativeBackground);
			view.setTag(currentHolder);
		} else {
			currentHolder = (FlagSummaryHolder) view.getTag();
		}
		// Custom content (case-insensitive match) loads .html questions from the question's own
		// file path. Other content loads them from under basePath. Inline markup containing "</"
		// loads with basePath as base URL, so relative resources resolve. Text with neither form
		// clears the WebView, so a recycled row drops its earlier page.
		if (contentType.toLowerCase().contains("custom")) {
			if (!((Question) items.get(i)).getQuestionFileName().endsWith(".html")) {
				if (((Question) items.get(i)).getQuestionFileName().contains("</")) {
					WebView webview = currentHolder.questionWebView;
					StringBuilder stringbuilder = (new StringBuilder())
							.append("file:///").append(basePath).append("/");
					webview.loadDataWithBaseURL(stringbuilder.toString(),
							((Question) items.get(i)).getQuestionFileName().trim(),
							"text/html", "utf-8", null);
				} else {
					currentHolder.questionWebView.loadUrl("about:blank");
				}
			} else {
				WebView webview = currentHolder.questionWebView;
				StringBuilder stringbuilder = (new StringBuilder()).append("file:///");
				String s = ((Question) items.get(i)).getPdfFileName();
				webview.loadUrl(stringbuilder.append(s).toString());
			}
		} else if (!((Question) items.get(i)).getQuestionFileName().endsWith(".html")) {
			if (((Question) items.get(i)).getQuestionFileName().contains("</")) {
				WebView webview = currentHolder.questionWebView;
				StringBuilder stringbuilder = (new StringBuilder())
						.append("file:///").append(basePath).append("/");
				webview.loadDataWithBaseURL(stringbuilder.toString(),
						((Question) items.get(i)).getQuestionFileName().trim(),
						"text/html", "utf-8", null);
			} else {
				currentHolder.questionWebView.loadUrl("about:blank");
			}
		} else {
			WebView webview = currentHolder.questionWebView;
			StringBuilder stringbuilder = (new StringBuilder()).append("file:///")
					.append(basePath).append("/");
			String s = ((Question) items.get(i)).getQuestionFileName();
			webview.loadUrl(stringbuilder.append(s).toString());
		}
		// Colour 0 is fully transparent ARGB, so the row background shows through the page.
		currentHolder.questionWebView.setBackgroundColor(0);
		currentHolder.yourAnswerText.setText(((Question) items.get(i)).getUserAnswer());
		currentHolder.correctAnswerText.setText(((Question) items.get(i))
				.getAnswer());
		// Shows the 1-based position with a dot, e.g. position 0 shows 1.
		currentHolder.indexText.setText((new StringBuilder()).append(i + 1)
				.append(".").toString());
		// Attached again on every bind, so newly inflated rows also get the shared listener.
		currentHolder.solutionButton.setOnClickListener(solutionClickListener);
		return view;
	}
}
