/*
 * Lists the section names passed in the intent for a test and hands taps to SectionClickListener
 * along with the test id. Result code 1 is passed back up the chain. A child returning request and
 * result code 1 makes this screen set result 1 and finish, and so does a back press, which also
 * deletes the directory at sectionPath.
 */
package com.privovan.revise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.adapter.SubjectListAdapter;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;

public class ReviseWiseSection extends Activity{
	
	private ListView sectionList;
	ReviseWiseApplication app;
	String sectionTitleBookTitle;
	int bookId;
	String bookCategory;
	String sectionName;
	String[]sectionNames;
	String[]sectionIds;
	String testCategory;
	String sectionPath;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState)
     {
		super.onCreate(savedInstanceState);
		sectionList=null;
		app=null;
		bookId=0;
		bookCategory="";
    	
    	// Any failure while reading extras or building the list is only printed, which can leave
    	// the screen partly set up.
    	try
    	{
    		app=(ReviseWiseApplication)getApplication();
    		// This must run before setContentView, because Android rejects window features
    		// requested after content has been added.
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    		Bundle bundle = this.getIntent().getExtras();
    		sectionName=bundle.getString("section_name");
    	    sectionIds=bundle.getStringArray("sectionIdsArray");
    	    int testId=bundle.getInt("testId");
    	    sectionTitleBookTitle=bundle.getString("test_title");
    	    bookId=bundle.getInt("testBookId");
    	    testCategory=bundle.getString("t_category");
    	    bookCategory=bundle.getString("testBookCategory");
    	    sectionNames=bundle.getStringArray("sectionNamesArray");
    	    sectionPath=bundle.getString("sectionPath");
    		setContentView(R.layout.subject_list);
    		Typeface type=Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
    		TextView titleText=(TextView)findViewById(R.id.testTitle);
    		titleText.setTypeface(type);
    		titleText.setText(sectionTitleBookTitle+" Sections");
    		
    		SubjectListAdapter subjectAdapter=new SubjectListAdapter(this,sectionNames);
    		sectionList=(ListView)findViewById(R.id.subjectListView);
    		sectionList.setAdapter(subjectAdapter);
    		sectionList.setDivider(getResources().getDrawable(android.R.color.transparent));
    		sectionList.setOnItemClickListener(new SectionClickListener(this,testId));
    		
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
     }
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A child that finished with result 1 closes this screen too and forwards result 1 to this
		// screen's own caller.
		if(requestCode==1&&resultCode==1)
		{
			setResult(1,new Intent());
			finish();
		}
	}
	 // deleting the section files
	@Override
	public void onBackPressed() {
		// Result 1 is set before super.onBackPressed finishes the activity, so the caller receives
		// it. The section files under sectionPath are then removed recursively.
		setResult(1,new Intent());
		super.onBackPressed();
		File file=new File(sectionPath);
		CommonUtils.deleteRecursively(file);
		setResult(1,new Intent());
		finish();
	}
	 
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		sectionList=null;
	}
	
}
