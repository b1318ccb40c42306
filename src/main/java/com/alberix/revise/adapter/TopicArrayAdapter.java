/*
 * Shows each entry of items as the header line of the multiline_list_item layout, inflating a new
 * row on every getView call rather than reusing convertView.
 */
package com.alberix.revise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ctet.revise.R;

import java.util.ArrayList;

public final class TopicArrayAdapter extends ArrayAdapter {
 
 private final Context context;
 private final ArrayList items;
 
 public TopicArrayAdapter(Context context, ArrayList items) {
  // The resource id -1 is passed because getView is overridden and never uses the superclass's
  // layout.
  super(context, -1, items);
  this.context = context;
  this.items=items;
 }
 
 @Override
 public  View getView(int position, View convertView, ViewGroup parent) {
  LayoutInflater inflater = (LayoutInflater) context
    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  View rowView = inflater.inflate(R.layout.multiline_list_item, parent, false);
  TextView header=(TextView) rowView
    .findViewById(R.id.headerTextView);
  // Elements of items must be CharSequence for this cast.
  header.setText((CharSequence) items.get(position));
  return rowView;
 }
}
