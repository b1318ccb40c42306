/*
 * Builds lists of test books for the stored class position and shows a screen with a class
 * spinner, a restore button and a book list view. The static helpers take the activity and read
 * its app and classPosition, so they give useful results only after onCreate has set app and
 * loaded classPosition from the "revisewise" preferences. Each helper asks the stats DAO for ids
 * and available books and drops books whose id is among the history DAO's cart ids. It then sorts
 * each category with BookComparator and, except for question banks, reorders the result to follow
 * the fetched id list. A FinishReceiver registered in onCreate is unregistered in onDestroy.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.BookComparator;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.Collections;

public class ReviseWiseSFOMyBooksActivity extends HomeActivity{
	
	ListView bookListView;
	ProgressDialog progressDialog;
	FinishReceiver finishReceiver;
	
	private int selectedIndex;
	boolean userRegistered;
	ArrayList bookList;
	String userEmail, password;
	ArrayList selectedBooks;
	Editor editor;
	ReviseWiseApplication app;
	String title2;
	private int resultLimit=216;
	String testType;
	String userClass;
	ArrayList classBooks;
	ArrayList sectionBooks;
	ArrayList mockBooks;
	ArrayList practiceBooks;
	private String[]navItems;
	private TypedArray navIcons;
	/**
	 * Class index read from preference "class_position" (default 6) and passed to every
	 * getAvailableTestBooks call made by the static helpers.
	 */
	int classPosition;
	
	// books of every category whose ids are in the class book list, without the hidden ones
	static ArrayList getClassBooks(ReviseWiseSFOMyBooksActivity activity)
	{
		ArrayList books=new ArrayList();
		// Purchase type filter passed to every DAO query in this method.
		String[] type={"3"};
		String[] classBookIds=activity.app.getStatsDao().getEpubTestBookIds(type);
		// Cart ids mark books to leave out. Each is parsed with Integer.parseInt below, so a
		// non-numeric id throws NumberFormatException out of this method.
		String[] hiddenIds=activity.app.getHistoryDao().getCartIds();
		String[] categories=activity.app.getStatsDao().getCategoriesByPurchaseType(type);
		// With no class ids nothing is fetched, and the ordering loop below has nothing to match,
		// so the result is empty.
		if(classBookIds.length!=0)
		{
			for(int i=0;i<categories.length;i++)
			{
				ArrayList categoryBooks=activity.app.getStatsDao().getAvailableTestBooks(activity, categories[i], "3", hiddenIds, activity.classPosition);
				for(int j=0;j<categoryBooks.size();j++)
				{
					for(int k=0;k<hiddenIds.length;k++)
					{
						// On a match the book is removed and j is stepped back, so the element
						// that shifted into slot j is checked next; break stops comparing a book
						// already removed.
						if(((Book)categoryBooks.get(j)).getBookId()==Integer.parseInt(hiddenIds[k]))
						{
							categoryBooks.remove(j);
							j--;
							break;
						}
					}
				}
				// Sorting happens per category before appending, so books stays grouped by
				// category in the order the categories came back.
				Collections.sort(categoryBooks, new BookComparator(new CommonUtils()));
				books.addAll(categoryBooks);
			}
		}
		ArrayList orderedBooks=new ArrayList();
		// Output follows the order of classBookIds, not the sorted order: ids {"12","5"} with
		// books [5, 12, 9] give [12, 5]. Ids with no fetched book are skipped and book 9 is
		// dropped. A repeated id adds its book twice. Matching compares decimal strings, so an id
		// "05" would not match book 5.
		for(int i=0;i<classBookIds.length;i++)
		{
			for(int j=0;j<books.size();j++)
			{
				if(classBookIds[i].equalsIgnoreCase(String.valueOf(((Book)books.get(j)).getBookId())))
				{
					orderedBooks.add(books.get(j));
				}
			}
		}
		return orderedBooks;
	}
	
	// question bank books, without the hidden ones
	static ArrayList getQuestionBankBooks(ReviseWiseSFOMyBooksActivity activity)
	{
		ArrayList books=new ArrayList();
		String[] type={"3"};
		// These ids only gate the fetch. The result is not reordered by them, so it keeps the
		// BookComparator order of the single QB category.
		String[] qbBookIds=activity.app.getStatsDao().getTestBookIdsByPurchaseType(type);
		String[] hiddenIds=activity.app.getHistoryDao().getCartIds();
		String[] categories={"QB"};
		if(qbBookIds.length!=0)
		{
			for(int i=0;i<categories.length;i++)
			{
				ArrayList categoryBooks=activity.app.getStatsDao().getAvailableTestBooks(activity, categories[i], "3", hiddenIds, activity.classPosition);
				for(int j=0;j<categoryBooks.size();j++)
				{
					for(int k=0;k<hiddenIds.length;k++)
					{
						if(((Book)categoryBooks.get(j)).getBookId()==Integer.parseInt(hiddenIds[k]))
						{
							categoryBooks.remove(j);
							j--;
							break;
						}
					}
				}
				Collections.sort(categoryBooks, new BookComparator(new CommonUtils()));
				books.addAll(categoryBooks);
			}
		}
		return books;
	}
	
	// books of every category whose ids are in the section book list, without the hidden ones
	static ArrayList getSectionBooks(ReviseWiseSFOMyBooksActivity activity)
	{
		ArrayList books=new ArrayList();
		String[] type={"3"};
		// Same flow as getClassBooks, with the section id list deciding which books are kept and
		// in what order.
		String[] sectionBookIds=activity.app.getStatsDao().getPypTestBookIds(type);
		String[] hiddenIds=activity.app.getHistoryDao().getCartIds();
		String[] categories=activity.app.getStatsDao().getCategoriesByPurchaseType(type);
		if(sectionBookIds.length!=0)
		{
			for(int i=0;i<categories.length;i++)
			{
				ArrayList categoryBooks=activity.app.getStatsDao().getAvailableTestBooks(activity, categories[i], "3", hiddenIds, activity.classPosition);
				for(int j=0;j<categoryBooks.size();j++)
				{
					for(int k=0;k<hiddenIds.length;k++)
					{
						if(((Book)categoryBooks.get(j)).getBookId()==Integer.parseInt(hiddenIds[k]))
						{
							categoryBooks.remove(j);
							j--;
							break;
						}
					}
				}
				Collections.sort(categoryBooks, new BookComparator(new CommonUtils()));
				books.addAll(categoryBooks);
			}
		}
		ArrayList orderedBooks=new ArrayList();
		for(int i=0;i<sectionBookIds.length;i++)
		{
			for(int j=0;j<books.size();j++)
			{
				if(sectionBookIds[i].equalsIgnoreCase(String.valueOf(((Book)books.get(j)).getBookId())))
				{
					orderedBooks.add(books.get(j));
				}
			}
		}
		return orderedBooks;
	}
	
	// mock test books whose ids are in the mock book list, without the hidden ones
	static ArrayList getMockBooks(ReviseWiseSFOMyBooksActivity activity)
	{
		ArrayList books=new ArrayList();
		String[] type={"3"};
		String[] mockBookIds=activity.app.getStatsDao().getMockTestBookIds(type);
		String[] hiddenIds=activity.app.getHistoryDao().getCartIds();
		activity.app.getStatsDao().getCategoriesByPurchaseType(type);
		activity.app.getHistoryDao().getCartIds();
		if(mockBookIds.length!=0)
		{
			// Only the "Mock" category is fetched, so books holds one sorted category before being
			// reordered by mockBookIds.
			ArrayList categoryBooks=activity.app.getStatsDao().getAvailableTestBooks(activity, "Mock", "3", hiddenIds, activity.classPosition);
			for(int i=0;i<categoryBooks.size();i++)
			{
				for(int j=0;j<hiddenIds.length;j++)
				{
					if(((Book)categoryBooks.get(i)).getBookId()==Integer.parseInt(hiddenIds[j]))
					{
						categoryBooks.remove(i);
						i--;
						break;
					}
				}
			}
			Collections.sort(categoryBooks, new BookComparator(new CommonUtils()));
			books.addAll(categoryBooks);
		}
		ArrayList orderedBooks=new ArrayList();
		for(int i=0;i<mockBookIds.length;i++)
		{
			for(int j=0;j<books.size();j++)
			{
				if(mockBookIds[i].equalsIgnoreCase(String.valueOf(((Book)books.get(j)).getBookId())))
				{
					orderedBooks.add(books.get(j));
				}
			}
		}
		return orderedBooks;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		finishReceiver=null;
		progressDialog=null;
		selectedIndex=0;
		userRegistered=false;
		bookList=new ArrayList();
		resultLimit=216;
		
		selectedBooks=new ArrayList();
		editor=null;
		app=null;
		testType="";
		classBooks=new ArrayList();
		sectionBooks=new ArrayList();
		mockBooks=new ArrayList();
		practiceBooks=new ArrayList();
		// Default only; it is replaced by the preference read further down.
		classPosition=6;
		setContentView(R.layout.my_books);
		
		// loading the navigation drawer item list
		navItems = getResources().getStringArray(R.array.nav_drawer_items);
	    // loading the navigation icons list
	    navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
	    // setting up the navigation drawer
	    String title=getIntent().getExtras().getString("titleCon");
	    setupDrawer(navItems,navIcons,title);
		
		app=(ReviseWiseApplication)getApplication();
		Typeface tf=Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
		
		bookListView=(ListView)findViewById(R.id.bookGridView);
		title2=getIntent().getExtras().getString("titleCon");
		TextView testTitle=(TextView)findViewById(R.id.testTitle);
		testTitle.setText(getIntent().getExtras().getString("titleCon"));
		testTitle.setTypeface(tf);
		testType=getIntent().getExtras().getString("createtest");
		// Registration state, credentials, class name and class position all come from the private
		// "revisewise" preferences. The editor is kept in a field.
		SharedPreferences prefs = getSharedPreferences("revisewise", MODE_PRIVATE);
		editor=prefs.edit();
		userRegistered=prefs.getBoolean("userRegister", false);
		userEmail=prefs.getString("userEmail", "");
		password=prefs.getString("pwd", "");
		userClass=prefs.getString("user_class", "");
		classPosition=prefs.getInt("class_position", 6);
		
		Button createUserTestButton=(Button)findViewById(R.id.owntest);
		createUserTestButton.setVisibility(View.GONE);
		Button restoreButton=(Button)findViewById(R.id.restoreButton);
		restoreButton.setTypeface(tf);
		
		finishReceiver=new FinishReceiver(ReviseWiseSFOMyBooksActivity.this);
		// Listens for broadcasts with action "finish". The receiver is given this activity, and
		// onDestroy must unregister it.
		registerReceiver(finishReceiver, new IntentFilter("finish"));
		Spinner spinner = (Spinner) findViewById(R.id.selectClass);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item,AppConfig.paperNames );
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The spinner index is the stored class position minus 7: position 9 selects item 2, and a
		// missing key falls back to 7 and so selects item 0.
		int position=prefs.getInt("class_position", 7);
		position=position-7;
		spinner.setSelection(position);
		spinner.setOnItemSelectedListener(new BookSpinnerItemSelectedListener(this));
    	
    	createUserTestButton.setOnClickListener(new OpenCreateTestClickListener(this));
    	restoreButton.setOnClickListener(new RestoreBooksClickListener(this));
    	
    	if(savedInstanceState!=null)
    	{
    		prefs.getBoolean("restore", false);
    	}
    }
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from the stopped state empties bookList.
		if(!bookList.isEmpty())
		{
			bookList.clear();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs=getSharedPreferences("revisewise", MODE_PRIVATE);
		// Re-reads the registration flag so that a change saved while this screen was in the
		// background is picked up.
		userRegistered=prefs.getBoolean("userRegister", false);
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("rotate", true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed first.
		if(progressDialog!=null&&progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		unregisterReceiver(finishReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// In revision mode, back asks for confirmation and returns true so the default handler
			// does not finish the activity. In every other case back behaves as usual.
			if("revision".equalsIgnoreCase(testType))
			{
	  	    	CommonUtils.showCustomDialog(ReviseWiseSFOMyBooksActivity.this, "Do you want to exit?", true, true);
	  	    	return true;
			}
			else
				return super.onKeyDown(keyCode, event);
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
