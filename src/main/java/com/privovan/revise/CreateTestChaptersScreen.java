/*
 * Lets the user pick chapters and settings for a custom test. onCreate loads the books whose
 * status is "1" and shows their names in a list inside a bordered box. It hands this activity to
 * separate listener classes for the check-all box, the difficulty and question-count seek bars,
 * and the start button. setThumbLabel redraws a seek bar's thumb as a circle carrying a text
 * label, placed along the track by the bar's progress. A result code of 1 for request 1 closes
 * this screen too.
 */
package com.privovan.revise;

import android.view.Window;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.alberix.revise.database.model.TestItem;
import com.ctet.revise.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Scanner;

public class CreateTestChaptersScreen extends Activity
{

    SeekBar difficultySeekBar = null;
    SeekBar questionsSeekBar = null;
    CheckBox checkAll = null;
    String difficulty = "";
    int questionCount = 0;
    boolean checkedAll = false;
    LinkedHashMap chapterMap = new LinkedHashMap();
    ReviseWiseApplication app = null;
    String[] chapterNames = null;
    ProgressDialog progressDialog = null;
    String title = "";
    String message = "";
    String courseId = "";
    SharedPreferences prefs = null;
    SharedPreferences.Editor editor = null;
    ArrayList chapterIds = new ArrayList();
    ArrayList chapterIdsChecked = new ArrayList();
    String selectedChapter = null;
    String status = "";
    ArrayList<Integer> chapters = null;
    ArrayList<Integer> chapterTitles = null;
    String[] difficultyLabels = null;
    String[] questionLabels = null;
    LinearLayout listContainer = null;
    String[] names = null;
    ArrayList testChapters = null;
    ArrayList selectedItems = new ArrayList();
    String filter;
    int[] counts;
    int[] scores;
    boolean[] selected;
    String sortOrder;

    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.createtest_chapters);
        app = (ReviseWiseApplication) getApplication();
        courseId = getIntent().getExtras().getString("courseId");
        prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
        editor = prefs.edit();


        testChapters = app.getQuestionDao().getBooksByStatus("1");


        int count = testChapters.size();
        // chapterNames keeps the order of testChapters, so the name at position j belongs to
        // testChapters.get(j).
        chapterNames = new String[count];

        for (int j = 0; j < testChapters.size(); j++)
        {
            chapterNames[j] = ((TestItem) testChapters.get(j)).getBookName();
        }

        selected = new boolean[chapterNames.length];

        selected = new boolean[chapterNames.length];
        //Listview cum checkbox

        listContainer = (LinearLayout) findViewById(R.id.list_linear);

        LinearLayout row1 = new LinearLayout(getApplicationContext());

        row1.setBackgroundResource(R.drawable.white_box_with_theme_border);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Converts 150 dp to pixels for the list box height, e.g. 150 * 320 / 160 = 300 px on a
        // 320 dpi screen.
        int value = 150 * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        row1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, value));

        Context context = getApplicationContext();
        ListView listBox = new ListView(context);
        // A transparent cache color hint stops the list from painting a solid color behind its
        // rows while it scrolls.
        listBox.setCacheColorHint(Color.parseColor("#00000000"));

        listBox.setDivider(getResources().getDrawable(R.color.theme_color));
        listBox.setDividerHeight(2);

        row1.addView(listBox);
        listContainer.addView(row1);

        checkAll = (CheckBox) findViewById(R.id.checcckall);
        checkAll.setOnCheckedChangeListener(new SelectAllListener(this, listBox));


        difficultySeekBar = (SeekBar) findViewById(R.id.seekbar_difficulty_level);
        questionsSeekBar = (SeekBar) findViewById(R.id.seekbar_questions);

        difficultySeekBar.setOnSeekBarChangeListener(new ThumbChangeListener(this));

        questionsSeekBar.setOnSeekBarChangeListener(new ChapterSeekBarListener(this));

        ChapterListAdapter adapter = new ChapterListAdapter(this, chapterNames);

        listBox.setAdapter(adapter);
        Button proceedButton = (Button) findViewById(R.id.custum_test_start);

        proceedButton.setOnClickListener(new CreateTestClickListener(this));

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 closes this screen; other results leave it open.
        if (requestCode == 1 && resultCode == 1)
        {
            finish();
        }
    }

    protected void onResume()
    {
        // The check-all box is cleared every time the screen resumes, including the first time
        // after onCreate.
        if (checkAll != null)
            checkAll.setChecked(false);
        super.onResume();
    }

    public final BitmapDrawable createThumbDrawable(String text)
    {
        // decodeResource may return an immutable bitmap, and a Canvas can draw only on a mutable
        // one, so the bitmap is first copied as a mutable ARGB_8888 bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seleted_circle).copy(
                Bitmap.Config.ARGB_8888, true);
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.WHITE);
        p.setTextSize(20f);
        (new Canvas(bitmap)).drawText(text, -5 + bitmap.getWidth() / 2, 7 + bitmap.getHeight() / 2, p);
        p.setTextAlign(Paint.Align.CENTER);
        BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bitmap);
        return drawable;
    }

    public final void setThumbLabel(SeekBar seekbar, String labelText)
    {
        // w is the track width inside the padding. For example, a 400 px bar with 20 px padding on
        // each side gives 360, and progress 5 of max 10 puts the centre at 360 * 0.5 = 180.
        int w = seekbar.getWidth() - seekbar.getPaddingLeft() - seekbar.getPaddingRight();

        float progressPcrt;
        int thumbCenter_x;

        int seekbarMax = seekbar.getMax();
        float f = 0.0f;
        // A max of 0 would divide by zero, so the fraction stays 0 and the thumb sits at the
        // start.
        if (seekbarMax > 0)
            f = (float) seekbar.getProgress() / seekbar.getMax();
        progressPcrt = f;

        thumbCenter_x = (int) (w * progressPcrt);
        BitmapDrawable ThumbBitmap = createThumbDrawable(labelText);
        int width = ThumbBitmap.getIntrinsicWidth();

        // Within one drawable width of either end, the position is moved half a width inwards:
        // right near the start and left near the end.
        if (thumbCenter_x <= 0 + width)
        {
            thumbCenter_x = thumbCenter_x + (width / 2);
        }
        else if (thumbCenter_x >= seekbar.getWidth() - width)
        {
            thumbCenter_x = thumbCenter_x - (width / 2);
        }

        // The bounds start at thumbCenter_x and span the drawable's own size.
        ThumbBitmap.setBounds(new Rect(0 + thumbCenter_x, 0, thumbCenter_x + ThumbBitmap.getIntrinsicWidth(),
                ThumbBitmap.getIntrinsicHeight()));

        seekbar.setThumb(ThumbBitmap);
    }

    /**
     * Reads a text file line by line and adds the platform line separator after every line,
     * including the last, so a file without a trailing newline gains one. The builder is presized
     * from the file length, and the scanner is closed even when reading fails. A missing file
     * throws FileNotFoundException.
     */
    static String readFileToString(File file) throws FileNotFoundException
    {
        StringBuilder text = new StringBuilder((int) file.length());
        Scanner scanner = new Scanner(file);
        String NL = System.getProperty("line.separator");

        try
        {
            while (scanner.hasNextLine())
            {
                text.append((new StringBuilder(String.valueOf(scanner.nextLine()))).append(NL).toString());
            }

            return text.toString();
        } finally
        {
            scanner.close();
        }

    }
}
