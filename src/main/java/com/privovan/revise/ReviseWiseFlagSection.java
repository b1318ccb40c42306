/*
 * Lists the section names passed in the "sectionName" extra and hands item clicks to
 * SectionItemClickListener. The "testId" extra is kept on the activity for that listener.
 */
package com.privovan.revise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ctet.revise.R;

public class ReviseWiseFlagSection extends Activity {

	String[] sectionNames;
	private ListView sectionList = null;
	int testId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			// A missing array makes the adapter fail. The exception is printed and the screen
			// stays empty.
			sectionNames = extras.getStringArray("sectionName");
			testId = extras.getInt("testId");
			setContentView(R.layout.subject_list);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_textview, sectionNames);
			sectionList = (ListView) findViewById(R.id.subjectListView);
			sectionList.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_border_transparent_gradient));
			sectionList.setAdapter(adapter);
			sectionList
			.setOnItemClickListener(new SectionItemClickListener(this));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the list reference so it does not outlive the activity.
		sectionList = null;
	}
}
