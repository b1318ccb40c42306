/*
 * Adapts a list of DrawerItem objects to a list view. getCount and getItem read the list directly,
 * and getView fills one row layout with the icon and name of the item at each position.
 */
package com.privovan.revise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctet.revise.R;

import java.util.ArrayList;

public final class DrawerItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is a raw list, and getView casts every element to DrawerItem, so an element of any
     * other type fails with ClassCastException.
     */
    private ArrayList items;
    public DrawerItemAdapter(final Context context, final ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(final int position) {
        return this.items.get(position);
    }

    public final long getItemId(final int position) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        // A recycled row is reused as it is and only its icon and text are overwritten. A new row
        // is inflated with no parent.
        if (view == null) {
            view = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.drawer_list_item, null);
        }
        final ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        final TextView textView = (TextView) view.findViewById(R.id.title);
        imageView.setImageResource(((DrawerItem) this.items.get(position)).getIconRes());
        textView.setText(((DrawerItem) this.items.get(position)).getName());
        return view;
    }
}
