package com.alberix.revise.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alberix.revise.data.model.TestDetails;
import com.ctet.revise.R;

/**
 * Fixed five-row list describing one test. Each row is a label followed by its value.
 */
public final class SynopsisAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    Activity activity = null;
    Typeface font = null;
    TestDetails test = null;
    /**
     * The order matches the position branches in getView. The first label ends in a newline, so
     * the test name starts on its own line.
     */
    String[] labels = {"Test Name : \n", "Test Duration : ", "Subject : ", "No. of Questions : ", "Test Marks : "};

    public SynopsisAdapter(Activity activity, TestDetails test) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(activity.getAssets(), "DroidSans.ttf");
        this.test = test;

    }

    @Override
    public int getCount() {
        // Must equal labels.length, because a larger count would index past the array in getView.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        TextHolder viewHolder = null;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.synopsis_row, null);
            viewHolder = new TextHolder();
            viewHolder.textView = (TextView) vi.findViewById(R.id.descText);
            vi.setTag(viewHolder);
        } else
            viewHolder = (TextHolder) vi.getTag();
        // Positions 1, 3 and 4 format ints with String.valueOf. For example, a duration of 30
        // shows "Test Duration : 30".
        String value = "";
        if (position == 0) {
            value = test.getTestName();
        } else if (position == 1) {
            int duration = test.getDuration();
            value = String.valueOf(duration);
        } else if (position == 2) {
            value = test.getSubject();
        } else if (position == 3) {
            int questions = test.getQuestionCount();
            value = String.valueOf(questions);
        } else if (position == 4) {
            int marks = test.getTotalMarks();
            value = String.valueOf(marks);
        }
        viewHolder.textView.setText(labels[position] + value);
        return vi;
    }

}
