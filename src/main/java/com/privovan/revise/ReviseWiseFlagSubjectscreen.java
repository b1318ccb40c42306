/*
 * Builds the revision list: it gathers the distinct test ids from regular and custom tests and
 * adds one titled section per id to a SectionedAdapter. It also provides helpers to unpack a book
 * archive: entries are extracted only inside the target folder, HTML entries are decrypted and
 * wrapped, and JSON entries are loaded into the database. unzipBook reads the fields bookId,
 * bookFolder, testBookId, extractFolder and app, so these must be set before it is called.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.adapter.SectionedAdapter;
import com.alberix.revise.database.model.Question;
import com.alberix.revise.loader.ContentLoader;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressWarnings("unchecked")
public class ReviseWiseFlagSubjectscreen extends Activity {

	ReviseWiseApplication app = null;
	ArrayList selectedTests = new ArrayList();
	ArrayList pendingTests = new ArrayList();
	ArrayList allQuestions = null;
	SectionedAdapter listAdapter = null;
	String[] sectionTitles = null;
	String bookName = "";
	int testBookId = 0;
	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;
	String purchaseType, archiveFile = null;
	String extraName;
	String unusedName;
	int bookId = 0;
	String bookFolder = "";
	File extractFolder = null;

	/**
	 * Reads the file line by line and adds the platform line separator after every line, including
	 * the last. The builder's starting size comes from the file length.
	 */
	private static String readFileText(File file) throws FileNotFoundException {
		StringBuilder fileContents = new StringBuilder((int) file.length());
		Scanner scanner = new Scanner(file);
		String lineSeparator = System.getProperty("line.separator");

		try {
			while (scanner.hasNextLine()) {
				fileContents.append(scanner.nextLine() + lineSeparator);
			}
			return fileContents.toString();
		} finally {
			scanner.close();
		}
	}
	
	/**
	 * Joins the regular test titles with the custom test titles for testBookId, in that order.
	 */
	private String[] getSectionTitles() {

		ArrayList sectionTitles = new ArrayList();
		ArrayList testsAttempted = app.getTestDao().getTestTitles(testBookId);
		ArrayList customTestsAttempted = app.getAttemptDao().getTestsAndSections(testBookId);
		testsAttempted.addAll(customTestsAttempted);
		if (!testsAttempted.isEmpty()) {
			for (int i = 0; i < testsAttempted.size(); i++) {
					sectionTitles
							.add(((com.alberix.revise.database.model.Question) testsAttempted
									.get(i)).getTestTitle());
			}
		}
		return (String[]) sectionTitles.toArray(new String[sectionTitles
				.size()]);
	}

	/**
	 * Splits the text at every character contained in delimiters.
	 */
	static ArrayList splitByDelimiters(String text, String delimiters) {
		StringBuffer token = new StringBuffer();
		ArrayList tokens = new ArrayList();
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (delimiters.indexOf(chars[i]) != -1) {
				tokens.add(token.toString());
				token.setLength(0);
			} else {
				token.append(chars[i]);
			}
		}
		if (token.toString().trim().length() > 0) {
			tokens.add(token.toString());
		}
		ArrayList result = new ArrayList();
		for (int i = 0; i < tokens.size(); i++) {
			result.add((String) tokens.get(i));
		}
		return result;
	}

	/**
	 * The separator is appended so that a sibling such as "/x/book2" does not pass as inside
	 * "/x/book".
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Returns false on an IOException and true otherwise. Entries that resolve outside location
	 * are skipped without being written.
	 */
	public final boolean unzipBook(String zipFile, String location) {
		int size;
		byte[] buffer;
		buffer = new byte[1024];
		try {
			File file = new File(zipFile);
			System.out.println(file.exists());
			ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
			try {
			ZipEntry ze = null;
			ze = zin.getNextEntry();
			File cdir = new File(location);
			if (!cdir.exists()) {
				cdir.mkdir();
			}
			while (ze != null) {

				String entryName = ze.getName();
				File fmd = new File(location + File.separator + entryName);
				if (!isInsideFolder(cdir, fmd)) {
					ze = zin.getNextEntry();
					continue;
				}
				File parent = new File(fmd.getParent());
				parent.mkdirs();
				FileOutputStream fout = new FileOutputStream(fmd);
				try {
					// Copies the current entry in chunks of 1024 bytes until read reports the end
					// of the entry.
					while ((size = zin.read(buffer)) > 0) {
						fout.write(buffer, 0, size);
					}
				} finally {
					fout.close();
				}
				// The extracted text is decrypted and wrapped. If that fails, the undecrypted text
				// is passed on to appendLineToFile unchanged.
				if(entryName.contains(".html")
						|| entryName.contains(".htm")) {
					String fileString = readFileText(fmd);
					try {
						fileString = CommonUtils.decryptString(fileString);
						fileString = CommonUtils.wrapHtml(fileString);
					}
					catch(Exception e) {
						e.printStackTrace();
					}
					CommonUtils.appendLineToFile(fileString, location + File.separator, entryName);
				}
				// JSON is loaded only when no question ids exist yet for bookId. Old sections and
				// questions are removed first, so the load does not duplicate them.
				if (app.getResultDao().getQuestionIds(bookId).length == 0
						&& entryName.contains(".json")) {
					if(app.getScoreDao().hasSection(bookId)) {
						app.getScoreDao().deleteSection(bookId);
					}
					if (app.getResultDao().hasQuestions(bookId)) {
						app.getResultDao().deleteQuestions(bookId);
					}
				   String loadFilePath = extractFolder.getAbsolutePath()
						+ File.separator + entryName;
				ContentLoader.loadQuestions(app, bookFolder,
						loadFilePath, testBookId);
				}

				ze = zin.getNextEntry();
			}
			zin.closeEntry();
			} finally {
				zin.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.subject_list);
			TextView titleTextView = (TextView) findViewById(R.id.testTitle);
	        Typeface boldDroid = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
	        titleTextView.setTypeface(boldDroid);
	        titleTextView.setText("Revision");
			ListView listView = (ListView) findViewById(R.id.subjectListView);
			Button ownTestButton = (Button) findViewById(R.id.owntest);
			ownTestButton.setVisibility(View.GONE);
			app = (ReviseWiseApplication) getApplication();
			allQuestions = app.getTestDao().getCategories();
			ArrayList customAttempts = app.getAttemptDao().getTestCategories();
			allQuestions.addAll(customAttempts);
			Bundle extras = getIntent().getExtras();
			bookName = extras.getString("bookName");
			testBookId = extras.getInt("testBookId");
			purchaseType = extras.getString("purchaseType");
			prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();
			// Collects each test id once, keeping the order in which it first appears.
			if (!allQuestions.isEmpty()) {
				for (int i = 0; i < allQuestions.size(); i++) {
					Question question = (Question) allQuestions.get(i);
					if (!selectedTests.isEmpty()) {
						if (!selectedTests.contains(question.getTestId())) {
							selectedTests.add(question.getTestId());
						}
					} else {
						selectedTests.add(question.getTestId());
					}
				}
			}
			listAdapter = new SectionedAdapter(this);
			// Adds one section per distinct test id, all under bookName. Each comes from a fresh
			// getSectionTitles call that does not use the loop index.
			for (int i = 0; i < selectedTests.size(); i++) {
				selectedTests.get(i);
				String[] titles = getSectionTitles();
				listAdapter
						.addSection(bookName, new ArrayAdapter<String>(this,
								R.layout.list_item, titles));
			}
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(new SubjectItemClickListener(this,
					listView));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
