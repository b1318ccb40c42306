/*
 * Builds a sectioned list of every recorded attempt for the book given by the "testBookId" extra.
 * onCreate reads two sets of test ids, one from the progress DAO and one from the settings DAO,
 * and for each test turns every attempt into a display line plus a KeyValuePair. The lines are
 * grouped under the book's title in attemptsByBook, and the pairs are appended to reportItems in
 * the same order. A SectionedAdapter gets one section per title, and ReportListItemClickListener
 * handles taps. Any exception during setup is only printed, which leaves whatever was built so far
 * on screen.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alberix.revise.adapter.SectionedAdapter;
import com.alberix.revise.model.KeyValuePair;
import com.ctet.revise.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

/**
 * Displays a sectioned list of completed test attempts grouped by book,
 * allowing the user to select one attempt for report viewing.
 */
public class RWReportList extends Activity {
	ReviseWiseApplication app = null;
	private ArrayList testIds = null;
	private ArrayList customTestIds = null;
	private ArrayList bookKeys = new ArrayList();
	/**
	 * Maps a book title to the list of display lines for its attempts.
	 */
	private HashMap attemptsByBook = new HashMap();
	SectionedAdapter adapter = null;
	int testBookId = 0;
	KeyValuePair selectedItem = null;
	String name;
	ProgressDialog progressDialog = null;
	File reportDir = null;
	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;
	String purchaseType;
	String category;
	String pendingPath = "";

	String[] sectionNames = null;
	/**
	 * KeyValuePair entries, appended in the same order as their display lines.
	 */
	ArrayList reportItems = new ArrayList();
	ArrayList sectionList = null;
	ArrayList<Integer> subjectList = null;
	String[] testNames = null;
	String[] attemptNames = null;
	LinearLayout container = null;
	String[] sectionPaths = null;

	ArrayList customList = null;
	String[] sectionIds;
	String reportPath;
	String bookKey;
	String subjectName;
	String label;

	ArrayList tests = new ArrayList();
	ArrayList marks = new ArrayList();
	ArrayList notes = new ArrayList();
	String title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			setContentView(R.layout.subject_list);
			testBookId = getIntent().getExtras().getInt("testBookId");
			purchaseType = getIntent().getExtras().getString("purchaseType");
			category = getIntent().getExtras().getString("category");
			TextView topTitle = (TextView) findViewById(R.id.testTitle);
			topTitle.setTypeface(Typeface.createFromAsset(getAssets(), "DroidSans.ttf"));
			topTitle.setText("Reports");
			ListView stackView = (ListView) findViewById(R.id.subjectListView);
			app = (ReviseWiseApplication) getApplication();
			prefs = getSharedPreferences("revisewise", MODE_PRIVATE);
			prefsEditor = prefs.edit();

			testIds = app.getProgressDao().getTestIdsForBook(testBookId);
			customTestIds = app.getSettingsDao().getTestIds(testBookId);
			reportPath = app.getStatsDao().getZipDownloadUrl(testBookId);
			// The DAO value is appended as-is under a "ReviseWise" folder at the root of external
			// storage.
			reportPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ "ReviseWise" + File.separator + reportPath;
			if (!testIds.isEmpty()) {
				// The ids must be Strings that parse as integers; a NumberFormatException jumps to
				// the outer catch and stops the rest of the list from being built.
				String[] itemIds = (String[]) testIds.toArray(new String[testIds.size()]);
				if (itemIds.length != 0)
					for (int i = 0; i < itemIds.length; i++) {
						// getTitle is called with the same testBookId on every pass, and
						// contains() keeps each title only once, in first-seen order.
						bookKey = app.getStatsDao().getTitle(testBookId);
						if (!bookKeys.contains(bookKey))
							bookKeys.add(bookKey);
						String testLabel = app.getUserDao().getTitleByTestId(itemIds[i]);
						ArrayList tempList = new ArrayList();
						ArrayList list1 = app.getProgressDao()
								.getAttemptIdsForTest(Integer.parseInt(itemIds[i]));
						int[] idVals = new int[list1.size()];
						String[] dateVals = new String[list1.size()];
						// Each attempt id is parsed, and its date is fetched by test id and
						// attempt id.
						for (int j = 0; j < idVals.length; j++) {
							idVals[j] = Integer.parseInt((String) list1.get(j));
							dateVals[j] = app.getProgressDao()
									.getAttemptDate(Integer.parseInt(itemIds[i]),
											idVals[j]);
						}
						for (int j = 0; j < list1.size(); j++) {
							// A line looks like "Algebra( Attempt 2 )\n " followed by the date,
							// with the date on a second line.
							tempList.add(testLabel + "( Attempt " + (String) list1.get(j) + " )\n " + dateVals[j]);
							KeyValuePair kv = new KeyValuePair();
							kv.setAttemptId((String) list1.get(j));
							kv.setBookKey(bookKey);
							kv.setTestId(itemIds[i]);
							kv.setLabel(testLabel);
							reportItems.add(kv);
						}
						// Lines for a title already in the map are appended to its existing list
						// rather than replacing it.
						if (!attemptsByBook.containsKey(bookKey))
							attemptsByBook.put(bookKey, tempList);
						else {
							ArrayList existing = (ArrayList) attemptsByBook.get(bookKey);
							for (int j = 0; j < tempList.size(); j++)
								existing.add(tempList.get(j));
							attemptsByBook.put(bookKey, existing);
						}
					}
			}

