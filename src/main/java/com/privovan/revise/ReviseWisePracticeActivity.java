/*
 * Runs one practice session over a list of questions. onCreate reads the test and section
 * identifiers from the launching Intent, fills the static questions list through the application's
 * DAOs, shows the current question's file in a WebView and starts a Chronometer. Everything that
 * touches a question reads it through currentIndex. setupOptions builds the answer widgets for
 * that question and restores any stored answer. onWindowFocusChanged calls setupOptions again
 * whenever currentIndex differs from setupIndex, and the listener objects attached in onCreate
 * receive the activity itself, so they act on these same fields.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ReviseWisePracticeActivity extends Activity {

	TextView titleView;

	Button nextButton = null;
	private Button calculatorButton = null;
	private Button extraButton = null;
	private boolean flagged = false;

	private Button endTestButton = null;
	Button checkAnswerButton = null;
	private Button flagButton = null;

	/**
	 * Static, so it is shared by every instance of this activity; onCreate replaces it and all
	 * lookups index it with currentIndex.
	 */
	public static ArrayList<Question2> questions;

	/**
	 * saveAnswer inserts a new answer record only while this holds -1.
	 */
	int resultStatus;

	private ImageView pauseButton;

	/**
	 * Position in questions of the question on screen; onCreate may start it from the
	 * "questionStarts" extra or restore it from the saved "increment" value.
	 */
	int currentIndex = 0;

	private long startTime = 0;

	RadioGroup radioGroup = null;

	EditText numericInput = null;

	int testId;

	TextView questionCountView = null;

	/**
	 * One button per option of the current question; onCreate presizes it to 4 and setupOptions
	 * replaces it with an array of the real option count.
	 */
	RadioButton[] radioButtons = null;

	private SharedPreferences prefs = null;

	SharedPreferences.Editor prefsEditor = null;

	ArrayList cachedQuestions = null;

	ArrayList pendingItems = null;

	ReviseWiseApplication app = null;

	String userEmail;

	private LinearLayout unusedLayout = null;
	private LinearLayout scrollLayout = null;
	Chronometer timer;

	String category;

	String sectionPath, sectionName;

	/**
	 * topicId is sectionId when sectionIdsArray is null, otherwise the current question's own
	 * section id; sectionQuestionId is the current question's id.
	 */
	int sectionId, topicId, sectionQuestionId;

	String detailTitle, detailFile;

	private boolean unusedFlag = false;

	String testTitle;

	private ArrayList sectionNames = new ArrayList();

	String internalPath = "";

	int testBookId;

	TextView questionMarksView;

	/**
	 * Holds the chronometer base saved in onSaveInstanceState, a SystemClock.elapsedRealtime-based
	 * millisecond value, not a count of seconds.
	 */
	public long elapsedSeconds = 0;

	private int elapsedTime = 0;

	private int densityDpi;

	private PowerManager.WakeLock wakeLock = null;

	LinearLayout pdfLayout, scrollQuestionDetail, solutionLayout;

	RelativeLayout questionDetailLayout, headerLayout;

	Button showContentButton, hideContentButton;

	TextView groupDetailView, seeSolutionView;

	private Button previewButton = null;

	TextView answerStatusView;

	private WebView htmlWebView = null;

	HashMap questionMap = null;

	String contentId = "";

	private ProgressDialog progressDialog;

	WebView pdfWebView;

	String dateString = "";

	Calendar startCalendar = null;

	Calendar endCalendar = null;

	/**
	 * A null or empty sectionIdsArray selects the single-section path in onCreate; a filled one
	 * loads questions from all listed sections.
	 */
	String[] sectionIdsArray, sectionNamesArray;

	String subtitle = "", placeholderText = "";

	long elapsedMillis = 0;

	private TextView statusView = null;

	String[] testIdArray = null;

	String[] sectionPathArray = null;

	/**
	 * -1 means no option is chosen; setupOptions resets it on each rebuild.
	 */
	int selectedOption = -1;

	/**
	 * Index that the option widgets were last built for; starting at -1 makes the first focus
	 * change build them.
	 */
	private int setupIndex = -1;

	/**
	 * questionCount is the page size, read from the "number_of_questions" preference with a
	 * default of 10.
	 */
	int questionCount = 0, unusedIndex = 0;

	ArrayList questionIds = new ArrayList();

	int questionTotal = 0;

	static String blankText = "";

	/**
	 * currentPath and currentFile hold the folder and file name of the current question until
	 * onCreate joins them into one path.
	 */
	String currentPath = "";

	String currentFile = "";

	/**
	 * Builds the answer input for the current question and then restores the stored answer. Zero
	 * options shows the numeric EditText; any other count fills the RadioGroup with buttons
	 * labelled from AppConfig.optionLetters. setupIndex is recorded first, so onWindowFocusChanged
	 * will not rebuild for the same question.
	 */
	final void setupOptions(int optionCount) {
		setupIndex = currentIndex;

		// A question with no options takes a typed answer, and the stored text is shown exactly as
		// saved.
		if (optionCount == 0) {
			numericInput = (EditText) findViewById(R.id.numericInputEditText);
			numericInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
			numericInput.setText("");
			numericInput.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.GONE);
			selectedOption = -1;

			if (sectionIdsArray == null) {

				topicId = sectionId;
			} else {
				topicId = questions
						.get(currentIndex).getSectionId();

			}
			sectionQuestionId = questions
					.get(currentIndex).getQuestionId();
			String answer = app
					.getProgressDao()
					.getYourAnswer(testId,
							topicId, sectionQuestionId, AppConfig.correctCount);

			// An empty string means nothing is stored; the DAO must return a non-null string
			// because equalsIgnoreCase is called on it.
			if (!answer.equalsIgnoreCase("")) {
				numericInput.setText(answer);
			}

			return;

		}
		try {
			numericInput = (EditText) findViewById(R.id.numericInputEditText);
			numericInput.setVisibility(View.GONE);

			radioGroup.setVisibility(View.VISIBLE);
			if (radioGroup == null) {

				radioGroup = (RadioGroup) findViewById(R.id.radio_group);
			} else {
				// Old buttons are removed so that buttons from the previous question do not remain
				// in the group.
				radioGroup.removeAllViews();
			}

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			densityDpi = metrics.densityDpi;

			CommonUtils.getScreenWidth(this);

			LayoutParams checkBoxLayoutParams = new RadioGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			// With more than four options each button wraps its text and has 18-pixel margins;
			// with four or fewer they get weight 1 and width 0, so they share the row equally, for
			// example a quarter each for four options.
			if (optionCount > 4) {
				checkBoxLayoutParams = new RadioGroup.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				checkBoxLayoutParams.setMargins(18, 18, 18, 18);
			} else {
				checkBoxLayoutParams = new RadioGroup.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				checkBoxLayoutParams.weight = 1.0f;
				checkBoxLayoutParams.width = 0;
			}

			// AppConfig.optionLetters must have at least optionCount entries; an index error here
			// is not caught, because only NullPointerException is handled below.
			radioButtons = new RadioButton[optionCount];

			for (int i = 0; i < optionCount; i++) {

				radioButtons[i] = new RadioButton(this);
				radioButtons[i]
						.setText(AppConfig.optionLetters[i]);
				radioButtons[i].setTextColor(getResources().getColor(
						R.color.blue_text));

				radioGroup
						.addView(radioButtons[i], checkBoxLayoutParams);

			}

		}

		catch (NullPointerException e) {
			// After a null reference the method still goes on to restore the answer, using
			// whatever radioButtons array is present.
			e.printStackTrace();
		}

		selectedOption = -1;

		if (sectionIdsArray == null) {

			topicId = sectionId;
		} else {

			topicId = questions
					.get(currentIndex).getSectionId();

		}

		// Dark mode reads the answer of the current question from the settings DAO. It returns
		// before the progress-DAO lookup below.
		if (AppConfig.isDarkMode) {

			int qId = questions.get(currentIndex).getQuestionId();
			String answer = app
					.getSettingsDao()
					.getYourAnswer(testId,
							topicId, qId, AppConfig.correctCount);

			// Stored option letters map to 1-based option positions
			if (answer.equalsIgnoreCase("a")) {
				answer = "1";
			} else if (answer.equalsIgnoreCase("b")) {
				answer = "2";
			} else if (answer.equalsIgnoreCase("c")) {
				answer = "3";
			} else if (answer.equalsIgnoreCase("d")) {
				answer = "4";
			}

			if (!answer.equalsIgnoreCase("")) {
				radioButtons[Integer.parseInt(answer) - 1].setChecked(true);
			}
			return;
		}

		// When AppConfig.isDarkMode is false, the stored answer comes from the progress DAO
		// instead of the settings DAO.
		sectionQuestionId = questions
				.get(currentIndex).getQuestionId();
		String answer = app
				.getProgressDao()
				.getYourAnswer(testId, topicId,
						sectionQuestionId, AppConfig.correctCount);

		// Letters a to d become 1-based positions, and any other non-empty value must already be a
		// number. For example "c" becomes "3" and checks radioButtons[2]; a number above
		// optionCount throws.
		if (answer.equalsIgnoreCase("a")) {
			answer = "1";
		} else if (answer.equalsIgnoreCase("b")) {
			answer = "2";
		} else if (answer.equalsIgnoreCase("c")) {
			answer = "3";
		} else if (answer.equalsIgnoreCase("d")) {
			answer = "4";
		}

		if (!answer.equalsIgnoreCase("")) {
			radioButtons[Integer.parseInt(answer) - 1].setChecked(true);
		}

	}

	final void loadHtmlFile() {
		scrollQuestionDetail.setVisibility(View.VISIBLE);
		groupDetailView.setVisibility(View.VISIBLE);
		hideContentButton.setVisibility(View.VISIBLE);
		questionDetailLayout.setVisibility(View.VISIBLE);

		groupDetailView.setText("Show Description");

		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);

		htmlWebView = new WebView(this);
		htmlWebView.setLayoutParams(layoutParams);
		htmlWebView.getSettings().setSupportZoom(true);
		htmlWebView.getSettings().setBuiltInZoomControls(true);

		htmlWebView.loadUrl("file:///" + sectionPath + "/" + detailFile);

		// Removing earlier views first keeps a single WebView in the panel when the method runs
		// again.
		scrollQuestionDetail.removeAllViews();
		scrollQuestionDetail.addView(htmlWebView);
	}

	/**
	 * Treats detailFile as the HTML markup itself rather than as a path. The base URL makes
	 * relative links and images inside that markup resolve under sectionPath.
	 */
	final void loadHtmlDescription() {
		scrollQuestionDetail.setVisibility(View.VISIBLE);
		groupDetailView.setVisibility(View.VISIBLE);
		hideContentButton.setVisibility(View.VISIBLE);
		questionDetailLayout.setVisibility(View.VISIBLE);

		groupDetailView.setText("Show Description");

		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);

		htmlWebView = new WebView(this);
		
		
		
		htmlWebView.setVerticalScrollBarEnabled(true);

		htmlWebView.setHorizontalScrollBarEnabled(true);
		htmlWebView.setLayoutParams(layoutParams);
		htmlWebView.getSettings().setSupportZoom(true);
		htmlWebView.getSettings().setBuiltInZoomControls(true);

		htmlWebView.loadDataWithBaseURL("file:///" + sectionPath + "/", detailFile.trim(),
		        "text/html", "utf-8", "");

		scrollQuestionDetail.removeAllViews();
		scrollQuestionDetail.addView(htmlWebView);
	}

	/**
	 * Expects currentPath to already hold the joined folder and file name, which onCreate builds
	 * before calling this method.
	 */
	final void loadLocalFile() {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);

		pdfWebView = new WebView(this);
		pdfWebView.setLayoutParams(layoutParams);
		pdfWebView.getSettings().setSupportZoom(true);
		pdfWebView.getSettings().setBuiltInZoomControls(true);
		pdfWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		pdfWebView.loadUrl("file:///" + currentPath);

		pdfLayout.removeAllViews();
		pdfLayout.addView(pdfWebView);
	}

	// Loads the given file into the solution layout
	static void loadSolution(ReviseWisePracticeActivity activity, String path) {
		// The new WebView replaces activity.pdfWebView, so any later code that reads that field
		// gets the solution view and not the question view.
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);

		activity.pdfWebView = new WebView(activity);
		activity.pdfWebView.setLayoutParams(layoutParams);
		activity.pdfWebView.getSettings().setSupportZoom(true);
		activity.pdfWebView.getSettings().setBuiltInZoomControls(true);
		activity.pdfWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		activity.pdfWebView.loadUrl("file:///" + path);

		activity.solutionLayout.removeAllViews();
		activity.solutionLayout.addView(activity.pdfWebView);
	}

	/**
	 * Renders currentFile as inline HTML in the question area. This is used when the joined path
	 * ends neither in .pdf nor in .html or .htm, and the wide viewport lets wide content be zoomed
	 * out to fit.
	 */
	final void loadTextContent() {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);

		pdfWebView = new WebView(this);
		
		
		
		
		pdfWebView.setVerticalScrollBarEnabled(true);

		pdfWebView.setHorizontalScrollBarEnabled(true);
		
		pdfWebView.setLayoutParams(layoutParams);
		pdfWebView.getSettings().setUseWideViewPort(true);
		pdfWebView.getSettings().setSupportZoom(true);
		pdfWebView.getSettings().setBuiltInZoomControls(true);
		pdfWebView.loadDataWithBaseURL("file:///" + sectionPath + "/",
                currentFile.trim(), "text/html", "utf-8", null);

		pdfLayout.removeAllViews();
		pdfLayout.addView(pdfWebView);
	}

	/**
	 * Only attaches the tick listener; every caller starts the chronometer itself before calling
	 * this.
	 */
	private void startTimer() {
		timer.setOnChronometerTickListener(new TestTimeUpListener(this));
	}

	/**
	 * Stores the answer for the current question in the test DAO together with its metadata, the
	 * subtitle and the remaining-time string, under the label "Practice". The existing row is
	 * deleted first, so saving again replaces it instead of adding a row. The delete also runs
	 * when resultStatus is not -1, and in that case no new row is written.
	 */
	public final void saveAnswer(String answer, String status,
			String remTime) {

		if (sectionIdsArray == null) {

			topicId = sectionId;
		} else {

			topicId = questions
					.get(currentIndex).getSectionId();

		}

		app.getTestDao().deleteQuestion(questions
						.get(currentIndex).getQuestionId(), testId, sectionId, testBookId);

		if (resultStatus == -1) {

			String sectionNameAndTopicName = "Practice";

			app.getTestDao()
					.insertRecord(sectionNameAndTopicName,
							answer,
							status,
							testId,
							topicId,
							questions
									.get(currentIndex).getAnswer(),
							questions
									.get(currentIndex).getCategory(),
							questions
									.get(currentIndex).getDifficultyLevel(),
							questions
									.get(currentIndex).getHintFileName(),
							questions
									.get(currentIndex).getQuestionId(),
							questions
									.get(currentIndex).getMarks(),
							questions
									.get(currentIndex).getQuestionFileName(),
							questions
									.get(currentIndex).getSolutionFileName(), subtitle,
							questions
									.get(currentIndex).getQuestionTitle(),
							questions
									.get(currentIndex).getDirectionFileName(), remTime,
							testBookId,
							questions
									.get(currentIndex).getNoOfOptions());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the fresh session that onCreate launches once every question has been
		// attempted. A result of 1 from it clears msElapsed, passes result 1 up to this activity's
		// caller and finishes, so each screen in the chain closes in turn.
		if (requestCode == 1) {
			if (resultCode == 1) {
				prefsEditor.remove("msElapsed");
				prefsEditor.commit();
				setResult(1, new Intent());
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		// Back does not leave directly; it shows an exit confirmation whose Yes and No buttons are
		// handled by the listener classes attached below.
		final Dialog dialog = new Dialog(ReviseWisePracticeActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		// The dialog cannot be cancelled by Back or an outside touch, so only its two buttons can
		// close it.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		Button btDailyArt = (Button) dialog.findViewById(R.id.okButton);
		

		
		Button btnCancel = (Button) dialog.findViewById(R.id.cancle);
		
		TextView congratsView = (TextView) dialog.findViewById(R.id.congratz);
		TextView messageView = (TextView) dialog.findViewById(R.id.details);
		messageView.setVisibility(View.GONE);
		btnCancel.setVisibility(View.VISIBLE);
		congratsView.setText("" + getString(R.string.exit));
		btDailyArt.setText("Yes");
		btnCancel.setText("No");
		dialog.show();
		
				

		btDailyArt.setOnClickListener(new ResetTestConfirmListener(
				ReviseWisePracticeActivity.this, dialog));

		btnCancel.setOnClickListener(new DismissDialogListener5(
				ReviseWisePracticeActivity.this, dialog));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything in onCreate is inside one try, so any failure (missing extras, an empty
		// question list, a null DAO result) is printed and leaves the screen partly set up.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.practice_fragment);
			pendingItems = new ArrayList();
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			densityDpi = metrics.densityDpi;
			flagButton = (Button) findViewById(R.id.flagButton);
			pauseButton = (ImageView) findViewById(R.id.pause);

			if (AppConfig.isDarkMode) {
				pauseButton.setVisibility(View.GONE);
			}

			
			
			
			// Forces portrait on small screens at high or low density. For example 480 by 800
			// pixels at DENSITY_HIGH passes all three tests, while 720 by 1280 fails the first
			// two.
			if ((metrics.heightPixels <= 800 || metrics.widthPixels <= 480)
					&& (metrics.heightPixels <= 480 || metrics.widthPixels <= 800)
					&& (densityDpi == DisplayMetrics.DENSITY_HIGH || densityDpi == DisplayMetrics.DENSITY_LOW)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH counts from zero, hence the +1; the string takes the form
			// month/day/year followed by a space.
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int year = calendar.get(Calendar.YEAR);

			dateString = "" + month + "/" + day + "/" + year + " ";

			Bundle bundle = getIntent().getExtras();
			// The activity needs its extras; getExtras returning null makes this line throw into
			// the outer catch.
			testId = bundle.getInt("testId");
			sectionId = bundle.getInt("sectionId");
			sectionPath = bundle.getString("sectionPath");
			sectionPathArray = bundle.getStringArray("sectionPathArray");
			testBookId = bundle.getInt("testBookId");

			category = bundle.getString("t_category");
			testIdArray = bundle.getStringArray("testIdArray");

			testTitle = bundle.getString("test_title");
			internalPath = bundle.getString("internelmemorypath");
			sectionName = bundle.getString("section_name");
			sectionNamesArray = bundle.getStringArray("sectionNamesArray");
			sectionIdsArray = bundle.getStringArray("sectionIdsArray");

			questionIds = bundle.getIntegerArrayList("IdsOfTheTestForQuestions");

			app = (ReviseWiseApplication) getApplication();

			// Unless the test is paused, its status becomes "attempt" with time 0; a paused test
			// keeps its stored time so that the timer setup below can resume from it.
			if (!AppConfig.isDarkMode) {
				if (!app.getUserDao().getStatusOf(testId, testBookId)
						.equals("paused")) {
					app.getUserDao().updateStatusAndTime(testId,
							"attempt", testBookId, 0L);

				}
			}

			solutionLayout = (LinearLayout) findViewById(R.id.solutionpdfLayout);
			seeSolutionView = (TextView) findViewById(R.id.seeSolution);
			headerLayout = (RelativeLayout) findViewById(R.id.headerOfQuestion);
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "");

			Typeface font = Typeface.createFromAsset(getAssets(),
					"DroidSans.ttf");

			titleView = (TextView) findViewById(R.id.testTitle);
			timer = (Chronometer) findViewById(R.id.runTimeChronometer);
			titleView.setTypeface(font);

			prefs = getSharedPreferences("revisewise", MODE_PRIVATE);
			prefsEditor = prefs.edit();
			userEmail = prefs.getString("userEmail", "");

			// Falls back to 10 questions per page when the preference is unset.
			questionCount = prefs.getInt("number_of_questions", 10);

			boolean darkMode = AppConfig.isDarkMode;

			if (sectionIdsArray == null || sectionIdsArray.length == 0) {
				if (AppConfig.isDarkMode) {

					// Turns the Integer ids from the "IdsOfTheTestForQuestions" extra into strings
					// for the DAO; a missing extra makes questionIds null and this line throws.
					String[] questionIdArray = new String[questionIds.size()];

					for (int i = 0; i < questionIds.size(); i++) {
						questionIdArray[i] = ((Integer) questionIds.get(i)).toString();
					}
					String difficultyLevel = prefs.getString("difficulty_level",
							"");
					questions = app.getResultDao()
							.getQuestionsPage(testId, sectionId,
									testBookId, questionIdArray,
									questionCount, difficultyLevel, 0);

				}

				else {

					
					String difficultyLevel = prefs.getString("difficulty_level",
							"");
					
					// In this branch questions are paged, and the number already attempted is
					// passed where the other branch passes 0. For example, with 30 questions and
					// 10 done, a page of up to questionCount is requested with 10 as that
					// argument.
					questionTotal = app.getResultDao().countQuestions(testId,
							sectionId, testBookId);

					int attemptCount = app.getResultDao()
							.getQuestionsDone(testId);

					// If attemptCount exceeds questionTotal, neither branch runs and questions
					// keeps whatever list it held before.
					if (attemptCount < questionTotal) {

						questions = app
								.getResultDao()
								.getQuestionsPage(testId,
										sectionId, testBookId, testIdArray,
										questionCount, difficultyLevel, attemptCount);

					} else if (attemptCount == questionTotal) {

						// Once every question has been attempted, the done counter is lowered by
						// questionTotal and a new instance of this activity is started for result
						// with the same section extras. This instance keeps running its own setup
						// afterwards.
						app.getResultDao().addQuestionsDone(testId, -questionTotal);

						Intent i = new Intent(this,
								ReviseWisePracticeActivity.class);
						if (sectionIdsArray != null) {
							if (sectionIdsArray.length > 1) {
								i.putExtra("sectionIdsArray", sectionIdsArray);
								i.putExtra("sectionNamesArray",
										sectionNamesArray);
							}
						}
						i.putExtra("sectionPath", sectionPath);

						i.putExtra("sectionId", sectionId);
						i.putExtra("testId", testId);
						i.putExtra("t_category", category);

						i.putExtra("test_title", testTitle);
						i.putExtra("section_name", sectionName);
						i.putExtra("testBookId", testBookId);

						startActivityForResult(i, 1);
					}

				}

			} else {

				// With several sections, all their questions are loaded at once along with a map
				// of section titles. A "questionStarts" extra of 0 leaves currentIndex at 0.
				questions = app
						.getResultDao()
						.getTestQuestions(testId,
								sectionIdsArray, testBookId, null);

				questionMap = app.getResultDao()
						.getSectionTitles(testId,
								sectionIdsArray, testBookId);

				int getQuestionStartsAt = bundle.getInt("questionStarts");
				if (getQuestionStartsAt != 0) {
					currentIndex = getQuestionStartsAt;
				}

			}

			if (AppConfig.isDarkMode) {

				// When AppConfig.isDarkMode is set, each loaded question is written to the book
				// DAO with its list position i, and its difficulty is fixed to "easy".
				for (int i = 0; i < questions.size(); i++) {
					app.getBookDao()
							.insertQuestion(testId,
									testBookId,
									(questions.get(i).getSectionId()),
									(questions.get(i).getQuestionId()),
									(questions.get(i).getQuestionFileName()),
									(questions.get(i).getAnswer()),
									(questions.get(i).getMarks()),
									"easy",
									(questions.get(i).getHintFileName()),
									(questions.get(i).getCategory()),
									(questions.get(i).getSolutionFileName()),
									"", "",
									(questions.get(i).getProficiency()),
									"", "", "",
									i);
				}

			}

			if (!questions.isEmpty()) {

				AppConfig.totalQuestions = questions.size();
				// The title from the Intent is kept when it matches the question's test title
				// ignoring case; otherwise the question's own title is shown, except when
				// AppConfig.isDarkMode is set.
				if (testTitle.equalsIgnoreCase(questions.get(currentIndex)
						.getTestTitle())) {
					titleView.setText(testTitle);
				} else {
					if (!AppConfig.isDarkMode) {
						titleView
								.setText(questions
										.get(currentIndex).getTestTitle());
					} else {
						titleView.setText(testTitle);
					}

				}

			}
			pdfLayout = (LinearLayout) findViewById(R.id.pdfLayout);
			nextButton = (Button) findViewById(R.id.nextButton);
			calculatorButton = (Button) findViewById(R.id.calculator);
			endTestButton = (Button) findViewById(R.id.endTestButton);
			checkAnswerButton = (Button) findViewById(R.id.checkAnswer);

			endTestButton.setTypeface(font);
			calculatorButton.setTypeface(font);
			nextButton.setTypeface(font);
			radioGroup = (RadioGroup) findViewById(R.id.radio_group);
			numericInput = (EditText) findViewById(R.id.numericInputEditText);
			questionCountView = (TextView) findViewById(R.id.noOfQuestionTextView);
			questionMarksView = (TextView) findViewById(R.id.que_marks);
			scrollQuestionDetail = (LinearLayout) findViewById(R.id.scrollQuestionDetail);
			questionDetailLayout = (RelativeLayout) findViewById(R.id.questionDetailLinearLayout);

			showContentButton = (Button) findViewById(R.id.showContentButton);
			hideContentButton = (Button) findViewById(R.id.hideContentButton);
			groupDetailView = (TextView) findViewById(R.id.groupDetailTextView);
			previewButton = (Button) findViewById(R.id.previewButton);
			answerStatusView = (TextView) findViewById(R.id.answerStatus);

			groupDetailView.setTypeface(font);
			previewButton.setTypeface(font);

			// Four placeholders let the stored-answer restore below index positions 1 to 4 before
			// setupOptions builds the real buttons.
			radioButtons = new RadioButton[4];

			try {

				boolean darkModeCheck = AppConfig.isDarkMode;
			} catch (Exception e) {
				e.printStackTrace();
			}

			

			checkAnswerButton.setOnClickListener(new PracticeAnswerListener(
				this));

			currentPath = sectionPath;

			currentFile = (questions.get(currentIndex).getQuestionFileName());

			// The listener receives the bare section path, captured before the file name is
			// appended.
			String tempPath = currentPath;
			currentPath = currentPath + "/" + currentFile;
			nextButton.setOnClickListener(new PracticeNextClickListener(
					ReviseWisePracticeActivity.this , tempPath ));

			if (sectionNamesArray != null) {

				for (int i = 0; i < sectionNamesArray.length; i++) {

					sectionNames.add(sectionNamesArray[i]);

				}

			} else {
				sectionNames.add(sectionName);

			}

			scrollLayout = (LinearLayout) findViewById(R.id.scrollLinearLayout);

			int screenWidth = (CommonUtils.getScreenWidth(this));

			// The question strip stays visible only when the screen width is above
			// DisplayMetrics.DENSITY_HIGH (240); otherwise both the scroll view and its layout are
			// hidden.
			if (screenWidth != DisplayMetrics.DENSITY_HIGH
					&& screenWidth >= DisplayMetrics.DENSITY_HIGH) {

			} else {

				HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScroll);
				scrollView.setVisibility(View.GONE);
				scrollLayout.setVisibility(View.GONE);
			}

			TextView initialTextView;

			LinearLayout.LayoutParams initialLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// Adds one LinearLayout per question to the strip, vertical in portrait and horizontal
			// in landscape. The label text is the position i + 1 when AppConfig.isDarkMode is set
			// and the question's serial otherwise.
			for (int i = 0; i < questions.size(); i++) {

				initialTextView = new TextView(this);

				initialTextView.setLayoutParams(initialLayoutParams);

				if (AppConfig.isDarkMode) {

					initialTextView.setText((i + 1) + ". ");
				} else {
					initialTextView
							.setText(questions
									.get(i).getSerial()
									+ ". ");
				}

				initialTextView.setTextColor(getResources().getColor(
						R.color.blue_text));

				app.getProgressDao()
						.getStatusForSection(testId, sectionId,
								(questions
										.get(i).getQuestionId()),
								AppConfig.correctCount);

				LinearLayout linearLayout = new LinearLayout(this);

				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					linearLayout.setOrientation(LinearLayout.VERTICAL);

				} else {
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}

				// The same layout params object is shared by every label and container, so the
				// margins apply to all of them.
				initialLayoutParams.setMargins(2, 2, 2, 2);
				linearLayout.setLayoutParams(initialLayoutParams);

				scrollLayout.addView(linearLayout);

			}

			if (getIntent() != null) {

				startCalendar = Calendar.getInstance();

				// A recreated activity takes its question index, title and chronometer base from
				// the bundle that onSaveInstanceState wrote, and the timer restarts from that
				// base.
				if (savedInstanceState != null) {
					currentIndex = savedInstanceState.getInt("increment");

					questionCountView.setText("  Q: " + (currentIndex + 1)
							+ "/" + questions.size());
					questionMarksView.setVisibility(View.GONE);
					elapsedTime = (int) savedInstanceState.getLong("elapsed");

					timer.setBase(savedInstanceState.getLong("elapsed"));
					timer.start();
					startTimer();
					titleView.setText(savedInstanceState.getString("title"));

				} else {

					questionMarksView.setVisibility(View.GONE);
					questionCountView.setText("  Q: " + (currentIndex + 1)
							+ "/" + questions.size());
				}

				currentFile = (questions.get(currentIndex)
						.getQuestionFileName());

				// When AppConfig.isDarkMode is set, question files are read from internal storage
				// in a folder named after the question's test title; otherwise they are read from
				// sectionPath.
				if (AppConfig.isDarkMode) {
					String fName = (questions
							.get(currentIndex).getTestTitle());
					currentPath = internalPath + "/" + fName;

				} else {
					currentPath = sectionPath;
				}

				detailTitle = (questions.get(currentIndex).getQuestionTitle());
				detailFile = (questions
						.get(currentIndex).getDirectionFileName());

				// The direction panel is hidden when the title or the file is blank or the literal
				// text "null". A .pdf direction only shows its button, an .html or .htm file is
				// loaded by path, and anything else is rendered as inline HTML.
				if (detailTitle.trim().length() == 0
						|| detailFile.trim().length() == 0
						|| detailTitle.equalsIgnoreCase("null")
						|| detailFile.equalsIgnoreCase("null")) {
					questionDetailLayout.setVisibility(View.GONE);
					scrollQuestionDetail.setVisibility(View.GONE);

				} else {

					questionDetailLayout.setVisibility(View.VISIBLE);
					groupDetailView.setText(detailTitle);
					if (detailFile.endsWith(".pdf")) {
						showContentButton.setVisibility(View.VISIBLE);
					} else if (detailFile.endsWith(".html")
							|| detailFile.endsWith(".htm")) {
						hideContentButton.setVisibility(View.VISIBLE);
						loadHtmlFile();
					} else {
						hideContentButton.setVisibility(View.VISIBLE);
						loadHtmlDescription();
					}

				}

				contentId = (questions.get(currentIndex)
						.getSolutionFileName());

				sectionQuestionId = (questions
						.get(currentIndex).getQuestionId());

				if (sectionIdsArray == null) {

					topicId = sectionId;
				} else {

					topicId = questions
							.get(currentIndex).getSectionId();

				}

				if (AppConfig.isDarkMode) {

					String answer = app
							.getSettingsDao()
							.getYourAnswer(testId,
									topicId,
									(questions
											.get(currentIndex).getQuestionId()),
									AppConfig.correctCount);

					if (answer.equalsIgnoreCase("a")) {
						answer = "1";
					} else if (answer.equalsIgnoreCase("b")) {
						answer = "2";
					} else if (answer.equalsIgnoreCase("c")) {
						answer = "3";
					} else if (answer.equalsIgnoreCase("d")) {
						answer = "4";
					}

					// The restored choice is set on a new RadioButton that is not in the group;
					// the real selection is applied when setupOptions rebuilds the buttons on the
					// first focus change.
					if (!answer.equalsIgnoreCase("")) {
						radioButtons[Integer.parseInt(answer) - 1] = new RadioButton(
								this);

						radioButtons[Integer.parseInt(answer) - 1]
								.setChecked(true);
					}

				} else {

					String answer = app
							.getProgressDao()
							.getYourAnswer(testId,
									topicId,
									(questions
											.get(currentIndex).getQuestionId()),
									AppConfig.correctCount);

					if (answer.equalsIgnoreCase("a")) {
						answer = "1";
					} else if (answer.equalsIgnoreCase("b")) {
						answer = "2";
					} else if (answer.equalsIgnoreCase("c")) {
						answer = "3";
					} else if (answer.equalsIgnoreCase("d")) {
						answer = "4";
					}

					if (!answer.equalsIgnoreCase("")) {
						radioButtons[Integer.parseInt(answer) - 1] = new RadioButton(
								this);

						radioButtons[Integer.parseInt(answer) - 1]
								.setChecked(true);
					}

				}

				// The listeners receive the activity, so they can read and change currentIndex,
				// selectedOption and the other fields directly.
				radioGroup
						.setOnCheckedChangeListener(new PracticeOptionSelectListener(
								this));

				numericInput
						.setOnEditorActionListener(new PracticeAnswerEditorListener(
								this));

			}

			if (currentPath == null) {
				currentPath = "no file selected";
			}

			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			// Joins folder and file; for example sectionPath "q/s1" and file "q5.html" give
			// "q/s1/q5.html", which then goes to loadLocalFile.
			currentPath = currentPath + "/" + currentFile;
			// For a .pdf path no content is loaded here and the timer is not set up in this
			// branch.
			if (currentPath.endsWith(".pdf")) {

			} else if (currentPath.endsWith(".html")
					|| (currentPath.endsWith(".htm"))) {
				loadLocalFile();

				if (savedInstanceState != null) {
					elapsedTime = (int) savedInstanceState.getLong("elapsed");

					timer.setBase(savedInstanceState.getLong("elapsed"));

				} else {
					if (app.getUserDao()
							.getStatusOf(testId, testBookId)
							.equals("paused")) {
						// A paused test resumes by offsetting the chronometer base by the stored
						// total time, then goes back to "attempt" with time 0 so that the offset
						// is used only once.
						long elapsed = app.getUserDao()
								.getTotalTime(testId, testBookId);
						timer.setBase(SystemClock.elapsedRealtime() + elapsed);
						app.getUserDao().updateStatusAndTime(testId,
								"attempt", testBookId, 0L);

					} else {
						timer.setBase(SystemClock.elapsedRealtime());

					}
					timer.start();
					startTimer();
				}

			} else {
				loadTextContent();

				if (savedInstanceState != null) {
					elapsedTime = (int) savedInstanceState.getLong("elapsed");

					// With saved state the base is restored here, while the timer was already
					// started in the restore branch above.
					timer.setBase(savedInstanceState.getLong("elapsed"));

				} else {
					if (app.getUserDao().getStatusOf(testId, testBookId)
							.equals("paused")) {
						long elapsed = app.getUserDao().getTotalTime(testId,
								testBookId);
						timer.setBase(SystemClock.elapsedRealtime() + elapsed);
						app.getUserDao().updateStatusAndTime(testId,
								"attempt", testBookId, 0L);

					} else {
						timer.setBase(SystemClock.elapsedRealtime());

					}
					timer.start();
					startTimer();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Only a held wake lock is released; any exception is printed so that pausing goes on.
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Chronometer shows the current time minus its base, so the time spent stopped is still
		// counted after restarting.
		timer.start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			// The chronometer is stopped before its base is saved, as a long, to the preference
			// and the bundle.
			timer.stop();
			elapsedSeconds = timer.getBase();
			prefsEditor.putLong("msElapsed", elapsedSeconds);
			prefsEditor.commit();
			// The bundle is cleared before the three values are added; super then adds the view
			// state after them.
			outState.clear();
			outState.putInt("increment", currentIndex);
			outState.putString("title", titleView.getText().toString());
			// This is the same base that was just written to the msElapsed preference, which
			// onActivityResult later removes.
			outState.putLong("elapsed", timer.getBase());
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onUserLeaveHint() {

		super.onUserLeaveHint();
		// Leaving through Home or a similar user action sets the global AppConfig.leftTestScreen flag.
		AppConfig.leftTestScreen = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs on every focus change. The options are rebuilt and the stored answer rechecked only
		// when the current question differs from the one they were last built for.
		if (currentIndex != setupIndex) {
			// Needs a non-empty questions list; get throws for any index outside it.
			setupOptions(questions.get(currentIndex).getNoOfOptions());
		}

	}
}
