/*
 * Supplies chapter rows to a list on CreateTestChaptersScreen. Each row shows one name from
 * chapterNames and a checkbox whose state is read from the screen's selected array at the same
 * index. Rows are inflated once and then reused through a ChapterRowHolder kept as the view tag.
 * Each bind attaches a new click listener for that position.
 */
package com.privovan.revise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ctet.revise.R;

final class ChapterListAdapter extends BaseAdapter {
	final CreateTestChaptersScreen screen;

	String[] chapterNames;
	private LayoutInflater inflater;

	public ChapterListAdapter(CreateTestChaptersScreen owner, String[] names) {
		super();
		chapterNames = null;

		screen=owner;

		inflater = (LayoutInflater)screen.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		chapterNames = names;
	}

	@Override
	public final int getCount() {
		return chapterNames.length;
	}

	@Override
	public final Object getItem(int position) {
		// Items are just their positions; the chapter name is not returned here.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return Long.valueOf(position).longValue();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChapterRowHolder holder;
		View row;
		// A null convertView means there is no recycled row, so one is inflated and its holder
		// cached in the tag; otherwise the cached holder is reused.
		if(convertView == null) {
			holder = new ChapterRowHolder(screen);
			row = inflater.inflate(R.layout.createtest_chaptoritem, null);
			holder.title = (TextView)row.findViewById(R.id.chaptorname);
			holder.checkBox = (CheckBox)row.findViewById(R.id.itemCheckBox);
			row.setTag(holder);
		}
		else {
			holder = (ChapterRowHolder)convertView.getTag();
			row = convertView;
		}

		// The ids and the listener are reset on every bind because a recycled row may have shown
		// another position before.
		holder.checkBox.setId(position);
		holder.title.setId(position);
		holder.title.setText(chapterNames[position]);
		holder.checkBox.setOnClickListener(new OptionCheckBoxClickListener(this, position));
		// The selected array must be at least as long as chapterNames, or this line throws for the
		// later rows.
		holder.checkBox.setChecked(screen.selected[position]);
		holder.count = position;
		return row;
	}
}