			// The settings DAO result is null-checked here, unlike the progress DAO result above.
			if (customTestIds != null && !customTestIds.isEmpty()) {
				String[] itemIds = (String[]) customTestIds.toArray(new String[customTestIds.size()]);
				if (itemIds.length != 0)
					for (int i = 0; i < itemIds.length; i++) {
						bookKey = app.getStatsDao().getTitle(testBookId);
						if (!bookKeys.contains(bookKey))
							bookKeys.add(bookKey);
						// Custom tests take their title and attempt ids from other DAOs, but they
						// are built into lines and pairs the same way as above.
						String testLabel = app.getChapterDao().getTestTitle(itemIds[i]);
						ArrayList tempList = new ArrayList();
						ArrayList list1 = app.getSettingsDao()
								.getAttemptIds(Integer.parseInt(itemIds[i]));
						int[] idVals = new int[list1.size()];
						String[] dateVals = new String[list1.size()];
						for (int j = 0; j < idVals.length; j++) {
							idVals[j] = Integer.parseInt((String) list1.get(j));
							dateVals[j] = app.getProgressDao()
									.getAttemptDate(Integer.parseInt(itemIds[i]),
											idVals[j]);
						}
						for (int j = 0; j < list1.size(); j++) {
							tempList.add(testLabel + "( Attempt " + (String) list1.get(j) + " )\n " + dateVals[j]);
							KeyValuePair kv = new KeyValuePair();
							kv.setAttemptId((String) list1.get(j));
							kv.setBookKey(bookKey);
							kv.setTestId(itemIds[i]);
							kv.setLabel(testLabel);
							reportItems.add(kv);
						}
						if (!attemptsByBook.containsKey(bookKey))
							attemptsByBook.put(bookKey, tempList);
						else {
							ArrayList existing = (ArrayList) attemptsByBook.get(bookKey);
							for (int j = 0; j < tempList.size(); j++)
								existing.add(tempList.get(j));
							attemptsByBook.put(bookKey, existing);
						}
					}
			}

			adapter = new SectionedAdapter(this);
			// Sections follow the order of bookKeys, and each section's ArrayAdapter wraps that
			// title's line list.
			for (int i = 0; i < bookKeys.size(); i++)
				adapter.addSection((String) bookKeys.get(i),
						new ArrayAdapter(this, R.layout.list_item,
								(List) attemptsByBook.get(bookKeys.get(i))));
			stackView.setAdapter(adapter);
			stackView
					.setOnItemClickListener(new ReportListItemClickListener(
							this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 /**
	  * Reads the whole file line by line and adds the platform line separator after every line,
	  * including the last. An empty file gives an empty string, and a missing file throws
	  * FileNotFoundException.
	  */
	 static String readFile(File f) throws FileNotFoundException {
        // The file length, cast to int, only presets the builder's capacity.
        StringBuilder text = new StringBuilder((int)f.length());
        Scanner scanner = new Scanner(f);
        String NL = System.getProperty("line.separator");
        try {
            while (scanner.hasNextLine()){
                text.append(scanner.nextLine() + NL);
            }
            return text.toString();
        }
        finally{
            // The finally block closes the scanner even if reading throws.
            scanner.close();
        }
    }

	/**
	 * With a null Handler, results are not posted to any handler's thread. Only result code 8344
	 * shows a toast, and every other code is ignored.
	 */
	static class DownloadReceiver extends ResultReceiver {
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			if (resultCode == 8344) {
				resultData.getInt("progress");
				Toast.makeText(activity, "Book download is completed",
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * This must be set before a 8344 result arrives, because the toast uses it as its context.
		 */
		Activity activity;

		protected DownloadReceiver() {
			super(null);
		}
	}
}
