/*
 * Shows one question of a test: it loads the question list for the chosen filter, draws the
 * question's direction and question content into web views, and offers four answer radio buttons.
 * onCreate must run loadQuestions before any other step, because each later step indexes questions
 * by position. The fields filePath, fileName, questionPath, position and questions are shared by
 * the display helpers, and the listeners built in onCreate receive this activity. onResume redraws
 * the page and options when the shared preference "summary" is set.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alberix.revise.model.PreferenceCache;
import com.alberix.revise.database.model.Question;
import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.List;

public class ReviseWiseFlagPdfViewer extends Activity {

	private RadioGroup optionGroup = null;
	private Button submitButton = null;
	TextView questionCountView = null;
	private SharedPreferences prefs = null;
	/**
	 * Holds the question file name from the current question; it is either a file path or, for
	 * addTextWebView, the HTML text itself.
	 */
	String questionPath = "";
	private Handler handler;
	private int initialMode;
	private float zoomLevel;
	/**
	 * Rebuilt by populateOptions with four buttons whose indexes 0 to 3 match the answers "a" to
	 * "d".
	 */
	RadioButton[] optionButtons = null;
	private SharedPreferences.Editor prefsEditor = null;
	int pageCount;
	String title;
	static String basePath = "";
	ArrayList<Question> questions = null;
	private Bundle savedState = null;
	WebView webView = null;
	private int screenDensity;
	private ProgressDialog progressDialog;
	RelativeLayout detailLayout = null;
	TextView groupTitleView = null;
	Button showContentButton = null;
	Button hideContentButton = null;
	LinearLayout scrollLayout = null;
	String fileName;
	String filePath;
	String groupName;
	private WebView pdfWebView = null;
	/**
	 * The question filter: 0 gives all questions, 1 wrong ones and 2 unattempted ones, in the same
	 * order as the spinner entries.
	 */
	int priority = 0;
	/**
	 * Zero-based index into questions of the question on screen.
	 */
	int position;
	int testId;
	private String extraText = "";
	String notes = "";
	LinearLayout pdfLayout;
	String currentPath;
	private ReviseWiseApplication app = null;

	/**
	 * Loads the direction file from disk through a file URL built from filePath and fileName. It
	 * replaces whatever scrollLayout held before, so repeated calls show one page only.
	 */
	final void showHtmlPage() {
		scrollLayout.setVisibility(View.VISIBLE);
		groupTitleView.setVisibility(View.VISIBLE);
		hideContentButton.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.VISIBLE);
		groupTitleView.setText(questions.get(position).getQuestionTitle());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		pdfWebView = new WebView(this);
		pdfWebView.setLayoutParams(params);
		pdfWebView.getSettings().setSupportZoom(true);
		pdfWebView.getSettings().setBuiltInZoomControls(true);
		pdfWebView.loadUrl("file:///" + filePath + "/" + fileName);
		scrollLayout.removeAllViews();
		scrollLayout.addView(pdfWebView);
	}
	/**
	 * This method loads set of questions for a test based on its priority
	 * (0 = all, 1 = wrong, 2 = unattempted).
	 */
	private void loadQuestions(int priority){

		// For any priority other than 0, 1 or 2, questions keeps its earlier value.
		if (priority == 0) {
			questions = app.getTestDao().getRecordsByTest(testId);
		} else if (priority == 1) {
			questions = app.getTestDao().getWrongAnswers(testId);
		} else if (priority == 2) {
			questions = app.getTestDao().getUnansweredRecords(testId);
		}

		// Fills only the fields that are still null from the question record with the same id, so
		// values already set by the test query win.
		for ( int i=0; i<questions.size(); i++ ){
			Question2 qu = app.getResultDao().getQuestionById(questions.get(i).getQuestionId());
			if(questions.get(i).getQuestionFileName()==null) {
				questions.get(i).setQuestionFileName(qu.getQuestionFileName());
			}
			if (questions.get(i).getSolutionFileName() == null) {
				questions.get(i).setSolutionFileName(qu.getSolutionFileName());
			}
			if (questions.get(i).getQuestionTitle() == null) {
				questions.get(i).setQuestionTitle(qu.getQuestionTitle());		
			}
			if (questions.get(i).getAnswer() == null) {
				questions.get(i).setAnswer(qu.getAnswer());				
			}
			if (questions.get(i).getDirectionFileName() == null) {
				questions.get(i).setDirectionFileName(qu.getDirectionFileName());
			}
		}
	}

	/**
	 * Unlike showHtmlPage, this passes fileName as the HTML markup itself. The base URL lets
	 * relative links and images in that markup resolve inside filePath.
	 */
	final void showHtmlText() {
		scrollLayout.setVisibility(View.VISIBLE);
		groupTitleView.setVisibility(View.VISIBLE);
		hideContentButton.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.VISIBLE);
		groupTitleView.setText(questions.get(position).getQuestionTitle());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		pdfWebView = new WebView(this);
		pdfWebView.setVerticalScrollBarEnabled(true);
		pdfWebView.setHorizontalScrollBarEnabled(true);
		pdfWebView.setLayoutParams(params);
		pdfWebView.getSettings().setSupportZoom(true);
		pdfWebView.getSettings().setBuiltInZoomControls(true);
		pdfWebView.loadDataWithBaseURL("file:///" + filePath + "/", fileName.trim()
				, "text/html", "utf-8", "");
		scrollLayout.removeAllViews();
		scrollLayout.addView(pdfWebView);
	}

	/**
	 * Method to generate radio buttons for options of a given question
	 */
	final void populateOptions() {
		try {
			// Reuses the group on later calls and clears its old buttons, so options are never
			// added twice.
			if (optionGroup == null)
				optionGroup = (RadioGroup) findViewById(R.id.radio_group);
			else
				optionGroup.removeAllViews();
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenDensity = metrics.densityDpi;
			CommonUtils.getScreenWidth(this);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			params.width = 0;

			// Fixed at four options. Each button gets weight 1 and width 0, so the four share the
			// row width equally.
			int numofRadios = 4;

			optionButtons = new RadioButton[numofRadios];
			// AppConfig.optionLetters needs at least four entries, indexed 0 to 3.
			for (int i = 0; i < numofRadios; i++) {
				optionButtons[i] = new RadioButton(this);
				optionButtons[i].setText(AppConfig.optionLetters[i]);
				optionButtons[i].setTextColor(getResources().getColor(R.color.blue_text));
				optionGroup.addView(optionButtons[i], params);}
		}
		catch (NullPointerException ne) {
			ne.printStackTrace(); } }

	final void addFileWebView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.setMargins(10, 0, 10, 0);
		webView = new WebView(this);
		webView.setLayoutParams(params);
		if(title.toLowerCase().contains("custom")) {
			webView.loadUrl("file:///" + questionPath.trim());
		}
		else {
			webView.loadUrl("file:///" + filePath + "/" + questionPath.trim());
		}
		pdfLayout.addView(webView);
	}

	/**
	 * Renders questionPath as HTML markup rather than loading it as a file. The wide viewport lets
	 * wide content be scrolled instead of squeezed.
	 */
	final void addTextWebView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.setMargins(10, 0, 10, 0);
		webView = new WebView(this);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setLayoutParams(params);
		webView.getSettings().setUseWideViewPort(true);
		webView.loadDataWithBaseURL("file:///" + filePath + "/", questionPath.trim(),
				"text/html", "utf-8", null);
		pdfLayout.addView(webView);
	}

	@Override
	protected void onActivityResult (int requestCode,
			int resultCode,
			Intent data) {
		
		// Request 1 with result 1 closes this screen as well, so the caller's result passes back
		// up the chain.
		if(requestCode==1) {
			if( resultCode == 1) {
				finish();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.flag_pdf_viewer);

			app = ((ReviseWiseApplication) getApplication());
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			// The required extras are "path", "title", "priority", "testId" and "position". If any
			// is missing, the exception is printed and the screen is closed.
			savedState = savedInstanceState;
			// The extras "path", "title", "priority", "testId" and "position" are required. If any
			// is missing, the exception is printed and the screen is closed.
			filePath = extras.getString("path");
			title = extras.getString("title");
			priority = extras.getInt("priority");
			Spinner selectType = (Spinner) findViewById(R.id.selectType);
			testId = extras.getInt("testId");
			position = extras.getInt("position");
			TextView titleView = (TextView) findViewById(R.id.titleTextView);
			TextView showNotesButton = (TextView) findViewById(R.id.showNotes);
			List priorityList = new ArrayList();
			priorityList.add("All"); priorityList.add("Wrong"); priorityList.add("Unattempted");
			// Must come before the spinner setup and the position lookups below, which all read
			// questions.
			loadQuestions(priority);
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, priorityList);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			selectType.setAdapter(spinnerArrayAdapter);
			// Selecting index priority works because the list order All, Wrong, Unattempted
			// matches the codes 0, 1 and 2.
			selectType.setSelection(priority);
			selectType.setOnItemSelectedListener(new PdfPriorityListener(this));
			titleView.setText(title);
			prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();
			pdfLayout = (LinearLayout) findViewById(R.id.pdfLayout);
			submitButton = (Button) findViewById(R.id.submitButton);

			optionGroup = (RadioGroup) findViewById(R.id.radio_group);

			questionCountView  = (TextView) findViewById(R.id.noOfQuestionTextView);
			detailLayout = (RelativeLayout) findViewById(R.id.flagQuestionDetailLinearLayout);
			groupTitleView = (TextView) findViewById(R.id.flagGroupDetailTextView);
			showContentButton = (Button) findViewById(R.id.flagShowContentButton);
			hideContentButton = (Button) findViewById(R.id.flagHideContentButton);
			scrollLayout = (LinearLayout) findViewById(R.id.flagScrollQuestionDetail);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenDensity = metrics.densityDpi;
			showNotesButton.setVisibility(View.GONE);
			showNotesButton.setOnClickListener(new NoteOpenClickListener(this));
			showContentButton.setOnClickListener(new ShowPdfClickListener(this));
			hideContentButton.setOnClickListener(new ResetViewClickListener(this));
			groupName = questions.get(position).getQuestionTitle();
			fileName = questions.get(position).getDirectionFileName();
			// A blank value or the literal text "null" in either field means there is no
			// direction, and the direction area is hidden.
			if( groupName.trim().length() == 0 || 
					fileName.trim().length() == 0 || 
					fileName.equalsIgnoreCase("null") || 
					groupName.equalsIgnoreCase("null")) {
				detailLayout.setVisibility(View.GONE);
				scrollLayout.setVisibility(View.GONE);
			}
			else {
				detailLayout.setVisibility(View.VISIBLE);
				groupTitleView.setText(groupName);
				// For a PDF, only the button is shown here, and ShowPdfClickListener handles it
				// later. HTML file names load as a page, and any other value is shown as markup.
				if (fileName.endsWith(".pdf")) {
					showContentButton.setVisibility(View.VISIBLE);
				} else if (fileName.endsWith(".html")
						|| fileName.endsWith(".htm")) {
					hideContentButton.setVisibility(View.VISIBLE);
					showHtmlPage();
				} else {
					hideContentButton.setVisibility(View.VISIBLE);
					showHtmlText();
				}
			}

			handler = new Handler();
			if(getIntent()!=null) {
				currentPath = filePath;
				// With position 2 and ten questions, this shows "  Q: 3/10".
				questionCountView.setText("  Q: " + (position+1) + "/" + questions.size());
				if(title.toLowerCase().contains("custom")) {
					questionPath = questions.get(position).getQuestionFileName();
				}
				else {
					questionPath = questions.get(position).getQuestionFileName();
				}
				// Keeps the directory before the question file is appended. Both navigation
				// listeners get this value so they can build paths for other questions.
				String intermediatePath = currentPath;
				currentPath = currentPath + "/" + questionPath; 
				optionButtons = new RadioButton[4];
				populateOptions();

				// The saved answer "a" to "d", in any case, checks the matching button 0 to 3. Any
				// other value checks none.
				String userAnswer = questions.get(position).getUserAnswer();
				if(userAnswer != null && !userAnswer.equalsIgnoreCase("")) {
					System.out.println("userAnswer "+userAnswer);
					if(userAnswer.equalsIgnoreCase("a")) {
						optionButtons[0].setChecked(true);
					} else if(userAnswer.equalsIgnoreCase("b")) {
						optionButtons[1].setChecked(true);
					} else if(userAnswer.equalsIgnoreCase("c")) {
						optionButtons[2].setChecked(true);
					} else if(userAnswer.equalsIgnoreCase("d")) {
						optionButtons[3].setChecked(true);
					}
				}

				// Attached after the saved answer is restored, so restoring it does not fire
				// PdfRadioListener.
				optionGroup.setOnCheckedChangeListener(
						new PdfRadioListener(this));			

				ArrayList questionTitles = new ArrayList();
				for(int i=0; i< questions.size(); i++) {
					questionTitles.add(questions.get(i).getTestTitle());
				}

				Button nextButton = (Button) findViewById(R.id.nextButton);
				nextButton.setOnClickListener(new NextQuestionListener(this, showNotesButton, intermediatePath));
				Button prevButton = (Button) findViewById(R.id.previousButton);
				prevButton.setOnClickListener(new PreviousQuestionListener(this, showNotesButton, intermediatePath));
				submitButton.setOnClickListener(new FinishTestListener(this));
			}
			else {
				System.out.println("intent is null");
			}
			// Gives a non-null value so the suffix checks below cannot fail.
			if (currentPath == null) {
				currentPath = "no file selected";
			}
			initialMode = 1;
			zoomLevel = 1.5F;
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			// A ".pdf" path adds no web view. An ".html" or ".htm" path is loaded as a file, and
			// any other value is shown as markup.
			if (!currentPath.endsWith(".pdf")) {
				if (currentPath.endsWith(".html")
						|| currentPath.endsWith(".htm")) {
					addFileWebView();
				} else {
					addTextWebView();
				}
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onResume() {
		PreferenceCache.getInstance();
		PreferenceCache.clearValues();
		// These keys are written elsewhere. The stored position is zero-based.
		int position = prefs.getInt("position", 0);
		int totalSize = prefs.getInt("totalsize", 0);
		String fileName = prefs.getString("filename_summary", "");
		String summary = prefs.getString("summary", "");
		// The refresh runs only when "summary" equals "summary", ignoring case.
		if(summary.equalsIgnoreCase("summary")) {
			if (!fileName.endsWith(".pdf")) {
				pdfLayout.removeAllViews();
				if (fileName.endsWith(".html")
						|| fileName.endsWith(".htm")) {
					addFileWebView();
				} else {
					addTextWebView();
				}
			}
			// The pre-increment turns the zero-based value into a display number, so stored 4 with
			// total 20 shows "  Q5/20".
			questionCountView.setText("  Q" + ++position + "/" + totalSize);
			// Removing the keys stops the next resume from repeating this refresh.
			prefsEditor.remove("summary");
			prefsEditor.remove("totalsize");
			prefsEditor.remove("position");
			prefsEditor.commit();
			populateOptions();
		}
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}
}
