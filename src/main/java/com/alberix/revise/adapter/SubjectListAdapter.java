/*
 * Shows a string array as rows in one of four layouts chosen by viewType. Type 1, set by the short
 * constructor, uses a section button styled with the asset font. Types 2, 3 and 4 use a subject
 * row with pause and attempt icons and a score area. Type 2 reads each row's status from the
 * statuses array, type 3 asks the application's user DAO for it by title and subjectId on each
 * bind, and type 4 shows the title alone. The holder field is reassigned by every getView call.
 * Any other viewType returns the given view untouched.
 */
package com.alberix.revise.adapter;

import android.content.Context;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctet.revise.R;
import com.privovan.revise.ReviseWiseApplication;

public final class SubjectListAdapter extends BaseAdapter {
    private Activity activity = null;
    private LayoutInflater inflater = null;
    private String[] items = null;
    private String[] statuses = null;
    Typeface typeface = null;
    /**
     * Stays -1 only if no constructor sets it; values 1 to 4 select a layout in getView.
     */
    int viewType = -1;
    /**
     * A single marks pair is shown on every attempted row, not one per row.
     */
    int maximumMarks = 0;
    double obtainedMarks = 0.0d;
    /**
     * Reassigned at the start of each bind, either to a fresh holder or to the recycled view's
     * tag, so it holds the row being built.
     */
    private SubjectRowHolder holder;
    /**
     * Read only by the viewType 3 lookup.
     */
    int subjectId;
    /**
     * Set only by the long constructor and needed by viewType 3; the short constructor leaves it
     * null.
     */
    ReviseWiseApplication application;

