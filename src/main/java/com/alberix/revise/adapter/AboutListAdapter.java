/*
 * Serves a list view one text row per about entry. The count and each row's label are read
 * straight from the static AppConfig.aboutEntries list on every call, so the adapter keeps no copy
 * of the entries.
 */
package com.alberix.revise.adapter;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alberix.revise.model.UserProfile;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;
import com.privovan.revise.ReviseWiseApplication;

/**
 * Lists the names of the entries in the shared AppConfig.aboutEntries.
 */
public final class AboutListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private ReviseWiseApplication application = null;
    Activity activity = null;
    private SharedPreferences.Editor editor = null;

    public AboutListAdapter(Activity activity) {
        // Of the fields set here, getView uses only the inflater.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.application = (ReviseWiseApplication) activity.getApplication();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public final int getCount() {
        return AppConfig.aboutEntries.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position rather than the entry, so a click handler has to look the
        // entry up in AppConfig.aboutEntries by that index.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TextHolder holder;
        // A recycled row already carries its TextHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (view == null) {
            view = this.inflater.inflate(R.layout.about_list_item, null);
            holder = new TextHolder();
            holder.textView = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            holder = (TextHolder) view.getTag();
        }
        // The position is valid only while it is below AppConfig.aboutEntries.size(), the same
        // value getCount reported to the list.
        holder.textView.setText(AppConfig.aboutEntries.get(position).getName());
        return view;
    }
}
