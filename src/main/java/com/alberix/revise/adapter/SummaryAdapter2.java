/*
 * Binds a list of AnswerItem entries for one subject to rows that show a number, an attempted or
 * deferred icon, the question rendered in a WebView and its marks. The constructor loads the
 * entries once. getView then reads questions, contents and, depending on the mode, either the
 * entries or the progress DAO at the same position, so those sources must line up by index.
 */
package com.alberix.revise.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;
import com.privovan.revise.ReviseWiseApplication;

import java.util.ArrayList;
import java.util.Vector;

public final class SummaryAdapter2 extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Shared across calls and overwritten by each getView, so it only refers to the row currently
     * being bound.
     */
    SummaryViewHolder holder;
    String[] titles = null;
    String[] contents = null;
    int subjectId = 0;
    Activity activity;
    ReviseWiseApplication application = null;
    Vector<AnswerItem> entries = null;
    private ArrayList<Question2> questions = null;
    String title;

    public SummaryAdapter2(Activity activity, String[] titles, String[] contents,int subjectId, String title, ArrayList<Question2> questions, int lastChapterId) {
        this.activity = activity;
        this.subjectId = subjectId ;
        this.titles = titles;
        this.title = title;
        this.contents = contents;
        this.questions = questions;
        this.application = (ReviseWiseApplication) activity.getApplication();
        // AppConfig.isDarkMode picks the source: report items for the subject and correctCount, or
        // progress entries that are also limited by lastChapterId. The flag is read again in
        // getView for the status, so changing it later switches that lookup but not this list.
        entries = AppConfig.isDarkMode ? application.getSettingsDao().getReportItems(subjectId, AppConfig.correctCount) : application.getProgressDao().getEntriesForTestBook(subjectId, AppConfig.correctCount,lastChapterId);
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // questions and contents are indexed by the same positions, so each needs at least this
        // many elements.
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not an entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            // Views are found once and kept in the tag, so recycled rows skip findViewById.
            vi = inflater.inflate(R.layout.summary_row, null);
            holder = new SummaryViewHolder();
            holder.attemptIcon = (ImageView) vi.findViewById(R.id.attemptImageView);
            holder.indexText = (TextView) vi.findViewById(R.id.indexTextView);
            holder.questionView = (WebView) vi.findViewById(R.id.showQuestionView);
            holder.rowLayout = (RelativeLayout) vi.findViewById(R.id.summaryRowLayout);
            holder.marksText = (TextView) vi.findViewById(R.id.que_marks);
            vi.setTag(holder);
        } else
            holder = (SummaryViewHolder) vi.getTag();
        try {
            // Set before any load so that files and inline HTML are read as UTF-8.
            holder.questionView.getSettings().setDefaultTextEncodingName("utf-8");
            int questionId = questions.get(position).getQuestionId();
            String answerStatus = "";

            // In dark mode the status is the one of this attempt's entry; otherwise it is read for
            // the question from questions.
            answerStatus = AppConfig.isDarkMode ?
                    entries.get(position).getStatus() :
                    application.getProgressDao().getStatus(subjectId, questionId, AppConfig.correctCount);
            // Only "defer", in any letter case, gives the unattempted icon; any other status,
            // including "", gives the attempted one.
            if(answerStatus.equalsIgnoreCase("defer")){
                holder.attemptIcon.setImageResource(R.drawable.unattempt);
            }else
            holder.attemptIcon.setImageResource(R.drawable.attempt);

            // Content is either a path to an HTML file or inline HTML markup
            if( contents[position].endsWith(".html"))
            holder.questionView.loadUrl("file:///"+contents[position]);
            else if(contents[position].contains("</"))
                holder.questionView.loadDataWithBaseURL("file:///", contents[position], "text/html", "utf-8", null);
            // Content that is neither a ".html" path nor contains "</" clears the WebView, so a
            // recycled row drops what it last loaded.
            else
                holder.questionView.loadUrl("about:blank");
            holder.marksText.setText("Marks: "+questions.get(position).getMarks());
            // 0 is fully transparent, so the row's background shows behind the question.
            holder.questionView.setBackgroundColor(0);
            // Numbering starts at 1: position 0 shows "1".
            holder.indexText.setText(String.valueOf(position + 1));
        } catch (Exception e) {
            // A failure, such as a position past the end of questions, is only printed, and the
            // view is returned with whatever was set before it.
            e.printStackTrace();
        }
        return vi;
    }

}
