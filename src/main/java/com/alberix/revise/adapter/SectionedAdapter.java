/*
 * Joins several child adapters into one list, placing a header row before each section's items in
 * the insertion order kept by the LinkedHashMap. Every lookup walks the sections, counting each as
 * one header plus its adapter's count, and subtracts that size until the position falls inside a
 * section. View type 0 is kept for headers, which headerAdapter draws, and child types are offset
 * so each adapter gets its own range.
 */
package com.alberix.revise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.ctet.revise.R;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SectionedAdapter extends BaseAdapter {

	  public final Map sections = new LinkedHashMap();

	  public final ArrayAdapter headerAdapter;

	  public SectionedAdapter(Context context) {
	    headerAdapter = new ArrayAdapter(context, R.layout.list_header);

	  }

	  /**
	   * Headers are added in the same order as the map keys, so section index n in getView matches
	   * header n in headerAdapter.
	   */
	  public void addSection(String section, Adapter adapter) {
	    headerAdapter.add(section);
	    sections.put(section, adapter);
	  }

	  @Override
	  public  Object getItem(int position) {
	    // With section A of 2 items then B of 3, position 0 gives "A", 1 and 2 give A's items 0
	    // and 1, 3 gives "B", and 4 to 6 give B's items. Any position past the end returns null.
	    for (Object section : sections.keySet()) {
	      Adapter adapter = (Adapter) sections.get(section);
	      int size = adapter.getCount() + 1;


	      if (position == 0)
	        return section;
	      if (position < size)
	        return adapter.getItem(position - 1);


	      position -= size;
	    }
	    return null;
	  }

	  @Override
	  public  int getCount() {

	    int total = 0;
	    for (Adapter adapter : (Collection<Adapter>) sections.values())
	      total += adapter.getCount() + 1;
	    return total;
	  }

	  @Override
	  public  int getViewTypeCount() {

	    // One type is counted for headers, plus every child adapter's own type count.
	    int total = 1;
	    for (Adapter adapter : (Collection<Adapter>) sections.values())
	      total += adapter.getViewTypeCount();
	    return total;
	  }

	  @Override
	  public  int getItemViewType(int position) {

	    // If A has 1 type and B has 2, headers get 0, A's items get 1, and B's items get 2 plus
	    // B's own type.
	    int type = 1;
	    for (Object section : sections.keySet()) {
	      Adapter adapter = (Adapter) sections.get(section);
	      int size = adapter.getCount() + 1;

	      if (position == 0)
	        return 0;
	      if (position < size)
	        return type + adapter.getItemViewType(position - 1);

	      position -= size;
	      type += adapter.getViewTypeCount();
	    }
	    return -1;
	  }

	  @Override
	  public boolean isEnabled(int position) {
	    // Header rows report type 0 and so cannot be clicked.
	    return (getItemViewType(position) != 0);
	  }

	  @Override
	  public  long getItemId(int position) {
	    return position;
	  }

	  @Override
	  public  View getView(int position, View convertView, ViewGroup parent) {

	    int sectionnum = 0;
	    for (Object section : sections.keySet()) {
	      Adapter adapter = (Adapter) sections.get(section);
	      int size = adapter.getCount() + 1;

	      if (position == 0)
	        return headerAdapter.getView(sectionnum, convertView, parent);
	      if (position < size)
	        return adapter.getView(position - 1, convertView, parent);

	      position -= size;
	      sectionnum++;
	    }
	    return null;
	  }
	}
