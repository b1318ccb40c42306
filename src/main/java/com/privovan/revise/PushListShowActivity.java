/*
 * Shows the shared notification texts in a scrolling list, built from the blank_layout list view
 * and a TopicArrayAdapter.
 */
package com.privovan.revise;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.ctet.revise.R;
import com.alberix.revise.adapter.TopicArrayAdapter;
import com.alberix.revise.util.AppConfig;

import java.util.ArrayList;

/**
 * Lists AppConfig.notificationTexts; the adapter is handed the shared list object itself.
 */
public class PushListShowActivity extends Activity {

	private boolean initialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.blank_layout);

		ListView listItems = (ListView) findViewById(R.id.listview);
		// A cache colour hint of 0 turns off the list's solid scrolling cache colour, so the
		// background stays visible while scrolling.
		listItems.setCacheColorHint(0);
		listItems.setScrollbarFadingEnabled(true);
		listItems.setSmoothScrollbarEnabled(true);

		ArrayList items = AppConfig.notificationTexts;

		TopicArrayAdapter subjectAdapter = new TopicArrayAdapter(PushListShowActivity.this, items);
		listItems.setAdapter(subjectAdapter);
	}

}
