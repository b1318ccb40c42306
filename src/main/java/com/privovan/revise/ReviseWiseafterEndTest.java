package com.privovan.revise;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.database.model.TestRecord;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.RateDialog;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Result screen shown after a test. It rebuilds every answered question from stored answers, shows
 * the score, the total, the time taken and the cut-off, and lists the questions through
 * SummaryAdapter.
 */
public class ReviseWiseafterEndTest extends Activity {

    ListView summaryList = null;
    String[] itemPaths = null, documentPaths = null, names = null, fileNames = null;
    String basePath = "", sectionPath = "";
    ReviseWiseApplication app = null;
    int testId, testBookId = 0, attemptId;
    Vector<AnswerItem> results = null;
    double obtainedMarks = 0;
    com.alberix.revise.adapter.SummaryAdapter adapter = null;

    private SharedPreferences prefs = null;
    String userEmail = "";
    Vector<AnswerItem> correctEntries = null;
    Vector<AnswerItem> wrongEntries = null;
    Vector<AnswerItem> skippedEntries = null;

    String label = "";
    String test_title;

    double timeTakenMs = 0;
    String[] testIds = null;
    ArrayList<String> pdfList = null;
    int noq;
    Bundle bundle;
    boolean[] selectedChoices1;
    String[] selectedAnswers1;
    String[] secpathArray;
    int totalMarks = 100;
    double score = 0;

    /**
     * Keeps the answers whose selected answer matches the correct answer, ignoring case. It then
     * rebuilds names, fileNames, itemPaths and documentPaths with exactly one entry per kept
     * answer, in the same order.
     */
    public final void loadCorrectEntries() {

        correctEntries = new Vector<AnswerItem>();
        int k = 0;

        for (int i = 0; i < results.size(); i++) {
            // getSelectedAnswer must not be null, because it is dereferenced directly. An
            // unanswered question carries an empty string.
            if (results.get(i).getYourAnswer().equalsIgnoreCase(
                    results.get(i).getAnswer())) {
                k = k + 1;
                AnswerItem answerItem = new AnswerItem();
                answerItem.setAnswer(results.get(i).getAnswer());
                answerItem.setYourAnswer(results.get(i).getYourAnswer());
                answerItem.setQuestionId(results.get(i).getQuestionId());

                answerItem.setQuestionFileName(results.get(i).getQuestionFileName());
                answerItem.setSolutionFileName(results.get(i).getSolutionFileName());
                if (AppConfig.isDarkMode || test_title.contains("Custom")) {

                    if (pdfList!=null){
                        // pdfList is indexed by the position in results, not by the filtered
                        // position, so it must have at least results.size() entries.
                        answerItem.setPdfFileName(pdfList.get(i));
                    }
                    answerItem.setPdfFileName(results.get(i).getPdfFileName());
                }
                answerItem.setTimeSpent(results.get(i).getTimeSpent());

                correctEntries.add(answerItem);
            }
        }

        basePath = sectionPath;

        names = new String[k];
        fileNames = new String[k];
        itemPaths = new String[k];
        documentPaths = new String[k];
        for (int i = 0; i < k; i++) {
            names[i] = correctEntries.get(i).getQuestionFileName();
            fileNames[i] = correctEntries.get(i).getSolutionFileName();

            itemPaths[i] = basePath + "/" + names[i];
            documentPaths[i] = basePath + "/" + fileNames[i];
        }
    }

    /**
     * Keeps answers that differ from the correct answer and are not empty, so skipped questions
     * never land here.
     */
    public final void loadWrongEntries() {

        wrongEntries = new Vector<AnswerItem>();
        int k = 0;

        for (int i = 0; i < results.size(); i++) {
            if (!results.get(i).getYourAnswer()
                    .equalsIgnoreCase(results.get(i).getAnswer())) {
                if (!results.get(i).getYourAnswer()
                        .equalsIgnoreCase("")) {
                    k = k + 1;
                    AnswerItem answerItem = new AnswerItem();
                    answerItem.setAnswer(results.get(i).getAnswer());
                    answerItem.setYourAnswer(results.get(i).getYourAnswer());
                    answerItem.setQuestionId(results.get(i).getQuestionId());

                    answerItem.setQuestionFileName(results.get(i).getQuestionFileName());
                    answerItem.setSolutionFileName(results.get(i).getSolutionFileName());
                    answerItem.setTimeSpent(results.get(i).getTimeSpent());
                    if (AppConfig.isDarkMode || test_title.contains("Custom")) {
                        answerItem.setPdfFileName(pdfList!=null ? pdfList.get(i) : results.get(i).getPdfFileName());
                    }
                    wrongEntries.add(answerItem);

                }

            }
        }
        basePath = sectionPath;


        names = new String[k];
        fileNames = new String[k];
        itemPaths = new String[k];
        documentPaths = new String[k];
        for (int i = 0; i < k; i++) {
            names[i] = wrongEntries.get(i).getQuestionFileName();
            fileNames[i] = wrongEntries.get(i).getSolutionFileName();

            itemPaths[i] = basePath + "/" + names[i];

            documentPaths[i] = basePath + "/" + fileNames[i];
        }
    }

