/*
 * Drawer screen that shows the user's tests in an expandable list under the title "My Test Bank",
 * with the action bar reading "Revision" plus the paper name. Book lists are filled by
 * LoadBooksTask after onCreate returns. Back always goes to ReviseWiseHome.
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

public class RWFlagBookRack extends HomeActivity{

	ListView bookGridView;
	ExpandableListView testListView;
	private String[] navItems;
	private TypedArray navIcons;


	ReviseWiseApplication app = null;
	/**
	 * 0.85 × 255 = 216.75, which truncates to 216.
	 */
	private int colorValue = (int)(0.85*255);

	private int selectedIndex = 0;
	ArrayList purchasedBooks = new ArrayList();
	ArrayList freeBooks = new ArrayList();
	ArrayList testList = new ArrayList();
	ArrayList sectionList = new ArrayList();
	ProgressDialog progressDialog = null;

	View.OnClickListener clickListener = new FlagBookClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ReviseWiseApplication)getApplication();



		setContentView(R.layout.my_books);
		navItems = getResources().getStringArray(R.array.nav_drawer_items);
		navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		// setupDrawer must follow setContentView, because it looks up drawer views in the my_books
		// layout.
		setupDrawer(navItems,navIcons,"Revision");
		Button restoreButton = (Button)findViewById(R.id.restoreButton);
		//button is not use 
		restoreButton.setVisibility(View.GONE);
		bookGridView = (ListView)findViewById(R.id.bookGridView);
		bookGridView.setVisibility(View.GONE);
		testListView = (ExpandableListView)findViewById(R.id.Alltests);
		testListView.setVisibility(View.VISIBLE);
		TextView textView = (TextView)findViewById(R.id.testTitle);
		Typeface fontType = Typeface.createFromAsset(getAssets(),"DroidSans.ttf");
		textView.setTypeface(fontType);
		textView.setText("My Test Bank");

		// Runs in the background; progressDialog is dismissed in onDestroy if it is still showing.
		new LoadBooksTask(this, (byte) 0).execute();


	}


	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed: it reopens ReviseWiseHome with CLEAR_TOP and finishes this screen
		// instead of simply popping it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {


			final Intent intent = new Intent(RWFlagBookRack.this,ReviseWiseHome.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();

	}




}
