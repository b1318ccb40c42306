/*
 * Backs the result summary list with one row per entry in rowIds, binding each row to the
 * AnswerItem at the same index in items. A row shows the question in a WebView, the user's and
 * correct answers in the DroidSans typeface, and a tick, exclamation or cross image depending on
 * how the answers compare. The solution button is shown only when a usable solution name exists.
 * Row numbers come from the result DAO outside dark mode and from the list position in dark mode.
 * Rows are recycled through a SummaryHolder kept as the view tag, and all rows share one
 * SummarySolutionClickListener.
 */
package com.alberix.revise.adapter;

import android.content.Context;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.util.AppConfig;
import com.privovan.revise.ReviseWiseApplication;

import java.util.Vector;

public final class SummaryAdapter extends BaseAdapter {

	SummaryHolder currentHolder;
	private LayoutInflater inflater;
	ListView listView;
	ReviseWiseApplication app;
	/**
	 * Vector of AnswerItem; getView binds a row only when its size equals rowIds.length.
	 */
	Vector items;
	String[] rowIds;
	String[] correctAnswers;
	/**
	 * Indexed by row: an entry decides whether the solution button shows and is the value the
	 * click listener sends on.
	 */
	String[] solutionPdfs;
	String basePath;
	/**
	 * Loaded once per adapter from the app assets and applied to each row's texts, labels and
	 * button.
	 */
	Typeface typeface;
	String contentType;
	public android.view.View.OnClickListener solutionClickListener;
	/**
	 * An Activity, not a plain Context, because the constructor calls getApplication to reach the
	 * result DAO.
	 */
	Activity context;

	public SummaryAdapter(Activity context, String[] rowIds,
			String[] correctAnswers, ListView listView, String[] solutionPdfs,
			Vector items, String basePath, String contentType) {
		inflater = null;
		this.listView = null;
		app = null;
		this.items = null;
		this.rowIds = null;
		this.correctAnswers = null;
		this.solutionPdfs = null;
		this.basePath = null;
		typeface = null;
		this.contentType = "";
		solutionClickListener = new SummarySolutionClickListener(this);
		this.context = context;
		this.rowIds = rowIds;
		this.correctAnswers = correctAnswers;
		this.solutionPdfs = solutionPdfs;
		this.listView = listView;
		this.basePath = basePath;
		this.contentType = contentType;
		typeface = Typeface.createFromAsset(context.getAssets(),
				"DroidSans.ttf");
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast requires the activity's application to be a ReviseWiseApplication, otherwise a
		// ClassCastException is thrown here.
		app = (ReviseWiseApplication) context.getApplication();
		this.items = items;
		System.out.println("");
	}

	public final int getCount() {
		return rowIds.length;
	}