    /**
     * Keeps answers whose selected answer is the empty string. The path arrays are rebuilt to
     * match skippedEntries one-to-one.
     */
    public final void loadSkippedEntries() {

        skippedEntries = new Vector<AnswerItem>();
        int k = 0;

        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getYourAnswer()
                    .equalsIgnoreCase("")) {
                k = k + 1;
                AnswerItem answerItem = new AnswerItem();
                answerItem.setAnswer(results.get(i).getAnswer());
                answerItem.setYourAnswer(results.get(i).getYourAnswer());
                answerItem.setQuestionId(results.get(i).getQuestionId());

                answerItem.setQuestionFileName(results.get(i).getQuestionFileName());
                answerItem.setSolutionFileName(results.get(i).getSolutionFileName());
                answerItem.setTimeSpent(results.get(i).getTimeSpent());
                if (AppConfig.isDarkMode || test_title.contains("Custom")) {
                    answerItem.setPdfFileName(pdfList!=null ? pdfList.get(i) :results.get(i).getPdfFileName());
                }
                skippedEntries.add(answerItem);
            }
        }
        basePath = sectionPath;

        names = new String[k];
        fileNames = new String[k];
        itemPaths = new String[k];
        documentPaths = new String[k];
        for (int i = 0; i < k; i++) {
            names[i] = skippedEntries.get(i).getQuestionFileName();
            fileNames[i] = skippedEntries.get(i).getSolutionFileName();

            itemPaths[i] = basePath + "/" + names[i];

            documentPaths[i] = basePath + "/" + fileNames[i];
        }
    }

    /**
     * When the screen opened with request code 1 finishes with result 1, this screen passes result
     * 1 on to its own caller and closes as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            if(resultCode == 1){
                Intent returnIntent = new Intent();
                setResult(1,returnIntent);
                finish();

            }
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            // Must run before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Intent extras=getIntent();

             bundle = getIntent().getExtras();
            secpathArray = getIntent().getExtras().getStringArray("secpathArray");
            setContentView(R.layout.summaryafter);


            // Mode 0 is MODE_PRIVATE.
            prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
            SharedPreferences.Editor preferenceEditor = prefs.edit();

            boolean showAppRater = getIntent().getExtras().getBoolean(
                    "showAppRater");
            boolean dontShowRateWidget = prefs.getBoolean(
                    "dontshowRateDialogAgain", false);
            // The rate dialog appears only when the caller asked for it and the user has not opted
            // out.
            if (showAppRater && !dontShowRateWidget) {
                RateDialog.show(this, preferenceEditor);
            }

            userEmail = prefs.getString("userEmail", "");

            summaryList = (ListView) findViewById(R.id.summaryListAfter);
            sectionPath = extras.getExtras().getString("sectionPath");
            testId = extras.getExtras().getInt("testId");
            testBookId = extras.getExtras().getInt("testBookId");

            pdfList = extras.getExtras().getStringArrayList("pdflist");
            testIds = extras.getExtras().getStringArray("testIdArray");
            noq = extras.getExtras().getInt("noq");
            totalMarks = extras.getExtras().getInt("testMarks");

            test_title = extras.getExtras().getString("test_title");

            attemptId = extras.getExtras().getInt("attemptID");

                Typeface font = Typeface.createFromAsset(getAssets(),
                        "DroidSans.ttf");



            app = (ReviseWiseApplication) getApplication();

            TextView yourMarksView = (TextView) findViewById(R.id.yourMarksTextView);
            TextView shareBtn = (TextView) findViewById(R.id.share);
            TextView totMarksView = (TextView) findViewById(R.id.totalMarksTextView);
            TextView slashTextView = (TextView) findViewById(R.id.slashTextView);
            TextView obtMarksView = (TextView) findViewById(R.id.obtainMarksTextView);
            TextView timeTaken = (TextView) findViewById(R.id.timeTakenTextView);
            totMarksView.setTypeface(font);
            obtMarksView.setTypeface(font);


            yourMarksView.setTypeface(font);
            slashTextView.setTypeface(font);
            timeTaken.setTypeface(font);


            TextView cutTextView = (TextView) findViewById(R.id.cutOffMarks);
            // A cutOffMarks of 0 hides the cut-off line.
            if (AppConfig.cutOffMarks == 0) {
                cutTextView.setVisibility(View.GONE);
            } else {
                cutTextView.setVisibility(View.VISIBLE);
                cutTextView.setText("Cut Off Marks : "+ AppConfig.cutOffMarks);
            }

            TextView testTitleTV = (TextView) findViewById(R.id.testTitle);
            testTitleTV.setTypeface(font);

            testTitleTV.setText(test_title + " Test Result");
            results = new Vector<AnswerItem>();
            String[] questionIds;
            // When AppConfig.isDarkMode is set or the title contains "Custom", question ids come
            // from getBookDao. The total becomes the question count, replacing the testMarks
            // extra.
            if(AppConfig.isDarkMode || test_title.contains("Custom") ){

                questionIds = app.getBookDao().getQuestionIds(testId);
                totalMarks = questionIds.length;
            }else {
            questionIds = app.getResultDao().getQuestionIds(
                    testId);
            }
            for (int i = 0; i < questionIds.length; i++) {
            	AnswerItem result;
                // This uses the same condition as above. The answer source must match the source
                // of the question ids.
                if(AppConfig.isDarkMode || test_title.contains("Custom") ){
                    result = app.getSettingsDao().getReportItem(testId, attemptId, questionIds[i]);
                }else{
                    result = app.getProgressDao().getReportEntry(testId, attemptId, questionIds[i]);
                }
                // Questions without a stored answer are left out of the score, the list and the
                // time.
                if (result != null) {
                    if(AppConfig.isDarkMode || test_title.contains("Custom") ){
                        // In this mode each exact match scores 1. Otherwise the stored marks per
                        // answer are added.
                        if(result.getAnswer().equals(result.getYourAnswer())){
                            score += 1;
                        }
                    }else {
                        score = score + result.getMarks();
                    }
                    // The fallback lookup parses the question id as an int. A non-numeric id
                    // throws and ends the whole setup in the catch below.
                    if (result.getQuestionFileName() == null) {
                        result.setQuestionFileName(app.getResultDao()
                                .getQuestionFileName(testId, Integer.valueOf(questionIds[i])));
                    }

                    results.add(result);
                }
            }

               if (extras.getExtras().containsKey("obtMarks")) {


                    obtainedMarks = extras.getExtras().getDouble("obtMarks");

                       Vector<TestRecord> testRecords;

                       if(AppConfig.isDarkMode|| test_title.contains("Custom")) {
                           testRecords = app.getChapterDao().getTests(testId,testBookId);

                       }
                       else {
                           testRecords = app.getUserDao().getTests(testId,
                                   testBookId);

                       }
                    if (!testRecords.isEmpty()){
                     for (int i = 0; i < testRecords.size(); i++) {
                        // Each record's answers are split on ';'. Only the last record's arrays
                        // remain after the loop.
                        selectedAnswers1=testRecords.get(i).getChapters().split(";");
                         selectedChoices1 =new boolean[selectedAnswers1.length];
                         for (int j = 0; j < selectedAnswers1.length; j++) {
                             selectedChoices1[j] = true;
                         }
                     }
                }
                    String scoreStr= String.valueOf(score);
                    // Scores longer than five characters are cut, not rounded, to two decimals.
                    // For example, 12.3456 becomes "12.34", while "100.0" stays as it is.
                    if(scoreStr.length()>5){
                        scoreStr =scoreStr.substring(0,Math.min(scoreStr.length(), scoreStr.indexOf(".")+3));
                    }
                    yourMarksView.setText(scoreStr + "");
                    if(!AppConfig.isDarkMode){
                        totMarksView.setText( totalMarks+ "");
                    }else {
                        totMarksView.setText(  totalMarks +"");
                    }

            }else {
                String scoreS= String.valueOf(score);
                if(scoreS.length()>5){

                    scoreS = scoreS.substring(0,Math.min(scoreS.length(), scoreS.indexOf(".")+3));
                }
                yourMarksView.setText(scoreS + "");
                if(!AppConfig.isDarkMode){
                    totMarksView.setText(totalMarks + "");
                }else {
                    totMarksView.setText( totalMarks +"");
                }
            }

            // These arrays line up index for index with results and are handed to the adapter with
            // it. The load* methods replace the same fields.
            basePath = sectionPath;
            names = new String[results.size()];
            fileNames = new String[results.size()];
            itemPaths = new String[results.size()];
            documentPaths = new String[results.size()];
            for (int i = 0; i < results.size(); i++) {
                // Per-question times are summed in milliseconds and converted below.
                timeTakenMs = timeTakenMs + results.get(i).getTimeSpent();
                names[i] = results.get(i).getQuestionFileName();
                fileNames[i] = results.get(i).getSolutionFileName();
                if (!AppConfig.isDarkMode  && !test_title.contains("Custom")) {

                    itemPaths[i] = basePath + "/" + names[i];
                    if (fileNames[i] != null) {
                        // A solution path is set only for names ending in ".pdf", ".html" or
                        // "htm". Any other name leaves documentPaths[i] null.
                        if (fileNames[i].endsWith(".pdf")
                                || fileNames[i].endsWith(".html")
                                || fileNames[i].endsWith("htm")) {
                            documentPaths[i] = basePath + "/" + fileNames[i];
                        }
                    } else {
                        documentPaths[i] = fileNames[i];
                    }
                } else {
                    // custom tests keep their files next to the question path
                    String questionBase = results.get(i).getPdfFileName()
                            .substring(
                                    0,
                                    results.get(i)
                                            .getPdfFileName()
                                            .indexOf(
                                                    "Ouestion"));
                    // questionBase is everything before the first "Ouestion" in the question path.
                    // A path without that text makes substring throw, which ends setup. No
                    // separator is added, because the base keeps its own trailing part. For
                    // example, "/a/b/Ouestion/q1" gives the base "/a/b/".
                    itemPaths[i] = questionBase + names[i];
                    if (fileNames[i] != null) {
                        if (fileNames[i].endsWith(".pdf")
                                || fileNames[i].endsWith(".html")
                                || fileNames[i].endsWith("htm")) {
                            documentPaths[i] = questionBase + fileNames[i];
                        }
                    } else {
                        documentPaths[i] = fileNames[i];
                    }
                }
            }


            // For example, 125000 ms gives minute 2 and second 5, shown as "02:05". Minutes are
            // not capped, so 3600000 ms shows "60:00".
            int second = (int) (timeTakenMs / 1000) % 60;
            int minute = (int) (timeTakenMs / 1000) / 60;

            String minute1 = String.valueOf(minute);
            String second1 = String.valueOf(second);
            // Adds a leading zero only to values 0 through 9.
            for (int i = 0; i < 10; i++) {
                if (minute == i) {
                    minute1 = 0 + minute1;
                }
                if (second == i) {
                    second1 = 0 + second1;
                }
            }

            timeTaken.setText("Time Taken : "+minute1 + ":" + second1);


            timeTaken.setTypeface(font);

            adapter = new com.alberix.revise.adapter.SummaryAdapter(this, names, itemPaths,
                    summaryList, documentPaths, results,sectionPath,test_title);

            summaryList.setAdapter(adapter);

            RadioGroup filterButtons = (RadioGroup) this
                    .findViewById(R.id.radiogroup);
            filterButtons
                    .setOnCheckedChangeListener(new TestFilterListener(this,
                            filterButtons));
            shareBtn.setOnClickListener(new ShareClickListener(this));
            Button graphButton =(Button)findViewById(R.id.graphButton);
            graphButton.setOnClickListener(new ReportClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Drops view and array references once the activity is gone.
        summaryList = null;
        itemPaths = null;
        documentPaths = null;
        names = null;
        fileNames = null;
        basePath = null;
    }

}
