/*
 * Prepares a practice or learn session for one test book from the launching intent's extras, then
 * waits for one of two buttons. It looks up the book's chapter order, splits it into topic ids,
 * and asks the user DAO for test titles and zip file names. Outside learn mode it also loads
 * statuses, the first test's id and its mark figures. OpenSubjectListClickListener and
 * InstructionCreateTestClickListener are both handed this activity.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.ctet.revise.R;
import com.alberix.revise.database.model.TestRecord;
import com.alberix.revise.util.AppConfig;

import java.util.Vector;

public class InstructionBeforePractice extends Activity{

	Button practiceTestButton;
	Button customTestButton;
	String testBookCategory, bookName, zipName, createTest, purchaseType = "";
	String[] questionIds = null;
	
	String[] practiceQuestions = null;
	int totalQuestions = 0;
	int selectedTestId ,  attemptCount =0, testBookId=0;
	String[] learnItems = null;

	ProgressDialog progressDialog = null;
	SharedPreferences preferences = null;
	SharedPreferences.Editor preferencesEditor = null;

	ListView listView = null;
	String[] topicIds = null;

	Vector itemList = null;
	String practiceStatus = null, internalMemoryPath, chapters = "";
	int limit = 100;
	private TestRecord dataHelper = null;
	private ReviseWiseApplication app = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.before_practice_text);
		app = (ReviseWiseApplication)getApplication();

		// The intent must carry extras, and createTest must be present, because both are
		// dereferenced without a null check.
		Bundle extras = getIntent().getExtras();

		internalMemoryPath = extras.getString("internalMemoryPath");
		testBookCategory = extras.getString("testBookCategory");
		bookName = extras.getString("bookName");
		zipName = extras.getString("zipName");

		chapters = extras.getString("chapters");
		testBookId = extras.getInt("testBookId");
		purchaseType = extras.getString("purchaseType");
		createTest = extras.getString("createTest");
		internalMemoryPath = extras.getString("internalMemoryPath");
		// The dark mode flag is forced off here and again in onResume, so it is cleared whenever
		// this screen is created or shown again.
		if (AppConfig.isDarkMode){
			AppConfig.isDarkMode=false;
		}
		String topics = app.getStatsDao().getChaptersOrder(testBookId);

		// For example, "3,5,9" becomes {"3","5","9"}; a null or empty order leaves topicIds null
		// for the DAO calls.
		if(topics != null && !topics.equals("")) {
			String[] topicsDivided = topics.split(",");
			topicIds = new String[topicsDivided.length];
			topicIds = topics.split(",");
		}
		// Learn mode skips the test-specific queries, so selectedTestId stays 0 and the category
		// lookup below is done for test "0".
		if (createTest.equals("learn")) {

			questionIds = app.getUserDao().getTestTitles(testBookId, topicIds, chapters, createTest);
			learnItems = app.getUserDao().getZipFileNames(topicIds, chapters, createTest);

		} else {
			questionIds = app.getUserDao().getTestTitles(testBookId, topicIds, chapters, createTest);
			practiceQuestions = app.getUserDao().getStatuses(testBookId, topicIds, chapters, createTest);
			learnItems = app.getUserDao().getZipFileNames(topicIds, chapters, createTest);
			// Needs at least one title, because questionIds[0] is read directly.
			selectedTestId = app.getUserDao().getTestIdByTitle(questionIds[0],  testBookId);
			
			attemptCount = app.getUserDao().getObtainedMarks(selectedTestId, testBookId);
			totalQuestions = app.getUserDao().getTestMarks(selectedTestId, testBookId);
			
		}

		preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		practiceTestButton = (Button) findViewById(R.id.practiceTestButton);
		customTestButton = (Button) findViewById(R.id.customTestButton);

		practiceStatus = app.getUserDao().getCategory(String.valueOf(selectedTestId), testBookId);


		practiceTestButton.setOnClickListener(new OpenSubjectListClickListener(this));

		customTestButton.setOnClickListener(new InstructionCreateTestClickListener(this));


	}
	@Override
	protected void onResume(){
		if (AppConfig.isDarkMode){
			AppConfig.isDarkMode=false;
		}
		super.onResume();
		
	}

	
}
