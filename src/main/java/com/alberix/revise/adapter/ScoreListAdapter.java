/*
 * Lists Metric entries, one per row, showing the name, the average shortened for display, and the
 * count in the maximum-marks column of the last_attempt_list_item layout. The average text is
 * trimmed only when it is longer than five characters.
 */
package com.alberix.revise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alberix.revise.model.Metric;
import com.ctet.revise.R;
import com.privovan.revise.ReviseWiseApplication;

import java.util.ArrayList;

public final class ScoreListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ReviseWiseApplication app = null;
	Activity activity = null;
	private SharedPreferences.Editor edt = null;
	private ArrayList scores = null;

	public ScoreListAdapter(Activity activit, ArrayList maxScore) {

		inflater = (LayoutInflater) activit
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (ReviseWiseApplication) activit.getApplication();
		scores = maxScore;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activit.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
	}

	public  int getCount() {

		return scores.size();
	}

	public  Object getItem(int position) {
		return position;
	}

	public  long getItemId(int position) {
		return position;
	}

	public  View getView(int position, View convertView, ViewGroup parent) {
		ScoreRowHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.last_attempt_list_item,
					null);

			holder = new ScoreRowHolder();
			holder.obtainedMarksView = (TextView) convertView
					.findViewById(R.id.obtainedMarksInLatTest);
			holder.maximumMarksView = (TextView) convertView
					.findViewById(R.id.maximumMarks);
			holder.testNameView = (TextView) convertView
					.findViewById(R.id.testName);
			convertView.setTag(holder);

		} else {

			holder = (ScoreRowHolder) convertView.getTag();
		}

		holder.testNameView.setText(((Metric) scores.get(position)).getName());
		
		String avg=String.valueOf(((Metric) scores.get(position)).getAverage());
		
		// Any exponent from "E" onward is split off, the mantissa is cut to two digits after the
		// dot (Math.min guards short mantissas), and the exponent is put back. For example,
		// "66.66666666666667" becomes "66.66", and "1.2345678E-5" becomes "1.23E-5".
		if(String.valueOf(avg).length()>5){
			
			int expAt=avg.indexOf("E");
			String exponent=expAt>=0 ? avg.substring(expAt) : "";
			String mantissa=expAt>=0 ? avg.substring(0, expAt) : avg;
			avg=mantissa.substring(0 ,Math.min(mantissa.length(), mantissa.indexOf(".")+3))+exponent;	
		}
		holder.obtainedMarksView.setText(avg);
		
		// The count is turned into a String because passing an int to setText would be read as a
		// string resource id.
		holder.maximumMarksView.setText(String.valueOf(((Metric) scores.get(position)).getCount()));
		
		return convertView;
	}

}
