/*
 * Lists the chapters of one test book under a single section titled with the book's category.
 * onCreate copies the book id, name, zip name, purchase type and createTest value from the intent
 * extras into fields. It asks the user DAO for the chapter names of that book id and wraps them in
 * an ArrayAdapter inside a SectionedAdapter. Item taps go to ChapterItemClickListener, which
 * receives this activity and can read those fields.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.adapter.SectionedAdapter;
import com.ctet.revise.R;

/**
 * @description This class is mainly used to select chapter or subject name to take a test.
 */

public class ReviseWiseChapterList extends Activity {
    int testBookId = 0;
    String zipName = null;
    String[] chapterNames = null;
    String purchaseType = "";
    String bookName, testBookCategory, createTest;
    SharedPreferences preferences = null;
    private SectionedAdapter adapter = null;
    private ReviseWiseApplication application = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.subject_list);
        application = (ReviseWiseApplication) getApplication();
        preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
        ListView listView = (ListView) this.findViewById(R.id.subjectListView);
        // The own-test button shares this layout but is hidden on this screen.
        Button myown = (Button) findViewById(R.id.owntest);
        myown.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.testTitle);
        Typeface font = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
        title.setTypeface(font);
        title.setText("Exercises");
        this.adapter = new SectionedAdapter(ReviseWiseChapterList.this);
        Bundle extras = getIntent().getExtras();
        testBookCategory = extras.getString("testBookCategory");
        bookName = extras.getString("bookName");
        zipName = extras.getString("zipName");
        testBookId = extras.getInt("testBookId");
        purchaseType = extras.getString("purchaseType");
        createTest = extras.getString("createTest");
        // The query depends on testBookId, so it must run after the extras are read.
        chapterNames = application.getUserDao().getChapters(testBookId);
        this.adapter.addSection(testBookCategory, new ArrayAdapter<String>(ReviseWiseChapterList.this,
                R.layout.list_item, chapterNames));
        listView.setAdapter(adapter);
        // A null divider resets the divider height to zero, so the height of 15 has to be set
        // afterwards to keep the gaps between items.
        listView.setDivider(null);
        listView.setDividerHeight(15);
        listView.setOnItemClickListener(new ChapterItemClickListener(this));
    }
}
