/*
 * Reports screen that lists the user's test bank in an expandable list and hides the book grid and
 * restore button from the shared my_books layout. onCreate sets up the navigation drawer with
 * "Reports" selected, then starts a BookLoadTask with this activity. The data lists start empty,
 * and progressDialog is dismissed in onDestroy if it is still showing. The back key always returns
 * to ReviseWiseHome instead of the previous screen.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ctet.revise.R;

import java.util.ArrayList;

/**
 * Reports screen that shows the user's test bank as an expandable list.
 */
public class RWReportBookRack extends HomeActivity {
	ReviseWiseApplication app=null;
	private String[] navItems;
	private TypedArray navIcons;
	private int itemWidth = 216;
	private int selectedIndex = 0;
	/**
	 * These lists start empty rather than null.
	 */
	ArrayList books = new ArrayList();
	ArrayList tests = new ArrayList();
	ArrayList subjects = new ArrayList();
	ArrayList results = new ArrayList();
	ProgressDialog progressDialog = null;
	ListView bookGrid;
	ExpandableListView testList;

	/**
	 * Created when the activity is constructed, before onCreate runs.
	 */
	View.OnClickListener clickListener = new BookClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ReviseWiseApplication) getApplication();
		setContentView(R.layout.my_books);

		navItems = getResources().getStringArray(R.array.nav_drawer_items);
		navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		setupDrawer(navItems, navIcons, "Reports");

		Button restoreButton = (Button) findViewById(R.id.restoreButton);
		restoreButton.setVisibility(View.GONE);

		bookGrid = (ListView) findViewById(R.id.bookGridView);
		bookGrid.setVisibility(View.GONE);
		testList = (ExpandableListView) findViewById(R.id.Alltests);
		testList.setVisibility(View.VISIBLE);

		TextView heading = (TextView) findViewById(R.id.testTitle);
		heading.setTypeface(Typeface.createFromAsset(getAssets(), "DroidSans.ttf"));
		heading.setText("My Test Bank");

		new BookLoadTask(this, (byte) 0).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the activity is destroyed would leak its window.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent returnIntent = new Intent(this, ReviseWiseHome.class);
			// With CLEAR_TOP, an existing ReviseWiseHome in the task is reused and the activities
			// above it are removed.
			returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(returnIntent);
			finish();
			// Returning true consumes the back key, so the default back handling does not also
			// run; other keys go to super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
