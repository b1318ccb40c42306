/*
 * Shows the synopsis of one test before it starts. onCreate reads the test and book ids and a
 * storage path from the intent and takes the first TestRecord the user DAO returns for them. That
 * record supplies the title, maximum score, SynopsisAdapter and filePath, which is the test's
 * folder under internalMemoryPath. The instructions, tips and start buttons each get a listener
 * that is given this activity. A child result with request code 1 closes this screen, and back
 * deletes filePath and sets result 1.
 */
package com.privovan.revise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.adapter.SynopsisAdapter;
import com.alberix.revise.database.model.TestRecord;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class ReviseWiseSynopsis extends Activity {
	
	private Button testButton=null;
	int testId=0;
	private TestRecord testItem=null;
	ReviseWiseApplication app;
	String internalMemoryPath,title,description;
	Vector results;
	int testBookId;
	ListView synopsisList;
	String testCategory;
	int position;
	String categoryName;
	String[]sectionNames,sectionIds;
	String createTest;
	int maxScore;
	ArrayList questionList;
	int pageIndex;
	String filePath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fields get their defaults before super.onCreate, so maxScore is 100 and pageIndex 1
		// unless a record overrides them.
		synopsisList=null;
		testId=0;
		testItem=null;
		app=null;
		internalMemoryPath=null;
		results=null;
		testBookId=0;
		position=0;
		createTest="";
		maxScore=100;
		pageIndex=1;
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		
		testId=bundle.getInt("testId");
		internalMemoryPath=bundle.getString("internalMemoryPath");
		testBookId=bundle.getInt("testBookId");
		testCategory=bundle.getString("testBookCategory");
		categoryName=bundle.getString("testBookCategory");
		position=bundle.getInt("posi");
		createTest=bundle.getString("createTest");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.synopsis);
		
		Typeface tf=Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
		synopsisList=(ListView)findViewById(R.id.synopsisList);
		app=(ReviseWiseApplication)getApplication();
		testButton=(Button)findViewById(R.id.testButton);
		
		// Only the first record is used. With none, the title, adapter and filePath stay unset,
		// and back then deletes nothing.
		Vector records=app.getUserDao().getTests(testId, testBookId);
		if(!records.isEmpty())
		{
			testItem=(TestRecord) records.firstElement();
	    	title=testItem.getTestTitle();
	    	maxScore=testItem.getTestMarks();
	    	
	    	TextView textView=(TextView)findViewById(R.id.synopsisTitle);
	    	textView.setTypeface(tf);
		    textView.setText(title);
		    SynopsisAdapter synopsisAdapter=new SynopsisAdapter(this, testItem);
			synopsisList.setAdapter(synopsisAdapter);
			synopsisList.setDivider(null);
			synopsisList.setDividerHeight(15);
			
			// An internalMemoryPath of "/data/t" and a title of "Unit 1" give "/data/t/Unit 1",
			// the folder removed on back.
			filePath=internalMemoryPath+"/"+title;
		}
		app.getUserDao().getTests(testId, testBookId);
		
		Button instructionsbutton=(Button)findViewById(R.id.instructionButton);
	    instructionsbutton.setOnClickListener(new TestInstructionsClickListener(this));
	    	    
	    Button tipsButton=(Button)findViewById(R.id.tipsButton);
	    tipsButton.setTypeface(tf);
	    tipsButton.setOnClickListener(new TestHelpClickListener(this));
	    testButton.setOnClickListener(new StartTestClickListener(this));
	    
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 shows an indeterminate loading dialog with an empty title. Any other id returns
		// null, so no dialog is made.
		switch (id)
		{
			case 0:
				ProgressDialog progDailog = ProgressDialog.show(ReviseWiseSynopsis.this,"", "Loading. Please wait...", true);
				return progDailog;
			default:
				return null;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public  static String getCurrentDateTime(){
		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 closes this screen whatever result code the child returned.
		if(requestCode==1)
		{
			finish();
		}
	}
	
	 @Override
	 protected void onDestroy()
	 {
		super.onDestroy();
		testButton=null;
		
	 }
	 
	 // deleting the test files
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// The delete runs only when a record set filePath to a non-empty path.
			if(filePath!=null&&!filePath.equalsIgnoreCase("")){
				File file=new File(filePath);
				CommonUtils.deleteRecursively(file);
			}
			setResult(1,new Intent());
			finish();
		}
	
}
