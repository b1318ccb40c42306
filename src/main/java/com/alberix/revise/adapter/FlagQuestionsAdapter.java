/*
 * Lists the flagged questions of one section, each row showing the question number, the question
 * content in a WebView, the user's answer and the correct answer. The constructor fixes
 * storagePath as the section's folder inside the app-private directory, and getView uses it to
 * resolve question files or as the base URL for inline HTML. Rows keep a FlagViewHolder in the
 * view tag. The note button, the row and its arrow and click buttons share two listener objects,
 * NoteClickListener and PdfClickListener, which read this adapter's fields and find the question
 * through listView.getPositionForView.
 */
package com.alberix.revise.adapter;

import android.app.Activity;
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
import com.ctet.revise.R;

import java.io.File;
import java.util.ArrayList;

public final class FlagQuestionsAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	Context context;
	ListView listView=null;
	ArrayList questions=null;
	String sectionTitle=null;
	/**
	 * This field is overwritten on each getView call; the holder that belongs to a row is the one
	 * stored in that row's tag.
	 */
	FlagViewHolder holder;
	Activity activity=null;
	String storagePath;

	public FlagQuestionsAdapter(Activity activity,Context context,ArrayList questions,ListView listView,String sectionTitle) {
		this.context = context;
		this.questions = questions;
		this.listView = listView;
		this.sectionTitle=sectionTitle;
		this.activity=activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The section title becomes a subfolder name: for title T the path is the absolute
		// app-private directory followed by "/T".
		storagePath=context.getDir("mydir", Context.MODE_PRIVATE)
				.getAbsolutePath()
				+ "/"+sectionTitle;;

	}

	public  int getCount() {

		return questions.size();
	}

	public  Object getItem(int position) {
		// Returns the index itself, not the Question; the listeners read questions directly.
		return position;
	}

	public  long getItemId(int position) {
		return position;
	}

	public  View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.flag_questions_row, null);
			holder = new FlagViewHolder();

			holder.questionNumberView = (TextView) convertView
					.findViewById(R.id.f_index_after_TextView);
			holder.questionWebView = (WebView) convertView
					.findViewById(R.id.f_showQuestion_after_TextView);
			holder.yourAnswerView = (TextView) convertView
					.findViewById(R.id.f_yourAnsTextView);
			holder.correctAnswerView = (TextView) convertView
					.findViewById(R.id.f_correctAnsTextView);
			holder.noteButton = (Button) convertView
					.findViewById(R.id.f_showNote);
			holder.arrowButton=(Button) convertView
					.findViewById(R.id.arrow_image);
			holder.clickButton=(Button) convertView
					.findViewById(R.id.click);
			
			holder.questionLayout=(RelativeLayout)convertView
					.findViewById(R.id.f_reletive);
			convertView.setTag(holder);

		} else {
			holder = (FlagViewHolder) convertView.getTag();
		}

		// The note button is shown only when the flag marker equals "notepad", ignoring case.
		// INVISIBLE keeps its space, so rows with and without a note line up.
		if (((Question) questions.get(position)).getFlagMarker().equalsIgnoreCase(
				"notepad")) {
			holder.noteButton.setVisibility(View.VISIBLE);

		} else {
			holder.noteButton.setVisibility(View.INVISIBLE);
		}
		// These two strings only feed the existence checks printed to standard output; they do not
		// affect what the WebView loads.
		String pdfFileName="file:///"+((Question) questions.get(position)).getPdfFileName();
		String questionFileName="file:///"+storagePath
				+"/"+((Question) questions.get(position)).getQuestionFileName();
		File pdf = new File(pdfFileName);
		File questionFile=new File(questionFileName);
		System.out.println("pdfFileName "+pdf.exists());
		System.out.println("questionFileName "+questionFile.exists());

		// In custom sections a question whose file name ends in .html is loaded from the path held
		// in getPdfFileName, not from storagePath.
		if (sectionTitle.toLowerCase().contains("custom")) {
			if (((Question) questions.get(position)).getQuestionFileName().endsWith(".html")) {

				holder.questionWebView.loadUrl("file:///"
						+ ((Question) questions.get(position)).getPdfFileName());
			} else {
				// A name containing "</" is treated as inline HTML markup and rendered with
				// storagePath/ as base, so relative references resolve inside the section folder.
				// Any other value blanks the WebView, so a recycled row does not keep the previous
				// question.
				if (((Question) questions.get(position)).getQuestionFileName().contains("</")) {
					
					holder.questionWebView.loadDataWithBaseURL("file:///"+storagePath
							+"/", ((Question) questions.get(position))
							.getQuestionFileName().trim(), "text/html", "utf-8", null);
				} else {
					holder.questionWebView.loadUrl("about:blank");
				}
			}
		} else {

			// In other sections an .html name is resolved inside storagePath.
			if (((Question) questions.get(position)).getQuestionFileName().endsWith(".html")) {

				holder.questionWebView.loadUrl("file:///"
						+ storagePath
						+"/"+ ((Question) questions.get(position)).getQuestionFileName());
			} else {

				if (((Question) questions.get(position)).getQuestionFileName().contains("</")) {
					
					holder.questionWebView.loadDataWithBaseURL("file:///"+storagePath
							+"/", ((Question) questions.get(position))
							.getQuestionFileName().trim(), "text/html", "utf-8", null);
				} else {
					holder.questionWebView.loadUrl("about:blank");
				}
			}
		}

		// A fully transparent background lets the row's own background show behind the question.
		holder.questionWebView.setBackgroundColor(0x0);// transparent
		holder.yourAnswerView.setText(((Question) questions.get(position))
				.getUserAnswer());
		holder.correctAnswerView.setText(((Question) questions.get(position))
				.getAnswer());
		// Numbers shown are 1-based: position 0 shows "1".
		holder.questionNumberView.setText(""+(position + 1));
		// The listeners hold no position; they compute it from the clicked view at click time,
		// which is why they can be reattached to recycled rows.
		holder.noteButton.setOnClickListener(noteClickListener);
		holder.clickButton.setOnClickListener(pdfClickListener);
		convertView.setOnClickListener(pdfClickListener);
		holder.arrowButton.setOnClickListener(pdfClickListener);

		return convertView;
	}

	/**
	 * One shared instance serves every row's note button.
	 */
	public  View.OnClickListener noteClickListener=new NoteClickListener(this);
	
	public  View.OnClickListener pdfClickListener=new PdfClickListener(this);
	
	
}
