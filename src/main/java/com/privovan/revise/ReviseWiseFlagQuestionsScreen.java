/*
 * Lists the flagged questions of one test so the user can review them. For titles containing
 * "custom", the questions come from the attempt store; otherwise all records of the test come from
 * the test store. Both lists are handed to FlagQuestionsAdapter. Leaving with Back deletes the
 * extracted content folder.
 */
package com.privovan.revise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.adapter.FlagQuestionsAdapter;
import com.alberix.revise.database.model.Question;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;
import java.util.ArrayList;

/**
 * This is the class representing screen to display a list of title 
 * pointing to set of flag questions of a given test.
 * 
 */
public class ReviseWiseFlagQuestionsScreen extends Activity {
	ArrayList<Question> questions = null;
	String title;
	int testId = 0;
	ReviseWiseApplication app = null;
	String[] topicNames = null;
	String[] subjectNames = null;
	String[] chapterNames = null;
	ListView flagList = null;
	SharedPreferences prefs = null;
	Button revisionButton;
	ArrayList testTitles = new ArrayList();
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result 1 for request 1 closes this screen too, so a finished review returns past the
		// list.
		if (resultCode == 1) {
			if(requestCode == 1) {
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
    	super.onBackPressed();
    	String earPath = "";
    	// A custom test deletes the whole "mydir" folder. Any other test deletes only its
    	// subfolder named after the title.
    	if(title.toLowerCase().contains("custom")) {
    		earPath = getDir("mydir",Context.MODE_PRIVATE).getAbsolutePath();
    	}
    	else {
    		earPath = getDir("mydir",Context.MODE_PRIVATE).getAbsolutePath() + "/" + title ;
    	}
     	File ear = new File(earPath);
        CommonUtils.deleteRecursively(ear);

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.flag_questions);
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			testId = extras.getInt("testId");
			title = extras.getString("title");
			// The "testId", "title" and "testtitlelist" extras are required. If one is missing,
			// the error is only printed and the screen stays without a list.
			testTitles = extras.getStringArrayList("testtitlelist");
			app = (ReviseWiseApplication) getApplication();
			prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
			if(title.toLowerCase().contains("custom")) {
				questions = app.getAttemptDao().getFlaggedQuestions(testId);
			}
			else {
				questions = app.getTestDao().getRecordsByTest(testId);	
			}

			TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
			titleTextView.setText("Revise " + title);			
			flagList = (ListView) findViewById(R.id.flagQuestionsList);
			revisionButton = (Button) findViewById(R.id.revisionButton);
			FlagQuestionsAdapter flagQuestionsAdapter = new FlagQuestionsAdapter(this, this, questions, flagList, title);
			flagList.setAdapter(flagQuestionsAdapter);
			revisionButton.setOnClickListener(new StartTestListener(this));
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
