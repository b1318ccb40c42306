/*
 * Shows five fixed rows describing one test. Each row is a label from labels followed by the
 * matching value read from the TestRecord given to the constructor.
 */
package com.alberix.revise.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alberix.revise.database.model.TestRecord;
import com.ctet.revise.R;

public final class SynopsisAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    Activity activity = null;
    Typeface font = null;
    TestRecord test = null;
    /**
     * The first label ends in a newline, so the test name appears on the line below it; the other
     * labels keep the value on the same line.
     */
    String[] labels = {"Test Name : \n", "Test Duration : ", "Subject : ", "No. of Questions : ", "Test Marks : "};

    public SynopsisAdapter(Activity activity, TestRecord test) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(activity.getAssets(), "DroidSans.ttf");
        this.test = test;

    }

    @Override
    public int getCount() {
        // Fixed at 5 to match the five labels; a larger count would index past labels in getView.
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
        String value = "";
        // The position picks the field: 0 title, 1 duration, 2 subjects, 3 question count, 4
        // marks. Numbers become text through String.valueOf, so position 1 with a duration of 30
        // gives "Test Duration : 30".
        if (position == 0) {
            value = test.getTestTitle();
        } else if (position == 1) {
            int duration = test.getTestDuration();
            value = String.valueOf(duration);
        } else if (position == 2) {
            value = test.getSubjects();
        } else if (position == 3) {
            int questions = test.getNoOfQuestions();
            value = String.valueOf(questions);
        } else if (position == 4) {
            int marks = test.getTestMarks();
            value = String.valueOf(marks);
        }
        viewHolder.textView.setText(labels[position] + value);
        return vi;
    }

}
