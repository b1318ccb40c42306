/*
 * Shows one row per test with its title and a percentage, taken from two parallel lists at the
 * same position (constructor parameters startDate and coId become titles and percentages).
 * getCount follows titles only, so percentages needs at least as many entries. Rows use the
 * last_attempt_list_item layout with the maximum-marks and badge views hidden, leaving the name
 * and a centered percentage.
 */
package com.alberix.revise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctet.revise.R;
import com.privovan.revise.ReviseWiseApplication;

import java.util.ArrayList;

public final class ResultListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ReviseWiseApplication app = null;
	Activity activity = null;
	private SharedPreferences.Editor edt = null;
	private ArrayList titles = null;
	ArrayList percentages = null;

	public ResultListAdapter(Activity activit, ArrayList startDate,
			ArrayList coId) {

		inflater = (LayoutInflater) activit
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (ReviseWiseApplication) activit.getApplication();
		titles = startDate;
		percentages = coId;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activit.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
	}

	public  int getCount() {

		return titles.size();
	}

	public  Object getItem(int position) {
		return position;
	}

	public  long getItemId(int position) {
		return position;
	}

	public  View getView(int position, View convertView, ViewGroup parent) {
		ResultRowHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.last_attempt_list_item,
					null);

			holder = new ResultRowHolder();
			holder.obtainedMarksView = (TextView) convertView
					.findViewById(R.id.obtainedMarksInLatTest);
			holder.maximumMarksView = (TextView) convertView
					.findViewById(R.id.maximumMarks);
			holder.testNameView = (TextView) convertView
					.findViewById(R.id.testName);
			holder.scoreBadgeView = (ImageView) convertView
					.findViewById(R.id.scoreBAck);
			convertView.setTag(holder);

		} else {

			holder = (ResultRowHolder) convertView.getTag();
		}

		// ScoreListAdapter also inflates this layout and fills maximumMarksView. Here both that
		// view and the badge are set GONE on every bind, so they take no space even in a recycled
		// row.
		holder.maximumMarksView.setVisibility(View.GONE);
		holder.scoreBadgeView.setVisibility(View.GONE);
		// Elements of titles must be CharSequence for this cast.
		holder.testNameView.setText((CharSequence) titles.get(position));
		// The percentage is built by string concatenation, so any element type works; 72.5 shows
		// as "72.5 %".
		String percentage = String
				.valueOf(percentages.get(position) + " %");
		holder.obtainedMarksView.setText(percentage);
		holder.obtainedMarksView.setGravity(Gravity.CENTER);

		return convertView;
	}

}
