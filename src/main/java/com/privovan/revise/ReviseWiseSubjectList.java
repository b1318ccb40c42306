/*
 * Shows the exercises of one test book and keeps their statuses and marks current. onCreate reads
 * the book and mode from the intent and gets the chapter order from the stats DAO. It loads titles
 * and zip names from the user DAO, plus statuses and marks outside "learn" mode, then builds a
 * SubjectListAdapter whose mode code depends on createTest. onResume rebuilds the adapter from
 * fresh statuses and obtained marks. testId and position survive recreation through the saved
 * state, where an ExtractZipTask is also started, and the LoadingHelper started first in onCreate
 * is stopped in onDestroy.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.adapter.SubjectListAdapter;
import com.alberix.revise.database.model.TestRecord;
import com.alberix.revise.util.LoadingHelper;
import com.ctet.revise.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;
import java.util.Vector;

public class ReviseWiseSubjectList extends Activity {
	
	String testBookCategory, title, bookName;
	int position;
	int testId;
	private SubjectListAdapter subjectAdapter;
	ReviseWiseApplication app;
	String[] subjectIds;
	String[] topicNames;
	int progressCount, completedCount, testBookId;
	String zipName;
	ProgressDialog progressDialog;
	SharedPreferences prefs;
	Editor prefsEditor;
	String purchaseType, chapters;
	ListView subjectListView;
	String[] selectedIds;
	String[] topicIds;
	String pathName;
	String pendingName;
	protected LoadingHelper loadingHelper;
	String createTest;
	int classPosition;
	Vector items;
	int maxItems;
	private TestRecord currentTest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Started before anything else so it runs while the screen is set up; onDestroy stops it
		// and clears the field.
		loadingHelper=new LoadingHelper(this);
		loadingHelper.start();
		subjectAdapter=null;
		app=null;
		subjectIds=null;
		topicNames=null;
		progressCount=0;
		completedCount=0;
		testBookId=0;
		topicIds=null;
		zipName=null;
		progressDialog=null;
		prefs=null;
		prefsEditor=null;
		purchaseType="";
		chapters="";
		subjectListView=null;
		selectedIds=null;
		items=null;
		maxItems=100;
		currentTest=null;
		try
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.subject_list);
			app=(ReviseWiseApplication)getApplication();
			subjectListView=(ListView)findViewById(R.id.subjectListView);
			TextView titleText=(TextView)findViewById(R.id.testTitle);
			Typeface type=Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
			titleText.setTypeface(type);
			titleText.setText("Exercises");
			
			Bundle bundle=getIntent().getExtras();
			testBookCategory=bundle.getString("testBookCategory");
			bookName=bundle.getString("bookName");
			zipName=bundle.getString("zipName");
			chapters=bundle.getString("chapters");
			testBookId=bundle.getInt("testBookId");
			purchaseType=bundle.getString("purchaseType");
			createTest=bundle.getString("createTest");
			String idString=app.getStatsDao().getChaptersOrder(testBookId);
			// The chapter order is a comma list, so "4,2,7" gives {"4","2","7"}. A null or empty
			// value leaves selectedIds null for the DAO calls.
			if(idString!=null&&!idString.equals(""))
			{
				selectedIds=new String[idString.split(",").length];
				selectedIds=idString.split(",");
			}						
			// This check is case-sensitive while later checks ignore case, so "Learn" takes the
			// else branch. A null mode throws and lands in the catch. In "learn" mode topicNames
			// stays null and both counts stay 0.
			if(createTest.equals("learn"))
			{
				subjectIds=app.getUserDao().getTestTitles(testBookId, selectedIds, chapters, createTest);
				topicIds=app.getUserDao().getZipFileNames(selectedIds, chapters,createTest);
			}
			else
			{
				subjectIds=app.getUserDao().getTestTitles(testBookId, selectedIds, chapters, createTest);
				topicNames=app.getUserDao().getStatuses(testBookId, selectedIds, chapters, createTest);
				topicIds=app.getUserDao().getZipFileNames(selectedIds, chapters,createTest);
				// Marks are read for the first title only. An empty title list throws here, and
				// the catch skips the rest of setup.
				testId=app.getUserDao().getTestIdByTitle(subjectIds[0], testBookId);
	    		completedCount=app.getUserDao().getTestMarks(testId, testBookId);
				progressCount=app.getUserDao().getObtainedMarks(testId, testBookId);
			}
			prefs=getSharedPreferences("revisewise", MODE_PRIVATE);
			prefsEditor=prefs.edit();
			classPosition=prefs.getInt("class_position", 6);
			// Adapter mode code: 3 for practice, 4 for learn, 2 for any other mode.
			if(createTest.equalsIgnoreCase("practice"))
			{
				subjectAdapter=new SubjectListAdapter(app,this,subjectIds,3,topicNames,completedCount,progressCount,testBookId);
			}
			else if(createTest.equalsIgnoreCase("learn"))
			{
				subjectAdapter=new SubjectListAdapter(app,this,subjectIds,4,topicNames,completedCount,progressCount,testBookId);
			}
			else
			{
				subjectAdapter=new SubjectListAdapter(app,this,subjectIds,2,topicNames,completedCount,progressCount,testBookId);
			}
			// After recreation, the saved test id and list position replace the fresh values and
			// an ExtractZipTask is run.
			if(savedInstanceState!=null)
			{
				testId=savedInstanceState.getInt("testId");
				position=savedInstanceState.getInt("posi");
				new ExtractZipTask(this, (byte) 0).execute(new String[0]);
			}
			
			subjectListView.setAdapter(subjectAdapter);
			subjectListView.setDivider(null);
			subjectListView.setDividerHeight(15);
			subjectListView.setOnItemClickListener(new SubjectClickListener(this));
			Button userTest=(Button)findViewById(R.id.owntest);
			userTest.setVisibility(View.GONE);
			userTest.setOnClickListener(new CreateTestClickListener2(this));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads a text file line by line and appends the platform line separator after every line,
	 * including the last: a file "a\nb" yields "a\nb\n". The builder is sized from the file length
	 * only as a starting capacity. FileNotFoundException reaches the caller, and the scanner is
	 * closed in finally.
	 */
	static String readFile(File path) throws FileNotFoundException {
	    StringBuilder fileContents = new StringBuilder((int)path.length());
	    Scanner scanner = new Scanner(path);
	    String lineSeparator = System.getProperty("line.separator");

	    try {
	        while(scanner.hasNextLine()) {        
	            fileContents.append(scanner.nextLine() + lineSeparator);
	        }
	        return fileContents.toString();
	    } finally {
	        scanner.close();
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try
		{
			// This also runs after onCreate, so the adapter is built a second time on first start.
			// Statuses and obtained marks are re-read so that results from a finished test show on
			// return, while completedCount keeps its onCreate value.
			topicNames=app.getUserDao().getStatuses(testBookId, selectedIds, chapters, createTest);
			progressCount=app.getUserDao().getObtainedMarks(testId, testBookId);
			if(createTest.equalsIgnoreCase("practice"))
			{
				subjectAdapter=new SubjectListAdapter(app,this,subjectIds,3,topicNames,completedCount,progressCount,testBookId);
			}
			else if(createTest.equalsIgnoreCase("learn"))
			{
				subjectAdapter=new SubjectListAdapter(app,this,subjectIds,4,topicNames,completedCount,progressCount,testBookId);
			}
			else
			{
				subjectAdapter=new SubjectListAdapter(app,this,subjectIds,2,topicNames,completedCount,progressCount,testBookId);
			}
			subjectListView.setAdapter(subjectAdapter);
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// The helper is stopped before the activity is torn down. The progress dialog is dismissed
		// afterwards so its window is not leaked.
		loadingHelper.stop();
		loadingHelper=null;
		super.onDestroy();
		if(progressDialog!=null&&progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("testId", testId);
		outState.putInt("posi", position);
	}
	
}