    /**
     * Fixes viewType at 1 and leaves statuses and application null, so this adapter can build only
     * section-button rows.
     */
    public SubjectListAdapter(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
        this.viewType = 1;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "DroidSans.ttf");
    }

    /**
     * For viewType 2, status must parallel items, with at least as many entries, or be null or
     * empty. For viewType 3, application must be non-null.
     */
    public SubjectListAdapter(ReviseWiseApplication application, Activity activity, String[] items, int viewType, String[] status, int maximumMarks, double obtainedMarks, int subjectId) {
        this.activity = activity;
        this.items = items;
        this.viewType = viewType;
        this.subjectId = subjectId;
        this.application = application;
        this.statuses = status;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "DroidSans.ttf");
        this.maximumMarks = maximumMarks;
        this.obtainedMarks = obtainedMarks;
    }

    @Override
    public final int getCount() {
        return this.items.length;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (this.viewType == 1) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.section_button, null);
                this.holder = new SubjectRowHolder();
                this.holder.title = (TextView) view.findViewById(R.id.sectionButton);
                view.setTag(this.holder);
            } else {
                this.holder = (SubjectRowHolder) view.getTag();
            }
            // Only type-1 rows get the DroidSans typeface.
            this.holder.title.setTypeface(this.typeface);
            // Concatenating with an empty string turns a null entry into the text "null" rather
            // than throwing.
            this.holder.title.setText("" + this.items[position]);
            return view;
        }
        if (this.viewType == 2) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.subject_list_item, null);
                this.holder = new SubjectRowHolder();
                this.holder.title = (TextView) view.findViewById(R.id.list_item_title);
                this.holder.pauseIcon = (ImageView) view.findViewById(R.id.pauseImageView);
                this.holder.attemptIcon = (ImageView) view.findViewById(R.id.attempImageView);
                this.holder.obtainedMarks = (TextView) view.findViewById(R.id.numberOfMarksObtained);
                this.holder.maximumMarks = (TextView) view.findViewById(R.id.maximumMarks);
                this.holder.scoreLayout = (RelativeLayout) view.findViewById(R.id.score);
                view.setTag(this.holder);
            } else {
                this.holder = (SubjectRowHolder) view.getTag();
            }
            this.holder.title.setText("" + this.items[position]);
            // With no statuses, only the title is set and icon visibility is left as it was.
            if (this.statuses == null || this.statuses.length <= 0) {
                return view;
            }
            // Paused rows show the pause icon and hide both the attempt icon and the score area.
            if (this.statuses[position].equals("paused")) {
                this.holder.pauseIcon.setVisibility(View.VISIBLE);
                this.holder.attemptIcon.setVisibility(View.GONE);
                this.holder.scoreLayout.setVisibility(View.GONE);
                return view;
            }
            // The pause icon is made INVISIBLE, so it keeps its space. Example: maximumMarks 50
            // and obtainedMarks 32.5 show "32.5" and "50".
            if (this.statuses[position].equals("attempt")) {
                this.holder.pauseIcon.setVisibility(View.INVISIBLE);
                this.holder.attemptIcon.setVisibility(View.VISIBLE);
                this.holder.scoreLayout.setVisibility(View.VISIBLE);
                this.holder.obtainedMarks.setVisibility(View.VISIBLE);
                this.holder.obtainedMarks.setText(String.valueOf(this.obtainedMarks));
                this.holder.maximumMarks.setText(String.valueOf(this.maximumMarks));
                return view;
            }
        } else if (this.viewType == 3) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.subject_list_item, null);
                this.holder = new SubjectRowHolder();
                this.holder.title = (TextView) view.findViewById(R.id.list_item_title);
                this.holder.pauseIcon = (ImageView) view.findViewById(R.id.pauseImageView);
                this.holder.attemptIcon = (ImageView) view.findViewById(R.id.attempImageView);
                this.holder.obtainedMarks = (TextView) view.findViewById(R.id.numberOfMarksObtained);
                this.holder.maximumMarks = (TextView) view.findViewById(R.id.maximumMarks);
                this.holder.scoreLayout = (RelativeLayout) view.findViewById(R.id.score);
                // The score area starts hidden for types 3 and 4.
                this.holder.scoreLayout.setVisibility(View.GONE);
                view.setTag(this.holder);
            } else {
                this.holder = (SubjectRowHolder) view.getTag();
            }
            this.holder.title.setText("" + this.items[position]);
            // Queries the DAO on every bind, including each time a recycled row is rebound.
            String attemptStatus = this.application.getUserDao().getStatusByTitle(this.items[position], this.subjectId);
            if (attemptStatus == null || attemptStatus.length() <= 0) {
                return view;
            }
            // Unlike type 2, this branch leaves the score area's visibility unchanged.
            if (attemptStatus.equals("paused")) {
                this.holder.pauseIcon.setVisibility(View.VISIBLE);
                this.holder.attemptIcon.setVisibility(View.GONE);
                return view;
            }
            // The marks text is filled in, but this branch does not change the score area's
            // visibility.
            if (attemptStatus.equals("attempt")) {
                this.holder.pauseIcon.setVisibility(View.INVISIBLE);
                this.holder.attemptIcon.setVisibility(View.VISIBLE);
                this.holder.obtainedMarks.setText(String.valueOf(this.obtainedMarks));
                this.holder.maximumMarks.setText(String.valueOf(this.maximumMarks));
                return view;
            }
        } else if (this.viewType == 4) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.subject_list_item, null);
                this.holder = new SubjectRowHolder();
                this.holder.title = (TextView) view.findViewById(R.id.list_item_title);
                this.holder.pauseIcon = (ImageView) view.findViewById(R.id.pauseImageView);
                this.holder.attemptIcon = (ImageView) view.findViewById(R.id.attempImageView);
                this.holder.obtainedMarks = (TextView) view.findViewById(R.id.numberOfMarksObtained);
                this.holder.maximumMarks = (TextView) view.findViewById(R.id.maximumMarks);
                this.holder.scoreLayout = (RelativeLayout) view.findViewById(R.id.score);
                this.holder.scoreLayout.setVisibility(View.GONE);
                view.setTag(this.holder);
            } else {
                this.holder = (SubjectRowHolder) view.getTag();
            }
            this.holder.title.setText("" + this.items[position]);
        } else {
            // An unknown viewType returns the view as passed in, which is null when there is no
            // recycled view.
            return view;
        }
        // Reached by type 2 or type 3 rows whose status is neither "paused" nor "attempt", and by
        // every type 4 row. It clears icons and score so a recycled row drops earlier state.
        this.holder.pauseIcon.setVisibility(View.GONE);
        this.holder.attemptIcon.setVisibility(View.GONE);
        this.holder.obtainedMarks.setVisibility(View.GONE);
        this.holder.scoreLayout.setVisibility(View.GONE);
        return view;
    }
}
