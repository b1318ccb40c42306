/*
 * Reports screen that lists the user's tests in an expandable list, with a heading chosen by the
 * "whichReport" extra. onCreate sets up the drawer under "Reports", hides the book grid and
 * restore button, and starts a LoadTestsTask with this activity. The dialog in progressDialog is
 * dismissed in onDestroy if it is still showing.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ctet.revise.R;

import java.util.ArrayList;

/**
 * Lists the user's tests as an expandable list for the report, statistics or
 * analysis screen chosen by the "whichReport" extra.
 */
public class RWResultRack extends HomeActivity {
	private String[] navItems;
	private TypedArray navIcons;
	private int itemWidth = 216;
	private int selectedIndex = 0;
	ArrayList books = new ArrayList();

	ProgressDialog progressDialog = null;

	Bundle bundle = null;
	String testName = "";
	String whichReport = "";
	SharedPreferences prefs = null;
	ArrayList results = new ArrayList();
	ArrayList subjects = new ArrayList();
	ArrayList tests = new ArrayList();
	ListView bookGrid;
	ExpandableListView testList;
	ReviseWiseApplication app = null;

	/**
	 * Created when the activity is constructed, before onCreate runs.
	 */
	View.OnClickListener clickListener = new ResultRackClickListener(this);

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

		TextView heading = (TextView) findViewById(R.id.testTitle);
		heading.setTypeface(Typeface.createFromAsset(getAssets(), "DroidSans.ttf"));
		heading.setVisibility(View.VISIBLE);
		heading.setText("Report & Analysis");
		prefs = getSharedPreferences("revisewise", MODE_PRIVATE);
		// Setup has no try/catch, so missing extras or a missing "whichReport" value throws here
		// or at the comparison below and crashes the screen.
		bundle = getIntent().getExtras();
		testName = bundle.getString("testName");
		whichReport = bundle.getString("whichReport");

		bookGrid = (ListView) findViewById(R.id.bookGridView);
		bookGrid.setVisibility(View.GONE);
		testList = (ExpandableListView) findViewById(R.id.Alltests);
		testList.setVisibility(View.VISIBLE);

		// Matching ignores case; any other value keeps the heading "Report & Analysis".
		if (whichReport.equalsIgnoreCase("report"))
			heading.setText("Reports & Statistics");
		else if (whichReport.equalsIgnoreCase("statistics"))
			heading.setText("Statistics");
		else if (whichReport.equalsIgnoreCase("analysis"))
			heading.setText("Analysis");
		// The task receives this activity.
		new LoadTestsTask(this, (byte) 0).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog left showing would leak its window once the activity is gone.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