	public final Object getItem(int i) {
		return Integer.valueOf(i);
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	/**
	 * Inflates the row and looks up its children only when no recycled view is given, otherwise
	 * reuses the holder from the tag, then rebinds the content.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(
					com.ctet.revise.R.layout.summary_row_after, null);
			currentHolder = new SummaryHolder();
			currentHolder.indexText = (TextView) view
					.findViewById(com.ctet.revise.R.id.index_after_TextView);
			currentHolder.questionWebView = (WebView) view
					.findViewById(com.ctet.revise.R.id.showQuestion_after_TextView);
			currentHolder.yourAnswerText = (TextView) view
					.findViewById(com.ctet.revise.R.id.yourAnsTextView);
			currentHolder.correctAnswerText = (TextView) view
					.findViewById(com.ctet.revise.R.id.correctAnsTextView);
			currentHolder.yourAnswerLabel = (TextView) view
					.findViewById(com.ctet.revise.R.id.yourAnsLabel);
			currentHolder.correctAnswerLabel = (TextView) view
					.findViewById(com.ctet.revise.R.id.correctAnsLabel);
			currentHolder.solutionButton = (Button) view
					.findViewById(com.ctet.revise.R.id.showsolutions);
			currentHolder.rowLayout = (RelativeLayout) view
					.findViewById(com.ctet.revise.R.id.reletive);
			currentHolder.statusImage = (ImageView) view
					.findViewById(com.ctet.revise.R.id.checkImage);
			view.setTag(currentHolder);
		} else {
			currentHolder = (SummaryHolder) view.getTag();
		}
		// Set on each bind before any page loads, so pages that declare no charset are decoded as
		// UTF-8.
		currentHolder.questionWebView.getSettings().setDefaultTextEncodingName(
				"utf-8");
		// When the lengths differ nothing is rebound: a recycled row keeps its earlier content, a
		// new row stays as inflated, and only the click listener is set.
		if (items.size() == rowIds.length) {
			// Outside dark mode, content without "Custom" (case-sensitive here) resolves questions
			// against basePath. Dark mode or custom content uses each item's own file path. A name
			// ending in .html is loaded as a file, markup containing "</" is loaded inline, and
			// anything else clears the WebView, so a recycled row drops its earlier page.
			if (!AppConfig.isDarkMode && !contentType.contains("Custom")) {
				if (!((AnswerItem) items.get(i)).getQuestionFileName().endsWith(".html")) {
					if (((AnswerItem) items.get(i)).getQuestionFileName().contains("</")) {
						WebView webview = currentHolder.questionWebView;
						StringBuilder stringbuilder = (new StringBuilder())
								.append("file:///").append(basePath)
								.append("/");
						webview.loadDataWithBaseURL(stringbuilder.toString(),
								((AnswerItem) items.get(i)).getQuestionFileName().trim(),
								"text/html", "utf-8", null);
					} else {
						currentHolder.questionWebView.loadUrl("about:blank");
					}
				} else {
					WebView webview = currentHolder.questionWebView;
					StringBuilder stringbuilder = (new StringBuilder())
							.append("file:///").append(basePath).append("/");
					String s = ((AnswerItem) items.get(i)).getQuestionFileName();
					webview.loadUrl(stringbuilder.append(s).toString());
				}
			} else if (!((AnswerItem) items.get(i)).getQuestionFileName().endsWith(
					".html")) {
				if (((AnswerItem) items.get(i)).getQuestionFileName().contains("</")) {
					WebView webview = currentHolder.questionWebView;
					StringBuilder stringbuilder = (new StringBuilder())
							.append("file:///");
					String s = ((AnswerItem) items.get(i)).getPdfFileName();
					webview.loadDataWithBaseURL(stringbuilder.append(s)
							.append("/").toString(),
							((AnswerItem) items.get(i)).getQuestionFileName().trim(),
							"text/html", "utf-8", null);
				} else {
					currentHolder.questionWebView.loadUrl("about:blank");
				}
			} else {
				WebView webview = currentHolder.questionWebView;
				StringBuilder stringbuilder = (new StringBuilder())
						.append("file:///");
				String s = ((AnswerItem) items.get(i)).getPdfFileName();
				webview.loadUrl(stringbuilder.append(s).toString());
			}
			// Colour 0 is fully transparent ARGB, so the row background shows through the page.
			currentHolder.questionWebView.setBackgroundColor(0);
			currentHolder.indexText.setTypeface(typeface);
			currentHolder.yourAnswerText.setTypeface(typeface);
			currentHolder.correctAnswerText.setTypeface(typeface);
			currentHolder.solutionButton.setTypeface(typeface);
			currentHolder.yourAnswerLabel.setTypeface(typeface);
			currentHolder.correctAnswerLabel.setTypeface(typeface);
			// The button shows only for a non-empty name that does not contain the text null
			// anywhere, e.g. sol1.pdf shows it, while a null reference, an empty string, "null" or
			// any name containing null hides it.
			if (solutionPdfs[i] != null && solutionPdfs[i].length() > 0
					&& !solutionPdfs[i].equals("null")
					&& !solutionPdfs[i].contains("null")) {
				currentHolder.solutionButton.setVisibility(Button.VISIBLE);
			} else {
				currentHolder.solutionButton.setVisibility(Button.GONE);
			}
			currentHolder.yourAnswerText.setText(((AnswerItem) items
					.get(i)).getYourAnswer());
			currentHolder.correctAnswerText.setText(((AnswerItem) items
					.get(i)).getAnswer());
			// The serial number is looked up for every bound row but is displayed only outside
			// dark mode.
			int j = app.getResultDao().getSerialByQuestionId(
					((AnswerItem) items.get(i)).getQuestionId());
			// The match ignores case, so b against B shows the tick. The empty-answer test comes
			// after this one, so an empty answer against an empty correct answer also shows the
			// tick.
			if (((AnswerItem) items.get(i)).getYourAnswer().equalsIgnoreCase(
					((AnswerItem) items.get(i)).getAnswer())) {
				currentHolder.statusImage
						.setBackgroundResource(com.ctet.revise.R.drawable.tick);
				if (!AppConfig.isDarkMode) {
					currentHolder.indexText.setText(String.valueOf(j));
				} else {
					TextView textview = currentHolder.indexText;
					StringBuilder stringbuilder = new StringBuilder();
					textview.setText(stringbuilder.append(i + 1).toString());
				}
			} else if (((AnswerItem) items.get(i)).getYourAnswer()
					.equalsIgnoreCase("")) {
				currentHolder.statusImage
						.setBackgroundResource(com.ctet.revise.R.drawable.exclamation);
				if (!AppConfig.isDarkMode) {
					currentHolder.indexText.setText(String.valueOf(j));
				} else {
					TextView textview22 = currentHolder.indexText;
					StringBuilder stringbuilder22 = new StringBuilder();
					textview22.setText(stringbuilder22.append(i + 1)
							.toString());
				}
			} else if (!((AnswerItem) items.get(i)).getYourAnswer()
					.equalsIgnoreCase(
							((AnswerItem) items.get(i)).getAnswer())) {
				currentHolder.statusImage
						.setBackgroundResource(com.ctet.revise.R.drawable.cross);
				if (!AppConfig.isDarkMode) {
					currentHolder.indexText.setText(String.valueOf(j));
				} else {
					// Dark mode numbers rows from 1 by position, e.g. position 2 shows 3.
					currentHolder.indexText.setText(String.valueOf(i + 1));
				}
			}
		}
		// Set outside the length check, so rows left unbound still get the listener.
		currentHolder.solutionButton.setOnClickListener(solutionClickListener);
		return view;
	}
}
