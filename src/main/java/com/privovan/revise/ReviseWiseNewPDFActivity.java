/*
 * Runs one test attempt on a single screen. It loads a question list once, shows each question as
 * an HTML file or as HTML text in a WebView, and offers radio buttons or a numeric field for the
 * answer. goToNext and goToPrevious share questionIndex, startTime, userAnswer and selectedOption:
 * each saves the time spent and the answer for the question being left, then moves the index and
 * redraws the title, count, marks, description and options. selectSection only jumps and redraws.
 * AppConfig.isDarkMode chooses between two stores: the settings and attempt DAOs, or the progress
 * and test DAOs. The summary screen is opened with request code 1 and reports back through
 * onActivityResult and shared-preference keys read in onResume, while a Chronometer's base is kept
 * in preferences and in the saved-instance bundle.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alberix.revise.adapter.RotatedTextView;
import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ReviseWiseNewPDFActivity extends Activity
{  
	static String pendingText = "";
	String sectionPath;
	int testId;
	int sectionId;
	int attemptStatus;
	private int savedPosition;
	String descriptionText;
	String contentPath;
	int currentSectionId;
	TextView testTitleView;
	String baseFilePath;
	Spinner sectionSpinner;
	LinearLayout pdfLayout;
	String currentFilePath;
	/**
	 * Questions of the section being drawn into the question strip. buildQuestionButtons reads it,
	 * so callers assign it just before each call.
	 */
	ArrayList<Question2> currentQuestions = null;
	private ProgressDialog loadingDialog;
	ArrayList pdfList = null;
	/**
	 * Status icons of the question strip, indexed by a question's position within
	 * currentQuestions. It is sized to the whole questionList each time the strip is built.
	 */
	ImageView[] questionIcons = null;
	String[] testIds = null;
	String[] sectionPathArray = null; 
	String testTitle; 
	String fileName = "";
	String questionTag = "";
	String userAnswer = "";
	String draftAnswer = "";
	String sectionName;
	private String testType = null;
	private String subject = null;
	String testBookCategory = "";
	TextView marksText;
	Button nextButton = null;
	Button previousButton = null;
	Button flagButton = null;
	boolean paused = false;
	/**
	 * pauseOrResume adds this to SystemClock.elapsedRealtime() to rebuild the timer base and
	 * stores it through updateStatusAndTime.
	 */
	long pausedElapsed = 0;
	/**
	 * Static and public, so it is reachable through the class name; loadQuestions replaces it on
	 * every onCreate. All navigation indexes into it.
	 */
	static public ArrayList<Question2> questionList;
	/**
	 * Zero-based index into questionList. Every "Q: n/m" label shows questionIndex + 1, so index 0
	 * reads "Q: 1/m".
	 */
	int questionIndex = 0;
	RadioGroup optionGroup = null;
	/**
	 * Time at which the current question was shown. Each save uses now minus startTime as that
	 * question's elapsedMillis, and startTime is reset whenever the index moves.
	 */
	private Calendar startTime = null;
    private Calendar endTime = null;
    private long elapsedMillis = 0;
    private long elapsedSeconds = 0;
    /**
     * -1 means no option chosen. Values 0 to 3 make the saved result "attempt", and any other
     * value makes it "defer". goToNext sets it to 1 when a numeric answer is typed.
     */
    int selectedOption = -1;
    TextView questionCountText = null;
    RadioButton[] optionButtons = null;
    SharedPreferences prefs = null;
    SharedPreferences.Editor prefsEditor = null;
    ReviseWiseApplication app = null;
    private LinearLayout itemLayout = null;
    private LinearLayout scrollLayout = null;
    int questionId = 0;
    /**
     * Set after the first flagged question in this activity stores a new customtest_number, so
     * later flags in the same run reuse that number.
     */
    private boolean customTestSaved = false;
	private ArrayList sectionNameList=new ArrayList();
	String internalMemoryPath="";
	String[] sectionNames =null;
	String[] sectionIds = null;
	/**
	 * Holds a Chronometer base (an elapsedRealtime value), not a duration. It is read from and
	 * written to preferences under "msElapsed".
	 */
	public long msElapsed=0;
	private int savedElapsed=0;
	private PowerManager.WakeLock wakeLock = null;
	private Bundle savedState = null;
	LinearLayout questionDetailScroll = null;
	RelativeLayout questionDetailLayout = null;
	Button showContentButton = null;
	Button hideContentButton = null;
	TextView groupDetailText = null;
	private Button previewButton = null;
	private Button endTestButton;
	private Button notepadButton;
	Chronometer timer;
	private ImageView pauseImage;
	private TextView totalTimeText;
	private WebView questionWebView = null;
	TextView sectionNameView = null;
	private RotatedTextView[] sectionButtons = null;
	/**
	 * Maps a 1-based question serial to a section title. Only the multi-section branch of
	 * loadQuestions fills it, and navigation shows a toast when it lands on a key.
	 */
	HashMap sectionStarts = null;
	private WebView contentWebView = null;
	private int densityDpi;
	int testBookId = 0;
	int numberOfQuestions = 0;
	int customTestNumber = 0;
	private String previousActivity = "";
	/**
	 * Question ids from the intent. loadQuestions converts them to strings for the paged query,
	 * and they are passed on to the summary screen.
	 */
	ArrayList questionIds = new ArrayList();
	String startDate = "";
	/**
	 * Replaced in onCreate by the attemptId extra. getInt yields 0 when that key is absent.
	 */
	int attemptId = 1;
	int testMarks = 0;
	EditText numericInput = null;  

	/**
	 * Shows the numeric input (no options) or builds the option radio buttons
	 * for the current question and restores the saved answer.
	 */
	final void setupOptions(int optionCount)
	{
		// A count of 0 marks a numeric-answer question. The radio group is hidden, the EditText is
		// shown and cleared, and any stored answer is written back as text instead of checking a
		// button.
		if(optionCount==0)
		{
			numericInput = (EditText) findViewById(R.id.numericInputEditText);
			numericInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
			numericInput.setText("");
			numericInput.setVisibility(View.VISIBLE);
			optionGroup.setVisibility(View.GONE);
			selectedOption=-1;
			
			// With sectionIds present the list mixes sections, so the section id comes from the
			// question itself. Otherwise the single sectionId from the intent applies. The same
			// choice recurs before every DAO call in this class.
			if(sectionIds!=null){
				currentSectionId=questionList.get(questionIndex).getSectionId();
			}
			else{
				currentSectionId = sectionId;
			}
			questionId=questionList.get(questionIndex).getQuestionId();
			// This numeric path reads the progress DAO keyed by attemptId in both
			// AppConfig.isDarkMode cases.
			String answer = app.getProgressDao().getYourAnswer(testId, currentSectionId, questionId,attemptId);
			
			// An empty stored answer leaves the field blank; any other text is shown as it is.
			if(!answer.equalsIgnoreCase("")){
				
				numericInput.setText(answer);
			}
			return;
		}
		
		// Only NullPointerException is caught here, and the answer restore below runs even if
		// building the buttons stopped early.
		try{
			
			numericInput = (EditText) findViewById(R.id.numericInputEditText);
			numericInput.setVisibility(View.GONE);
			optionGroup.setVisibility(View.VISIBLE);
			
			if(optionGroup==null)
			{
				optionGroup = (RadioGroup)findViewById(R.id.radio_group);
			}
			else
			{
				optionGroup.removeAllViews();
			}
			
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			densityDpi = metrics.densityDpi;
			int screenWidth = CommonUtils.getScreenWidth(ReviseWiseNewPDFActivity.this);
			
			LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layoutParams=null;
			// More than four options get wrap-content buttons with 18-pixel margins, so they keep
			// their natural width. Four or fewer share the row equally through weight 1 and zero
			// width, so four buttons each take a quarter.
			if(optionCount>4)
			{
				 layoutParams = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(18,18,18,18);
			}
			else
			{
				layoutParams = new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.weight=1;
				layoutParams.width=0;
			}
			
			
			// optionButtons is replaced on every call and holds exactly optionCount entries.
			// AppConfig.optionLetters must have at least that many labels.
			optionButtons = new RadioButton[optionCount];		
			for(int i = 0; i < optionCount; i++)
			{
				optionButtons[i] = new RadioButton(ReviseWiseNewPDFActivity.this);
				optionButtons[i].setText(AppConfig.optionLetters[i]);
				optionButtons[i].setTextColor(getResources().getColor(R.color.blue_text));
				// Every button is added with the same LayoutParams instance.
				optionGroup.addView(optionButtons[i], layoutParams);
			}
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		
	// A freshly built group has nothing checked, so selectedOption goes back to -1 before the
	// stored answer is applied.
	selectedOption=-1;
	
	if(sectionIds!=null){
		currentSectionId=questionList.get(questionIndex).getSectionId();
	}
	else{
		currentSectionId = sectionId;
	}
	// The store follows AppConfig.isDarkMode: the settings DAO keyed by AppConfig.correctCount, or
	// the progress DAO keyed by attemptId. onCreate sets both keys to the same value.
	if(AppConfig.isDarkMode)
	{
		// In this branch the answer is read from the settings DAO for the current question in
		// questionList.
		int qId = questionList.get(questionIndex).getQuestionId();
		String answer = app.getSettingsDao().getYourAnswer(testId, currentSectionId, qId, AppConfig.correctCount);
		
		// Letters a to d become 1 to 4, and any other stored text is taken as a number already.
		// For example, "c" becomes "3", so optionButtons[2] is checked. The stored value must
		// therefore be a letter a to d or a digit within 1..optionCount.
		if(answer.equalsIgnoreCase("a"))
		{
			answer = "1";
		}
		else if(answer.equalsIgnoreCase("b"))
		{
			answer = "2";
		}
		else if(answer.equalsIgnoreCase("c"))
		{
			answer = "3";
		}
		else if(answer.equalsIgnoreCase("d"))
		{
			answer = "4";
		}
		if(!answer.equalsIgnoreCase(""))
		{
			// setChecked on a button inside a RadioGroup also fires the group's
			// OnCheckedChangeListener, which onCreate sets to AnswerRadioChangeListener.
			optionButtons[Integer.parseInt(answer)-1].setChecked(true);
		}
	}
	else
	{
		questionId=questionList.get(questionIndex).getQuestionId();
		
		String answer = app.getProgressDao().getYourAnswer(testId, currentSectionId, questionId,attemptId);
		
		if(answer.equalsIgnoreCase("a"))
		{
			answer = "1";
		}
		else if(answer.equalsIgnoreCase("b"))
		{
			answer = "2";
		}
		else if(answer.equalsIgnoreCase("c"))
		{
			answer = "3";
		}
		else if(answer.equalsIgnoreCase("d"))
		{
			answer = "4";
		}
		if(!answer.equalsIgnoreCase(""))
		{
			optionButtons[Integer.parseInt(answer)-1].setChecked(true);
		}
	}
}

	/**
	 * Fills the static questionList from one of three queries. Passed section ids use the
	 * multi-section query and also fill sectionStarts. Otherwise AppConfig.isDarkMode uses a paged
	 * query over the passed question ids, and the other case uses a random pick. Both of those are
	 * limited to numberOfQuestions and filtered by the stored difficulty_level.
	 */
	private void loadQuestions(){

		if(sectionIds!=null && sectionIds.length!=0){
			Bundle bundle1 = this.getIntent().getExtras(); 
			questionList = app.getResultDao().getTestQuestions(testId, sectionIds, testBookId,null); 
			sectionStarts = app.getResultDao().getSectionTitles(testId, sectionIds, testBookId);
			// getInt returns 0 for a missing key, so a missing or zero questionStarts keeps the
			// first question. A value of 5 opens at index 5.
			int questionStarts = bundle1.getInt("questionStarts");
			if (questionStarts != 0)
				questionIndex = questionStarts;
		}
		else{
			if(AppConfig.isDarkMode){ 
				
				// Requires the IdsOfTheTestForQuestions extra, because questionIds is read here
				// without a null check. For example, Integers [12, 40] become {"12", "40"}.
				String[] questionIdsTemp = new String[questionIds.size()];
				
				for(int i=0 ; i < questionIds.size() ; i++)
				{
					questionIdsTemp[i] = ((Integer)questionIds.get(i)).toString(); 
				}
				
				 String difficultyLevel =prefs.getString("difficulty_level", "");
				 
					questionList = app.getResultDao().getQuestionsPage(testId, sectionId, testBookId, questionIdsTemp,numberOfQuestions, difficultyLevel, 0);
				
			}
			else{
				    String difficultyLevel =prefs.getString("difficulty_level", "");
					// testIds is the testIdArray extra, and numberOfQuestions comes from
					// preferences with a default of 10.
					questionList = app.getResultDao().getRandomQuestions(testId, sectionId, testBookId, testIds,numberOfQuestions,difficultyLevel);
			}
		}
	}
	
	

	/**
	 * For each entry of currentQuestions, appends a serial label and a status icon to
	 * scrollLayout. The icon is stored in questionIcons at the same position and gets a
	 * QuestionSelectListener carrying that position. Positions restart at 0 on every call, so a
	 * later call writes over the earlier slots of questionIcons.
	 */
	private void buildQuestionButtons()
	{		

		// A single LayoutParams object is shared by every label, icon and row, so a margin change
		// inside the loop applies to all of them.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		for (int questionCount = 0; questionCount < currentQuestions.size(); questionCount++)
		{
			TextView textView = new TextView(ReviseWiseNewPDFActivity.this);
			textView.setLayoutParams(layoutParams);
			textView.setText(currentQuestions.get(questionCount).getSerial() + ". ");

			textView.setTextColor(getResources().getColor(R.color.blue_text));
			questionIcons[questionCount] = new ImageView(this);
			questionIcons[questionCount].setLayoutParams(layoutParams);
			
			if("".equalsIgnoreCase("attempt"))
			{
				questionIcons[questionCount].setBackgroundResource(R.drawable.green_oval);
			} 
			else
			{
				questionIcons[questionCount].setBackgroundResource(R.drawable.grey_oval);
			}

			itemLayout = new LinearLayout(ReviseWiseNewPDFActivity.this);
			// In portrait the label sits above its icon; in landscape they sit side by side.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				itemLayout.setOrientation(LinearLayout.VERTICAL);
			}
			else
			{
				layoutParams.setMargins(4, 2, 2, 2);
				questionIcons[questionCount].setLayoutParams(layoutParams);
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
			}

			layoutParams.setMargins(2, 2, 2, 2);
			itemLayout.setLayoutParams(layoutParams);

			itemLayout.addView(textView);
			itemLayout.addView(questionIcons[questionCount]);
			scrollLayout.addView(itemLayout);

			questionIcons[questionCount].setOnClickListener(new QuestionSelectListener(ReviseWiseNewPDFActivity.this, questionCount));
		}
	}
	
/**
 * Creating and adding the Section Buttons in the Scroll View.
 */
	private void buildSectionButtons() {
		// At a reported width of 240 or less, the horizontal strip and its layout are hidden, but
		// the buttons below are still built into them.
		int screenWidth = CommonUtils.getScreenWidth(ReviseWiseNewPDFActivity.this);

		if (screenWidth == 240 || screenWidth < 240) {			
			((HorizontalScrollView) findViewById(R.id.horizontalScroll)).setVisibility(View.GONE);
			scrollLayout.setVisibility(View.GONE);
		}
		
		// With two or more sections, each section gets a button followed by its own questions,
		// fetched again per section with getRandomQuestions under the stored difficulty_level.
		if(sectionIds!=null && sectionIds.length>=2){
			
			sectionButtons = new RotatedTextView[sectionIds.length];	
			questionIcons = new ImageView[questionList.size()];
			for (int j = 0 ;j < sectionIds.length ; j++) {
				String difficultyLevel =prefs.getString("difficulty_level", "");
				currentQuestions = app.getResultDao().getRandomQuestions(testId, Integer.parseInt(sectionIds[j]), testBookId,testIds,numberOfQuestions, difficultyLevel);						
			

				sectionButtons[j] = new RotatedTextView(getApplicationContext());
				
				// sectionNameList must have an entry for each section id. onCreate fills it from
				// sectionNamesArray before calling this method.
				String sectionName = (sectionNameList.get(j)).toString();
				
				// Names longer than five characters are cut to their first four. For example,
				// "Physics" shows as "Phys", while "Maths" (five characters) stays whole.
				if(sectionName.length()>5 ){
					sectionName = sectionName.substring(0,4);
				}
				sectionButtons[j].setText(sectionName);
				sectionButtons[j].setPadding(10, 10, 10, 10);
				sectionButtons[j].setBackgroundColor(getResources().getColor(R.color.theme_color));
				sectionButtons[j].setEllipsize(TruncateAt.END);
				sectionButtons[j].setSingleLine(true);
				
				scrollLayout.addView(sectionButtons[j]);
				this.buildQuestionButtons();
				// The tag stores the section position j, which is the same index into sectionIds
				// and sectionNameList.
				sectionButtons[j].setTag(j);
				sectionButtons[j].setOnClickListener(new SectionTagNavListener(ReviseWiseNewPDFActivity.this));
			}			
		}
		else{	
			
			// With fewer than two sections, there is one button per entry of sectionNameList. Each
			// entry gets the whole questionList as its row of question icons.
			sectionButtons = new RotatedTextView[sectionNameList.size()];
			questionIcons = new ImageView[questionList.size()];
			
			for(int j =0; j<sectionNameList.size(); j++){
				
				sectionButtons[j] = new RotatedTextView(getApplicationContext());
				
				// In the AppConfig.isDarkMode case every section button gets the fixed label
				// "custom test" instead of a section name.
				if(AppConfig.isDarkMode)
				{
					sectionButtons[j].setText("custom test");
					sectionButtons[j].setPadding(10, 10, 10, 10);
					sectionButtons[j].setBackgroundColor(getResources().getColor(R.color.theme_color));
					sectionButtons[j].setEllipsize(TruncateAt.END);
					sectionButtons[j].setSingleLine(true);
				}
				else
				{
					String sectionName = (sectionNameList.get(j)).toString();
					if(sectionName.length()>5 ){
						sectionName = sectionName.substring(0,4);
					}
					sectionButtons[j].setText(sectionName);
					sectionButtons[j].setPadding(10, 10, 10, 10);
					sectionButtons[j].setBackgroundColor(getResources().getColor(R.color.theme_color));
					sectionButtons[j].setEllipsize(TruncateAt.END);
					sectionButtons[j].setSingleLine(true);
				}
				
				scrollLayout.addView(sectionButtons[j]);
				
				currentQuestions = questionList; 
				
				this.buildQuestionButtons();

				sectionButtons[j].setTag(j); 
				
				sectionButtons[j].setOnClickListener(new TagNavListener(ReviseWiseNewPDFActivity.this)); 
			}				
		}
	}

	
	final void showDescriptionFile()
	{
		questionDetailScroll.setVisibility(View.VISIBLE);
		groupDetailText.setVisibility(View.VISIBLE);
		hideContentButton.setVisibility(View.VISIBLE);
		questionDetailLayout.setVisibility(View.VISIBLE);
		// The header repeats the 1-based position, so index 2 of 10 reads "Q: 3/10".
		groupDetailText.setText("  Q: "+(questionIndex + 1)+"/"+questionList.size()+" Question Description:");
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);
		questionWebView = new WebView(ReviseWiseNewPDFActivity.this);
		questionWebView.setLayoutParams(layoutParams);
		questionWebView.getSettings().setSupportZoom(true);
		questionWebView.getSettings().setBuiltInZoomControls(true);
		questionWebView.loadUrl("file:///"+ sectionPath +"/"+ contentPath);
		// The area is emptied before the new WebView is added, so it never holds more than one
		// description view.
		questionDetailScroll.removeAllViews();
		questionDetailScroll.addView(questionWebView);		
	}
	
	/**
	 * Here contentPath holds the HTML markup itself, not a file name. It is trimmed and loaded
	 * with sectionPath as the base URL, so relative links in it resolve inside that folder.
	 */
	final void showDescriptionText()
	{
		questionDetailScroll.setVisibility(View.VISIBLE);
		groupDetailText.setVisibility(View.VISIBLE);
		hideContentButton.setVisibility(View.VISIBLE);
		questionDetailLayout.setVisibility(View.VISIBLE);
		groupDetailText.setText("  Q: "+(questionIndex + 1)+"/"+questionList.size()+" Question Description:");
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);
		questionWebView = new WebView(ReviseWiseNewPDFActivity.this); 
		questionWebView.setVerticalScrollBarEnabled(true); 
		questionWebView.setHorizontalScrollBarEnabled(true); 
        questionWebView.setLayoutParams(layoutParams);
        questionWebView.getSettings().setSupportZoom(true);
        questionWebView.getSettings().setBuiltInZoomControls(true);
        questionWebView.loadDataWithBaseURL("file:///"+ sectionPath +"/", contentPath.trim(), "text/html; charset=utf-8", "utf-8", ""); 
        questionDetailScroll.removeAllViews();
        questionDetailScroll.addView(questionWebView);		
	}
	
	/**
	 * Loads currentFilePath as a local file URL into pdfLayout, replacing the previous question
	 * view. The caller must have set currentFilePath to the full path of an .html or .htm file.
	 */
	final void showHtmlFile()
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);
		
		contentWebView = new WebView(ReviseWiseNewPDFActivity.this);
		contentWebView.setLayoutParams(layoutParams);
		contentWebView.getSettings().setSupportZoom(true);
		contentWebView.getSettings().setBuiltInZoomControls(true);
		contentWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
		contentWebView.loadUrl("file:///"+ currentFilePath);
		pdfLayout.removeAllViews();
		pdfLayout.addView(contentWebView);
	}
	
	/**
	 * Renders the text in fileName as HTML in pdfLayout, with relative references resolved under
	 * sectionPath. The wide viewport lets wide markup be zoomed and scrolled sideways.
	 */
	final void showHtmlText()
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);
		
		contentWebView = new WebView(ReviseWiseNewPDFActivity.this);
		contentWebView.setVerticalScrollBarEnabled(true); 
		contentWebView.setHorizontalScrollBarEnabled(true); 
		contentWebView.setLayoutParams(layoutParams);
		contentWebView.getSettings().setUseWideViewPort(true);
		contentWebView.getSettings().setSupportZoom(true); 			
		contentWebView.getSettings().setBuiltInZoomControls(true); 
		contentWebView.loadDataWithBaseURL("file:///"+ sectionPath +"/", fileName.trim(), "text/html; charset=utf-8", "utf-8", null); 
		pdfLayout.removeAllViews();
		pdfLayout.addView(contentWebView);
	}
	
	/**
	 * Timer ticks go to TimerTickListener. Only the fresh-start paths of onCreate install it.
	 */
	private void setupTimerTick()
	{
		timer.setOnChronometerTickListener(new TimerTickListener(ReviseWiseNewPDFActivity.this));
	}
	
	/**
	 * Saves the answer of the current question and opens the summary screen.
	 */
	public final void saveAndOpenSummary()
	{
		String result = "";
		// Only option indexes 0 to 3 count as "attempt"; -1 or any larger index records "defer".
		if (selectedOption >= 0 && selectedOption <= 3) 
		{
			result = "attempt";
		} else  {result = "defer";}
		
		endTime = Calendar.getInstance();
		// elapsedMillis is the time spent on this question since startTime. elapsedSeconds keeps
		// only the seconds within the minute: 125000 ms gives 125000 % 60000 = 5000, which gives
		// 5.
		elapsedMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();
		elapsedSeconds = (elapsedMillis % 60000) / 1000;
		fileName = questionList.get(questionIndex).getQuestionFileName();
		questionTag = questionList.get(questionIndex).getSolutionFileName();
		
		if(sectionIds!=null){
			currentSectionId=questionList.get(questionIndex).getSectionId();
		}
		else{
			currentSectionId = sectionId;
		}
		// questionId is the field set when the current question was shown. Only flag values 0 and
		// 1 lead to an update here. The last argument is 0 when userAnswer equals the correct
		// answer (case ignored) and 1 otherwise.
		if(app.getTestDao().getFlag(testId, currentSectionId, questionId)==0){
			if(userAnswer.equalsIgnoreCase(questionList.get(questionIndex).getAnswer()))
			{
			
				app.getTestDao().updateAnswer(testId, questionId, userAnswer,testBookId,0);
			}
			else{
				app.getTestDao().updateAnswer(testId, questionId, userAnswer,testBookId,1);
			}
		}
		else if(app.getTestDao().getFlag(testId, currentSectionId, questionId)==1){
			if(userAnswer.equalsIgnoreCase(questionList.get(questionIndex).getAnswer()))
			{
			
				app.getTestDao().updateAnswer(testId, questionId, userAnswer,testBookId,0);
			}
			else{
				app.getTestDao().updateAnswer(testId, questionId, userAnswer,testBookId,1);
			}
		}
		
		if(AppConfig.isDarkMode)
		{
			// A report row is only updated if one exists. Its time grows by elapsedMillis and its
			// attempt count by one, so 40000 stored plus 15000 gives 55000 and 2 attempts become
			// 3.
			if(app.getSettingsDao().hasReport(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount))
			{
				long timeSpent = app.getSettingsDao().getTimeSpent(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
				int attempts = app.getSettingsDao().getNoOfAttempts(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
				app.getSettingsDao().updateReport(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount, 
										timeSpent+elapsedMillis, userAnswer, attempts+1, result);
				
			}
			userAnswer = ""; 
		}
		else
		{
			// A record is updated only when one exists for this book and attempt. A correct answer
			// stores the question's marks, a wrong non-empty answer stores minus its negative
			// marks, and an empty answer writes nothing. With negative marks 1, a wrong answer
			// stores -1.
			if(app.getProgressDao().hasRecordInBook(testId, questionList.get(questionIndex).getQuestionId(), attemptId, testBookId))
			{
				long timeSpentTemp=app.getProgressDao().getTimeSpent(testId,questionList.get(questionIndex).getQuestionId(), attemptId);
				
				if(userAnswer.equals(questionList.get(questionIndex).getAnswer())){
					app.getProgressDao().updateAnswer(testId, currentSectionId, (questionList.get(questionIndex).getQuestionId()) ,attemptId, (timeSpentTemp+elapsedMillis),userAnswer,attemptId,result,startDate,questionList.get(questionIndex).getMarks());
				}
				else if(!(userAnswer.equals("")) && (!(userAnswer.equals(questionList.get(questionIndex).getAnswer())))){
					app.getProgressDao().updateAnswer(testId, currentSectionId, (questionList.get(questionIndex).getQuestionId()) ,attemptId, (timeSpentTemp+elapsedMillis),userAnswer,attemptId,result,startDate,-0-(questionList.get(questionIndex).getNegativeMarks()));
				}
			}
			userAnswer = ""; 
		}

		questionCountText.setText("  Q: "+(questionIndex + 1)+"/"+ReviseWiseNewPDFActivity.questionList.size());
		marksText.setText("Marks: "+questionList.get(questionIndex).getMarks());
		
		// Timing is taken again and startTime reset, so a later save on this screen counts from
		// this moment rather than from the question's first display.
		fileName = questionList.get(questionIndex).getQuestionFileName();
		questionTag = questionList.get(questionIndex).getSolutionFileName();
		endTime = Calendar.getInstance();
		elapsedMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();
		elapsedSeconds = (elapsedMillis % 60000) / 1000;
		startTime = Calendar.getInstance();			
		// Request code 1 links this to onActivityResult, which finishes this activity when the
		// summary returns result 1. The msElapsed extra carries the Chronometer base, not a
		// duration.
		Intent summary = new Intent(ReviseWiseNewPDFActivity.this, ReviseWiseBeforeSummary.class);
		if(sectionIds!=null && sectionIds.length!=0){
			summary.putExtra("secId",  sectionIds);
		}
		summary.putExtra("test_title", testTitle);
		summary.putExtra("testBookId", testBookId);
		summary.putExtra("clickable", true); 
		summary.putExtra("sectionPath", sectionPath);
		summary.putExtra("testId", testId);
		summary.putExtra("sectionId", sectionId);
		summary.putExtra("testBookCategory", testBookCategory);
		summary.putExtra("msElapsed", timer.getBase());
		summary.putExtra("sectionPathArray", sectionPathArray);
		summary.putExtra("testIdArray", testIds);
		summary.putExtra("attemptId", attemptId);
		summary.putExtra("internalmemorypath", internalMemoryPath);
		summary.putStringArrayListExtra("pdflist", pdfList);
		summary.putExtra("IdsOfTheTestForQuestions", questionIds);
		summary.putExtra("testMarks",testMarks);
		startActivityForResult(summary, 1);
		
	}
	
	/**
	 * Jumps to the first question of the section at the given index.
	 */
	public final void selectSection(int sectionIndex)
	{
		// Requires sectionIds, which is indexed on this line. getFirstSerial is 1-based, so a
		// first serial of 11 gives questionIndex 10.
		questionIndex = app.getResultDao().getFirstSerial(testId, Integer.parseInt(sectionIds[sectionIndex])) - 1;
		// setupOptions works out its own section id and restores the stored answer, so it can run
		// before currentSectionId is updated below.
		setupOptions(questionList.get(questionIndex).getNoOfOptions());	
		if(sectionIds != null)
		{
			currentSectionId = questionList.get(questionIndex).getSectionId();
		}
		else
		{
			currentSectionId = sectionId;
		}
		attemptStatus = app.getTestDao().getFlag(testId, currentSectionId, questionList.get(questionIndex).getQuestionId());
		// A flag value of -1 shows the green flag; any other value shows the red one.
		flagButton.setBackgroundResource(attemptStatus == -1 ? R.drawable.flag_green : R.drawable.flag_red);
		descriptionText = questionList.get(questionIndex).getQuestionTitle();
		contentPath = questionList.get(questionIndex).getDirectionFileName();
		
		// The description panel is hidden when the question title or the direction entry is blank
		// or holds the literal text "null".
		if(descriptionText.trim().length() == 0 || contentPath.trim().length() == 0 || descriptionText.equalsIgnoreCase("null") || contentPath.equalsIgnoreCase("null"))
		{
			questionDetailLayout.setVisibility(View.GONE);
			questionDetailScroll.setVisibility(View.GONE);
		}
		else
		{
			// isShown is true only when the hide button and all its ancestors are visible, so this
			// branch follows whether the description panel is open now.
			if(hideContentButton.isShown())
			{
				// An entry ending in .html or htm loads as a file, and one ending in </html> is
				// inline markup. Anything else closes the panel and offers the show button
				// instead.
				if(contentPath.endsWith(".html") || contentPath.endsWith("htm"))
				{
					showDescriptionFile();
				}
				else if(contentPath.endsWith("</html>"))
				{
					showDescriptionText();
				}
				else
				{
					hideContentButton.setVisibility(View.GONE);
					questionDetailScroll.setVisibility(View.GONE);
					showContentButton.setVisibility(View.VISIBLE);
				}
			}
			else if(!hideContentButton.isShown())
			{
				// With the panel closed, a .pdf direction only shows the header and the show
				// button. HTML entries open the panel at once.
				if(contentPath.endsWith(".pdf")) 
				{					
					questionDetailLayout.setVisibility(View.VISIBLE);
					groupDetailText.setText("Question Description:");
					showContentButton.setVisibility(View.VISIBLE);
				}
				else if(contentPath.endsWith(".html") || contentPath.endsWith("htm"))
				{
					hideContentButton.setVisibility(View.VISIBLE);
					showDescriptionFile();
				}
				else if(contentPath.endsWith("</html>"))
				{
					hideContentButton.setVisibility(View.VISIBLE);
					showDescriptionText();
				}
			}
		}
		// The section title is appended unless it equals the test title (case ignored) or
		// AppConfig.isDarkMode is set. For example, test "Mock 1" with section "Algebra" reads
		// "Mock 1 Algebra".
		if(testTitle.equalsIgnoreCase(questionList.get(questionIndex).getSectionTitle()) || AppConfig.isDarkMode)
		{
			this.testTitleView.setText(testTitle);
		}
		else
		{
			this.testTitleView.setText(testTitle+" "+questionList.get(questionIndex).getSectionTitle());
		}
		sectionNameView.setText(questionList.get(questionIndex).getSectionTitle());
		fileName = questionList.get(questionIndex).getQuestionFileName();
		
		// In the AppConfig.isDarkMode case the file lives under internalMemoryPath in a folder
		// named after the question's test title, and each path shown is appended to pdfList.
		// Otherwise it sits directly under sectionPath.
		if(AppConfig.isDarkMode)
		{
			String foldername = questionList.get(questionIndex).getTestTitle();
			currentFilePath = internalMemoryPath+"/"+foldername+"/"+fileName;
			pdfList.add(currentFilePath);
		}
		else
		{
			currentFilePath = sectionPath+"/"+fileName;
		}
		questionCountText.setText("  Q: "+(questionIndex + 1)+"/"+questionList.size());
		marksText.setText("Marks: "+questionList.get(questionIndex).getMarks());
		pdfLayout.removeAllViews();
		// A .pdf path leaves pdfLayout empty. .html and .htm load as files, and any other name
		// goes to showHtmlText, which renders fileName itself as markup.
		if(!currentFilePath.endsWith(".pdf"))
		{
			if(currentFilePath.endsWith(".html") || currentFilePath.endsWith(".htm"))
			{
				showHtmlFile();
			}
			else
			{
				showHtmlText();
			}
		}	
	}
	
	/**
	 * Saves the answer of the current question and opens the summary screen.
	 */
	public final void finishTest()
	{	
		// Unlike saveAndOpenSummary, this skips the test-DAO flag update and the count and marks
		// labels. It also stores the timer text and resets selectedOption after starting the
		// summary.
		String result = "";
		if (selectedOption >= 0 && selectedOption <= 3) 
		{
			result = "attempt";
		} else {result = "defer";}
				
		endTime = Calendar.getInstance();
		elapsedMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();
		elapsedSeconds = (elapsedMillis % 60000) / 1000;
		fileName = questionList.get(questionIndex).getQuestionFileName();
		questionTag = questionList.get(questionIndex).getSolutionFileName();
		
		if(sectionIds != null)
		{
			currentSectionId = questionList.get(questionIndex).getSectionId();
		}
		else
		{
			currentSectionId = sectionId;
		}
		
		// Same saving rules as saveAndOpenSummary: add elapsedMillis and one attempt to an
		// existing report, or store marks, minus negative marks, or nothing, depending on
		// userAnswer.
		if(AppConfig.isDarkMode)
		{
			if(app.getSettingsDao().hasReport(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount))
			{
				long timeSpent = app.getSettingsDao().getTimeSpent(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
				int attempts = app.getSettingsDao().getNoOfAttempts(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
				app.getSettingsDao().updateReport(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount, 
										timeSpent+elapsedMillis, userAnswer, attempts+1, result);
			}
		}
		else
		{
			if(app.getProgressDao().hasRecordInBook(testId, questionList.get(questionIndex).getQuestionId(), attemptId, testBookId))
			{
				long timeSpentTemp=app.getProgressDao().getTimeSpent(testId,questionList.get(questionIndex).getQuestionId(), attemptId);
				if(userAnswer.equals(questionList.get(questionIndex).getAnswer())){		
					app.getProgressDao().updateAnswer(testId, currentSectionId, (questionList.get(questionIndex).getQuestionId()) ,attemptId, (timeSpentTemp+elapsedMillis),userAnswer,attemptId,result,startDate,questionList.get(questionIndex).getMarks());
				}
				else if(!(userAnswer.equals("")) && (!(userAnswer.equals(questionList.get(questionIndex).getAnswer())))){
					app.getProgressDao().updateAnswer(testId, currentSectionId, (questionList.get(questionIndex).getQuestionId()) ,attemptId, (timeSpentTemp+elapsedMillis),userAnswer,attemptId,result,startDate,-0-(questionList.get(questionIndex).getNegativeMarks()));
				}
			}
		}
		// userAnswer is cleared in both store cases, so the next question starts without a
		// carried-over answer.
		userAnswer = "";
		
		Intent summary = new Intent(ReviseWiseNewPDFActivity.this, ReviseWiseBeforeSummary.class);
		if(sectionIds!=null && sectionIds.length!=0){
			summary.putExtra("secId",  sectionIds);
		}
		summary.putExtra("testBookId", testBookId);
		summary.putExtra("test_title", testTitle);
		summary.putExtra("clickable", true); 
		summary.putExtra("sectionPath", sectionPath);
		summary.putExtra("testId", testId);
		summary.putExtra("sectionId", sectionId);
		summary.putExtra("msElapsed", timer.getBase());
		summary.putExtra("testBookCategory", testBookCategory);
		summary.putStringArrayListExtra("pdflist", pdfList);
		summary.putExtra("sectionPathArray", sectionPathArray);
		summary.putExtra("testIdArray", testIds);
		summary.putExtra("attemptId", attemptId);
		summary.putExtra("internalmemorypath", internalMemoryPath);
		summary.putExtra("IdsOfTheTestForQuestions", questionIds);
		summary.putExtra("testMarks",testMarks);
		startActivityForResult(summary, 1);	
		// Stores the Chronometer's displayed text under totalSpentTime; commit writes it before
		// returning.
		prefsEditor.putString("totalSpentTime", timer.getText().toString());
		prefsEditor.commit();
		selectedOption=-1;
	}
                                                                                    
	/**
	 * Resumes a paused test, or asks whether the test should be paused.
	 */
	public final void pauseOrResume()
	{
		
		if (paused) 
		{
			// A Chronometer shows elapsedRealtime() minus its base. With base = now +
			// pausedElapsed, the display restarts at -pausedElapsed, so a pausedElapsed of -90000
			// shows 1:30.
			timer.setBase(SystemClock.elapsedRealtime() + pausedElapsed);
			timer.start();
			// The test status is set back to "attempt", with pausedElapsed stored as its time.
			app.getUserDao().updateStatusAndTime(testId, "attempt", testBookId, pausedElapsed);
			// The next and previous buttons are made clickable again once the timer runs.
			nextButton.setClickable(true);
			previousButton.setClickable(true);
			paused = false;
		} else {
			// The dialog cannot be dismissed by back or an outside tap, so one of the two buttons
			// must be chosen. "Yes" goes to PauseConfirmListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(ReviseWiseNewPDFActivity.this);
            builder.setTitle("Alert");
            builder.setMessage("Do you want to pause the test?");
            builder.setCancelable(false);
            builder.setNeutralButton("Yes", new PauseConfirmListener(ReviseWiseNewPDFActivity.this));
            builder.setNegativeButton("No", new DismissDialogListener2(ReviseWiseNewPDFActivity.this));                       
            builder.create().show(); 
		}
	}

	/**
	 * Flag button handler.
	 * If the flag lookup finds no row for the current question, the question is saved
	 * to the revision table, otherwise it is removed from it.
	 */
	public final void toggleFlag()
	{	
		// The section id is worked out afresh because toggleFlag can run at any point,
		// independently of navigation.
		if(sectionIds!=null){
			currentSectionId=questionList.get(questionIndex).getSectionId();
		}
		else{
			currentSectionId = sectionId;
		}
		// questionId must already hold the current question's id; navigation and setupOptions set
		// it.
		if(AppConfig.isDarkMode)
		{
			attemptStatus = app.getAttemptDao().getFlag(testId, currentSectionId, questionId);
		}
		else
		{
			attemptStatus = app.getTestDao().getFlag(testId, currentSectionId, questionId);
		}
		
		// The action follows the flag lookup above, not the button image. -1 (no row) saves the
		// question to the revision table; a row, whatever its right/wrong mark, is removed.
		if(attemptStatus == -1)
		{
			int start = currentFilePath.lastIndexOf("/");
			currentFilePath.substring(0, start);
			String t_category = testBookCategory;
			String t_title = testTitle;
			String sectiontitle = sectionName;
			
			if(sectionIds!=null){
				currentSectionId=questionList.get(questionIndex).getSectionId();
			}
			else{
				currentSectionId = sectionId;
			}
		
			if(AppConfig.isDarkMode)
			{
				try{
					// customTestNumber is read and incremented only on the first flag in this
					// activity; later flags reuse it. For example, a stored 4 gives titles ending
					// in " 5", and 5 is written back once.
					if(!customTestSaved)
					{
						customTestNumber = prefs.getInt("customtest_number", 0);
						customTestNumber++;
					}
					
					// This store receives the question's details plus currentFilePath, while the
					// other store receives the option count in that last position.
					app.getAttemptDao().insertFlag(t_category, t_title+" "+customTestNumber, sectiontitle+" "+customTestNumber, testId, currentSectionId, 
							questionList.get(questionIndex).getAnswer(), questionList.get(questionIndex).getCategory(),
							questionList.get(questionIndex).getDifficultyLevel(), questionList.get(questionIndex).getHintFileName(), questionList.get(questionIndex).getQuestionId(),
							questionList.get(questionIndex).getMarks(), questionList.get(questionIndex).getQuestionFileName(), 
							questionList.get(questionIndex).getSolutionFileName(), userAnswer, 
							questionList.get(questionIndex).getQuestionTitle(), questionList.get(questionIndex).getDirectionFileName(), "button", testBookId, currentFilePath);
		
					if(!customTestSaved)
					{
						prefsEditor.putInt("customtest_number", customTestNumber);
						prefsEditor.commit();
						customTestSaved = true;
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				
			}
			else
			{
				app.getTestDao().insertRecord(t_category, t_title, sectiontitle, testId, currentSectionId, 
						questionList.get(questionIndex).getAnswer(), questionList.get(questionIndex).getCategory(),
						questionList.get(questionIndex).getDifficultyLevel(), questionList.get(questionIndex).getHintFileName(), questionList.get(questionIndex).getQuestionId(),
						questionList.get(questionIndex).getMarks(), questionList.get(questionIndex).getQuestionFileName(), 
						questionList.get(questionIndex).getSolutionFileName(), userAnswer, 
						questionList.get(questionIndex).getQuestionTitle(), questionList.get(questionIndex).getDirectionFileName(), "button", testBookId,questionList.get(questionIndex).getNoOfOptions());
							
			}
			System.out.println("testBook Id flag "+testBookId);
			Toast aboutToast = Toast.makeText(ReviseWiseNewPDFActivity.this,"This question has been flagged as Important. It will be now available in \"My Revision\" section also.",Toast.LENGTH_LONG);
			aboutToast.show();	
			flagButton.setBackgroundResource(R.drawable.flag_red);
		} 
		else
		{
			// Removal always goes to the test DAO, in both AppConfig.isDarkMode cases.
			app.getTestDao().deleteQuestion(questionList.get(questionIndex).getQuestionId(), testId, currentSectionId, testBookId);
			flagButton.setBackgroundResource(R.drawable.flag_green);
		}
	}
	
	/**
	 * Previous button handler: saves the answer of the current question
	 * and shows the previous one.
	 */
	public final void goToPrevious()
	{
		String result = "";
		if (selectedOption >= 0 && selectedOption <= 3) {
			result = "attempt";
		} else {result = "defer";}
		
		// Keeps the section spinner in step with the current question. For example, names
		// {"A","B","C"} with section "b" select position 1, while an unmatched "Z" runs the loop
		// to 3 and falls back to 0.
		if (sectionIds != null && sectionIds.length >= 2) {
			String currSectionName = ReviseWiseNewPDFActivity.questionList.get(questionIndex).getSectionTitle();
			// select the spinner entry of the current section, the first one if none matches
			int position = 0;
			while (position < sectionNames.length && !sectionNames[position].equalsIgnoreCase(currSectionName))
			{
				position++;
			}
			if (position >= sectionNames.length)
			{
				position = 0;
			}
			sectionSpinner.setSelection(position);
		}			
	
		// Saving and moving back happen only from index 1 up to the last index. At index 0 nothing
		// is saved or moved, but the stored answer and flag below are still reloaded.
		if(questionIndex > 0 && questionIndex <= (ReviseWiseNewPDFActivity.questionList.size()-1))
		{
			if(sectionIds!=null){
				currentSectionId=questionList.get(questionIndex).getSectionId();
			}
			else{
				currentSectionId = sectionId;
			}
			endTime = Calendar.getInstance();
			elapsedMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();
			// Only the progress DAO is updated on this path, whatever AppConfig.isDarkMode holds,
			// using the same marks, negative-marks or nothing rule as the other saves.
			if(app.getProgressDao().hasRecordInBook(testId, questionList.get(questionIndex).getQuestionId(), attemptId, testBookId))
			{
				long timeSpentTemp=app.getProgressDao().getTimeSpent(testId,questionList.get(questionIndex).getQuestionId(),attemptId);
				if(userAnswer.equals(questionList.get(questionIndex).getAnswer())){
					app.getProgressDao().updateAnswer(testId, currentSectionId, (questionList.get(questionIndex).getQuestionId()) ,attemptId, (timeSpentTemp+elapsedMillis),userAnswer,attemptId,result,startDate,questionList.get(questionIndex).getMarks());
				}
				else if(!(userAnswer.equals("")) && (!(userAnswer.equals(questionList.get(questionIndex).getAnswer())))){
					app.getProgressDao().updateAnswer(testId, currentSectionId, (questionList.get(questionIndex).getQuestionId()) ,attemptId, (timeSpentTemp+elapsedMillis),userAnswer,attemptId,result,startDate,-0-(questionList.get(questionIndex).getNegativeMarks()));
				}
			}
			
			userAnswer = "";
			// The index is decremented only after saving, so the record written belongs to the
			// question being left.
			questionIndex--;
			startTime = Calendar.getInstance();
			
			if(testTitle.equalsIgnoreCase(questionList.get(questionIndex).getSectionTitle()) || AppConfig.isDarkMode)
			{
				testTitleView.setText(testTitle);
			}
			else
			{
				testTitleView.setText(testTitle+" "+questionList.get(questionIndex).getSectionTitle());
			}
			
			sectionNameView.setText(questionList.get(questionIndex).getSectionTitle());
			fileName = questionList.get(questionIndex).getQuestionFileName();
			questionTag = questionList.get(questionIndex).getSolutionFileName();
			
			if(AppConfig.isDarkMode)
			{
				String foldername = questionList.get(questionIndex).getTestTitle();
				currentFilePath = internalMemoryPath+"/"+foldername+"/"+fileName;
				pdfList.add(currentFilePath);
			}
			else
			{
				// baseFilePath is the folder worked out in onCreate, so the previous question's
				// file name is appended to it.
				currentFilePath = baseFilePath+"/"+fileName;
			}
			questionCountText.setText("  Q: "+(questionIndex + 1)+"/"+questionList.size());
			marksText.setText("Marks: "+questionList.get(questionIndex).getMarks());
			
			// sectionStarts keys are 1-based serials, so questionIndex + 1 is looked up. Landing
			// on index 9 checks key 10 and announces that section if present.
			if(sectionStarts != null)
			{
				if(sectionStarts.containsKey(questionIndex+1))
				{
					Toast.makeText(ReviseWiseNewPDFActivity.this, "Section " + (String)sectionStarts.get(questionIndex+1) + " starts.", Toast.LENGTH_LONG).show();
				}
			}
			
			pdfLayout.removeAllViews();
			
			if(!currentFilePath.endsWith(".pdf"))
			{
				if(currentFilePath.endsWith(".html") || currentFilePath.endsWith(".htm"))
				{
					showHtmlFile();
				}
				else
				{
					showHtmlText();
				}
			}
			
			// setupOptions rebuilds the answer controls for the new question and resets
			// selectedOption before the description is redrawn.
			setupOptions(questionList.get(questionIndex).getNoOfOptions());
			descriptionText = questionList.get(questionIndex).getQuestionTitle();
			contentPath = questionList.get(questionIndex).getDirectionFileName();
			if(descriptionText.trim().length() == 0 || contentPath.trim().length() == 0 || descriptionText.equalsIgnoreCase("null") || contentPath.equalsIgnoreCase("null"))
			{
				questionDetailLayout.setVisibility(View.GONE);
				questionDetailScroll.setVisibility(View.GONE);
			}
			else
			{
				if(hideContentButton.isShown())
				{
					if(contentPath.endsWith(".html") || contentPath.endsWith("htm"))
					{
						showDescriptionFile();
					}
					else if(contentPath.endsWith("</html>"))
					{
						showDescriptionText();
					}
					else
					{
						hideContentButton.setVisibility(View.GONE);
						questionDetailScroll.setVisibility(View.GONE);
						showContentButton.setVisibility(View.VISIBLE);
					}
				}
				else if(!hideContentButton.isShown())
				{
					if(contentPath.endsWith(".pdf")) 
					{
						questionDetailLayout.setVisibility(View.VISIBLE);
						groupDetailText.setText(" Question Description:");
						showContentButton.setVisibility(View.VISIBLE);
					}
					else if(contentPath.endsWith(".html") || contentPath.endsWith("htm"))
					{
						hideContentButton.setVisibility(View.VISIBLE);
						showDescriptionFile();
					}
					else if(contentPath.endsWith("</html>"))
					{
						hideContentButton.setVisibility(View.VISIBLE);
						showDescriptionText();
					}
				}
			}	
		}
		
		// The stored answer is read again after setupOptions. For a numeric question it is also
		// copied into userAnswer, so a later save keeps it even if the field is left untouched.
		questionId = questionList.get(questionIndex).getQuestionId();
		
		String answer;
		
		if(AppConfig.isDarkMode)
		{
			 answer = app.getSettingsDao().getYourAnswer(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
		}
		else
		{
			 answer = app.getProgressDao().getYourAnswer(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), attemptId);
		}
		
		int optionCount = questionList.get(questionIndex).getNoOfOptions();
		if(optionCount==0)
		{
			if(!answer.equalsIgnoreCase("")){
				
				numericInput.setText(answer);
				userAnswer = answer;
			}
		}
		else{
			// This is the same a to d into 1 to 4 mapping as in setupOptions; numericInput and
			// optionButtons are the ones built by the setupOptions call above.
			if(answer.equalsIgnoreCase("a"))
			{
				answer = "1";
			}
			else if(answer.equalsIgnoreCase("b"))
			{
				answer = "2";
			}
			else if(answer.equalsIgnoreCase("c"))
			{
				answer = "3";
			}
			else if(answer.equalsIgnoreCase("d"))
			{
				answer = "4";
			}
			if(!answer.equalsIgnoreCase(""))
			{
				optionButtons[Integer.parseInt(answer)-1].setChecked(true);
			}
		}
		

		// attemptStatus is refreshed from the matching DAO, and the flag image is reset to green.
		if(AppConfig.isDarkMode)
		{
			attemptStatus = app.getAttemptDao().getFlag(testId, currentSectionId, questionId);
		}
		else
		{
			attemptStatus = app.getTestDao().getFlag(testId, currentSectionId, questionId);
		}
		flagButton.setBackgroundResource(R.drawable.flag_green);
	}
	
	/**
	 * Next button handler: saves the answer of the current question and shows
	 * the next one, or opens the summary screen after the last question.
	 */
	public final void goToNext()
	{
		// Same rule as the other saves: only selectedOption 0 to 3 gives "attempt".
		String result = "defer";
		if (selectedOption >= 0 && selectedOption <= 3) 
		{
			result = "attempt";
		}
		try
	    {
			// Keeps the section spinner in step with the current question, falling back to
			// position 0 when no name matches.
			if (sectionIds != null && sectionIds.length >= 2)
			{
				String currSectionName = ReviseWiseNewPDFActivity.questionList.get(questionIndex).getSectionTitle();
				// select the spinner entry of the current section, the first one if none matches
				int position = 0;
				while (position < sectionNames.length && !sectionNames[position].equalsIgnoreCase(currSectionName))
				{
					position++;
				}
				if (position >= sectionNames.length)
				{
					position = 0;
				}
				sectionSpinner.setSelection(position);
			}
			
			// A non-empty numeric field takes priority. Its text becomes userAnswer, the soft
			// keyboard is hidden, selectedOption becomes 1 so the result is "attempt", and the
			// field is cleared for the next question.
			if(numericInput.getText().toString().length() > 0)
			{
				result="attempt";
				userAnswer = numericInput.getText().toString();
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(numericInput.getWindowToken(), 0);
				selectedOption=1;
				
				numericInput.setText("");
				
				result = "attempt";
			}
	    }
	    catch (NullPointerException e) {
	    	e.printStackTrace();
    	}	
	    catch (Exception e) {
			e.printStackTrace();
		}
	
		
		// currentSectionId and questionId still describe the question being left, so the
		// flag-table update targets it. Only flag values 0 and 1 are updated.
		if(app.getTestDao().getFlag(testId, currentSectionId, questionId)==0){
			if(userAnswer.equalsIgnoreCase(questionList.get(questionIndex).getAnswer()))
			{
				app.getTestDao().updateAnswer(testId, questionId, userAnswer,testBookId,0);
			}
			else{
				app.getTestDao().updateAnswer(testId, questionId, userAnswer,testBookId,1);
			}
		}
		else if(app.getTestDao().getFlag(testId, currentSectionId, questionId)==1){
			if(userAnswer.equalsIgnoreCase(questionList.get(questionIndex).getAnswer()))
			{
				app.getTestDao().updateAnswer(testId, questionId, userAnswer,testBookId,0);
			}
			else{
				app.getTestDao().updateAnswer(testId, questionId, userAnswer,testBookId,1);
			}
		}

		// Before the last question, the answer is saved and the index advances. On the last
		// question it is saved and the summary opens. The shared code after both branches then
		// rebuilds the options and the question strip for questionIndex.
		if(questionIndex < questionList.size()-1)
		{
			endTime = Calendar.getInstance();
			elapsedMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();
			elapsedSeconds = (elapsedMillis % 60000) / 1000;
			fileName = questionList.get(questionIndex).getQuestionFileName();
			questionTag = questionList.get(questionIndex).getSolutionFileName();
			if(sectionIds!=null){
				currentSectionId=questionList.get(questionIndex).getSectionId();
			}
			else{
				currentSectionId = sectionId;
			}
			
			// In the AppConfig.isDarkMode case, only an existing report is updated (time plus
			// elapsedMillis, attempts plus one), and userAnswer is cleared in every branch.
			if(AppConfig.isDarkMode)
			{
				if(app.getSettingsDao().hasReport(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount))
				{
					long timeSpent = app.getSettingsDao().getTimeSpent(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
					int attempts = app.getSettingsDao().getNoOfAttempts(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
					// After coming back from the summary screen, the answer belongs to the
					// question opened there, which is the one at questionIndex. The flag is
					// cleared, so this applies to one save only.
					if(AppConfig.returnedFromSummary)
					{
						// the answer belongs to the question opened from the summary screen
						attempts = app.getSettingsDao().getNoOfAttempts(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
						app.getSettingsDao().updateReport(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount, 
								timeSpent+elapsedMillis, userAnswer, attempts+1, result);
						
						
						userAnswer = "";
						
						AppConfig.returnedFromSummary = false;
					}
					else
					{
						app.getSettingsDao().updateReport(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount, 
								timeSpent+elapsedMillis, userAnswer, attempts+1, result);
						
						
						userAnswer = "";
					}
				}
				else
				{
					userAnswer = "";
				}
			}
			else
			{
				if(app.getProgressDao().hasRecordInBook(testId, questionList.get(questionIndex).getQuestionId(), attemptId, testBookId))
				{
					long timeSpentTemp=app.getProgressDao().getTimeSpent(testId,questionList.get(questionIndex).getQuestionId(),attemptId);
					if(userAnswer.equals(questionList.get(questionIndex).getAnswer())){
						app.getProgressDao().updateAnswer(testId, currentSectionId, (questionList.get(questionIndex).getQuestionId()) ,attemptId, (timeSpentTemp+elapsedMillis),userAnswer,attemptId,result,startDate,questionList.get(questionIndex).getMarks());
					}
					else if(!(userAnswer.equals("")) && (!(userAnswer.equals(questionList.get(questionIndex).getAnswer())))){
						app.getProgressDao().updateAnswer(testId, currentSectionId, (questionList.get(questionIndex).getQuestionId()) ,attemptId, (timeSpentTemp+elapsedMillis),userAnswer,attemptId,result,startDate,-0-(questionList.get(questionIndex).getNegativeMarks()));
					}
				}
				
				userAnswer = "";
			}
			
			// The index advances only after saving, so the record written belongs to the question
			// being left.
			questionIndex++;
			
			if(testTitle.equalsIgnoreCase(questionList.get(questionIndex).getSectionTitle()) || AppConfig.isDarkMode)
			{
				testTitleView.setText(testTitle);
			}
			else
			{
				testTitleView.setText(testTitle+" "+questionList.get(questionIndex).getSectionTitle());
			}
			
			sectionNameView.setText(questionList.get(questionIndex).getSectionTitle());
			
			questionCountText.setText("  Q: "+(questionIndex + 1)+"/"+questionList.size());
			marksText.setText("Marks: "+questionList.get(questionIndex).getMarks());
			fileName = questionList.get(questionIndex).getQuestionFileName();
			questionTag = questionList.get(questionIndex).getSolutionFileName();
			
			if(AppConfig.isDarkMode)
			{
				String foldername = questionList.get(questionIndex).getTestTitle();
				currentFilePath = internalMemoryPath+"/"+foldername+"/"+fileName;
				pdfList.add(currentFilePath);
			}
			else
			{
				currentFilePath = baseFilePath+"/"+fileName;
			}

			// startTime restarts here, so the next save measures only the time spent on the new
			// question.
			startTime = Calendar.getInstance();
			pdfLayout.removeAllViews();
			// A key of questionIndex + 1 means a new section begins at this question; moving to
			// index 4 checks key 5.
			if(sectionStarts != null)
			{
				if(sectionStarts.containsKey(questionIndex+1))
				{
					Toast.makeText(ReviseWiseNewPDFActivity.this, "Section " + (String)sectionStarts.get(questionIndex+1) + " starts.", Toast.LENGTH_LONG).show();
				}
			}
			if(!currentFilePath.endsWith(".pdf"))
			{
				if(currentFilePath.endsWith(".html") || currentFilePath.endsWith(".htm"))
				{
					showHtmlFile();
				}
				else
				{
					showHtmlText();
				}
			}
			
			descriptionText = questionList.get(questionIndex).getQuestionTitle();
			contentPath = questionList.get(questionIndex).getDirectionFileName();
			// descriptionText is overwritten with contentPath, so only the direction entry decides
			// whether the description panel shows.
			descriptionText = contentPath;
			if(descriptionText.trim().length() == 0 || contentPath.trim().length() == 0 || descriptionText.equalsIgnoreCase("null") || contentPath.equalsIgnoreCase("null"))
			{
				questionDetailLayout.setVisibility(View.GONE);
				questionDetailScroll.setVisibility(View.GONE);
			}
			else
			{
				if(hideContentButton.isShown())
				{
					if(contentPath.endsWith(".html") || contentPath.endsWith("htm"))
					{
						showDescriptionFile();
					}
					else if(contentPath.endsWith("</html>"))
					{
						showDescriptionText();
					}
					else
					{
						hideContentButton.setVisibility(View.GONE);
						questionDetailScroll.setVisibility(View.GONE);
						showContentButton.setVisibility(View.VISIBLE);
					}
				}
				else if(!hideContentButton.isShown())
				{
					if(contentPath.endsWith(".pdf")) 
					{					
						questionDetailLayout.setVisibility(View.VISIBLE);
						groupDetailText.setText(" Question Description:");
						showContentButton.setVisibility(View.VISIBLE);
					}
					else if(contentPath.endsWith(".html") || contentPath.endsWith("htm"))
					{
						hideContentButton.setVisibility(View.VISIBLE);
						showDescriptionFile();
					}
					else if(contentPath.endsWith("</html>"))
					{
						hideContentButton.setVisibility(View.VISIBLE);
						showDescriptionText();
					}
				}
			}
				
		}
		else if(questionIndex == questionList.size()-1)
		{
			endTime = Calendar.getInstance();
			elapsedMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();
			if(app.getProgressDao().hasRecordInBook(testId, questionList.get(questionIndex).getQuestionId(), attemptId, testBookId))
			{
				long timeSpentTemp=app.getProgressDao().getTimeSpent(testId,questionList.get(questionIndex).getQuestionId(),attemptId);
				if(userAnswer.equals(questionList.get(questionIndex).getAnswer())){
					app.getProgressDao().updateAnswer(testId, currentSectionId, (questionList.get(questionIndex).getQuestionId()) ,attemptId, (timeSpentTemp+elapsedMillis),userAnswer,attemptId,result,startDate,questionList.get(questionIndex).getMarks());
				}
				else if(!(userAnswer.equals("")) && (!(userAnswer.equals(questionList.get(questionIndex).getAnswer())))){
					app.getProgressDao().updateAnswer(testId, currentSectionId, (questionList.get(questionIndex).getQuestionId()) ,attemptId, (timeSpentTemp+elapsedMillis),userAnswer,attemptId,result,startDate,-0-(questionList.get(questionIndex).getNegativeMarks()));
				}
			}
			userAnswer = "";
			questionCountText.setText("  Q: "+(questionIndex + 1)+"/"+ReviseWiseNewPDFActivity.questionList.size());
			marksText.setText("Marks: "+questionList.get(questionIndex).getMarks());
			fileName = questionList.get(questionIndex).getQuestionFileName();
			questionTag = questionList.get(questionIndex).getSolutionFileName();
			endTime = Calendar.getInstance();
			elapsedMillis = endTime.getTimeInMillis() - startTime.getTimeInMillis();
			elapsedSeconds = (elapsedMillis % 60000) / 1000;
			startTime = Calendar.getInstance();			
			Intent summary = new Intent(ReviseWiseNewPDFActivity.this, ReviseWiseBeforeSummary.class);
			if(sectionIds!=null && sectionIds.length!=0){
				summary.putExtra("secId",  sectionIds);
			}
			summary.putExtra("test_title", testTitle);
			summary.putExtra("testBookId", testBookId);
			summary.putExtra("clickable", true); 
			summary.putExtra("sectionPath", sectionPath);
			summary.putExtra("testId", testId);
			summary.putExtra("sectionId", sectionId);
			summary.putExtra("testBookCategory", testBookCategory);
			summary.putExtra("attemptId", attemptId);
			summary.putExtra("msElapsed", timer.getBase());
			summary.putExtra("sectionPathArray", sectionPathArray);
			summary.putExtra("testIdArray", testIds);
			summary.putExtra("internalmemorypath", internalMemoryPath);
			summary.putStringArrayListExtra("pdflist", pdfList); 
			summary.putExtra("testMarks",testMarks);
			summary.putExtra("IdsOfTheTestForQuestions", questionIds);
			
			startActivityForResult(summary, 1); 
		}

		// This runs after both branches, so on the last question the options of that same question
		// are rebuilt while the summary opens.
		int answerSectionId = sectionIds!=null ? questionList.get(questionIndex).getSectionId() : sectionId;
		selectedOption=-1;
		setupOptions(questionList.get(questionIndex).getNoOfOptions());
		questionId = questionList.get(questionIndex).getQuestionId();
		// The answer is read from the progress DAO here in both AppConfig.isDarkMode cases.
		String answer = app.getProgressDao().getYourAnswer(testId, answerSectionId, questionId,attemptId);
		
		if(answer.equalsIgnoreCase("a"))
		{
			answer = "1";
		}
		else if(answer.equalsIgnoreCase("b"))
		{
			answer = "2";
		}
		else if(answer.equalsIgnoreCase("c"))
		{
			answer = "3";
		}
		else if(answer.equalsIgnoreCase("d"))
		{
			answer = "4";
		}
		// The option-count check keeps a numeric question's stored answer, such as "42", from
		// being used as a button index.
		if(!answer.equalsIgnoreCase("") && questionList.get(questionIndex).getNoOfOptions() != 0){
			optionButtons[Integer.parseInt(answer)-1].setChecked(true);
		}
		if(AppConfig.isDarkMode)
		{
			attemptStatus = app.getAttemptDao().getFlag(testId, currentSectionId, questionId);
		}
		else
		{
			attemptStatus = app.getTestDao().getFlag(testId, currentSectionId, questionId);
		}
		flagButton.setBackgroundResource(R.drawable.flag_green);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// With two or more sections, the whole strip is rebuilt. Each section's questions are
		// fetched again, and each icon is green when the progress DAO reports "attempt" and grey
		// otherwise.
		if(sectionIds!=null && sectionIds.length>=2){
			
			if(scrollLayout != null)
			{
				scrollLayout.removeAllViews();
			}
			
			// The array is sized to the whole list, but slots restart at 0 for each section, so
			// later sections write over earlier slots.
			questionIcons = new ImageView[questionList.size()];
			for (int j = 0 ;j < sectionIds.length ; j++) 
			{
				String difficultyLevel =prefs.getString("difficulty_level", "");
				currentQuestions = app.getResultDao().getRandomQuestions(testId, Integer.parseInt(sectionIds[j]), testBookId,testIds,numberOfQuestions, difficultyLevel);						
			

				// This local variable shadows the sectionButtons field, so the field's array is
				// not touched by the rebuild.
				RotatedTextView	sectionButtons = new RotatedTextView(getApplicationContext());
				
				String sectionName = (sectionNameList.get(j)).toString();
				
				if(sectionName.length()>5 ){
					sectionName = sectionName.substring(0,4);
				}
				sectionButtons.setText(sectionName);
				sectionButtons.setPadding(10, 10, 10, 10);
				sectionButtons.setBackgroundColor(getResources().getColor(R.color.theme_color));
				sectionButtons.setEllipsize(TruncateAt.END);
				sectionButtons.setSingleLine(true);
				sectionButtons.setTag(j);
				sectionButtons.setOnClickListener(new QuestionTagClickListener(ReviseWiseNewPDFActivity.this));
				scrollLayout.addView(sectionButtons);
				
				for (int questionCount = 0; questionCount < currentQuestions.size(); questionCount++)
				{
					TextView textView = new TextView(ReviseWiseNewPDFActivity.this);
					textView.setLayoutParams(layoutParams);
					
					// In the AppConfig.isDarkMode case the label is the 1-based position within
					// the section; otherwise it is the stored serial.
					if(AppConfig.isDarkMode)
					{
						textView.setText((questionCount+1) + ". ");
					}
					else
					{
						textView.setText(currentQuestions.get(questionCount).getSerial() + ". ");

					}
					textView.setTextColor(getResources().getColor(R.color.blue_text));
					questionIcons[questionCount] = new ImageView(this);
					questionIcons[questionCount].setLayoutParams(layoutParams);

					// This local String shadows the int attemptStatus field for the rest of the
					// loop body.
					String attemptStatus = app.getProgressDao().getStatus(testId, currentQuestions.get(questionCount).getQuestionId() , attemptId);
					
					if(attemptStatus.equalsIgnoreCase("attempt"))
					{
						questionIcons[questionCount].setBackgroundResource(R.drawable.green_oval);
					} 
					else
					{
						questionIcons[questionCount].setBackgroundResource(R.drawable.grey_oval);
					}

					itemLayout = new LinearLayout(ReviseWiseNewPDFActivity.this);
					if (ReviseWiseNewPDFActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					{
						itemLayout.setOrientation(LinearLayout.VERTICAL);
					}
					else
					{
						itemLayout.setOrientation(LinearLayout.HORIZONTAL);
					}

					layoutParams.setMargins(2, 2, 2, 2);
					itemLayout.setLayoutParams(layoutParams);

					itemLayout.addView(textView);
					itemLayout.addView(questionIcons[questionCount]);
					scrollLayout.addView(itemLayout);
				}	
			}		
		}
		else{
			
			// With one section, only the icon of the question just left is recoloured: index
			// questionIndex - 1 after the advance. When that is 0 or less, icon 0 is used. For
			// example, moving from 3 to 4 recolours icon 3, and moving from 0 to 1 recolours icon
			// 0.
			if(AppConfig.isDarkMode)
			{
				if(questionIndex-1>0)
				{
					if(app.getSettingsDao().getQuestionStatus(testId, currentSectionId, questionList.get(questionIndex-1).getQuestionId(), AppConfig.correctCount).equalsIgnoreCase("attempt"))
					{
						questionIcons[questionIndex-1].setBackgroundResource(R.drawable.green_oval);
					}
					else
					{
						questionIcons[questionIndex-1].setBackgroundResource(R.drawable.grey_oval);
					}
				}
				else
				{
					// attemptId is passed here; onCreate sets AppConfig.correctCount to the same
					// value.
					if(app.getSettingsDao().getQuestionStatus(testId, currentSectionId, questionList.get(0).getQuestionId(), attemptId).equalsIgnoreCase("attempt"))
					{
						questionIcons[0].setBackgroundResource(R.drawable.green_oval);
					}
					else
					{
						questionIcons[0].setBackgroundResource(R.drawable.grey_oval);
					}
				}
			}
			else
			{
				if(questionIndex-1>0)
				{
					if(app.getProgressDao().getStatus(testId, questionList.get(questionIndex-1).getQuestionId(), attemptId).equalsIgnoreCase("attempt"))
					{
						questionIcons[questionIndex-1].setBackgroundResource(R.drawable.green_oval);
					}
					else
					{
						questionIcons[questionIndex-1].setBackgroundResource(R.drawable.grey_oval);
					}
				}
				else
				{
					if(app.getProgressDao().getStatus(testId, questionList.get(0).getQuestionId(), attemptId).equalsIgnoreCase("attempt"))
					{
						questionIcons[0].setBackgroundResource(R.drawable.green_oval);
					}
					else
					{
						questionIcons[0].setBackgroundResource(R.drawable.grey_oval);
					}
				}
			}
		}
	}
	
	/**
	 * Finishes this activity when the summary screen returns result code 1.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
			// Only request code 1 with result 1 ends the test screen; any other combination leaves
			// the test running.
			if(requestCode==1){
				if(resultCode==1){
					// Removing msElapsed keeps a finished test's timer base from being reapplied
					// by onResume.
					prefsEditor.remove("msElapsed");
					prefsEditor.commit();
					// Result 1 is passed on to the activity that started this one before it
					// finishes.
					setResult(1, new Intent());
					finish();
				}
			}
			super.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * Asks whether the user wants to exit the test.
	 */
	  @Override
      public void onBackPressed() 
	  {	  
		  AlertDialog alertDialog= new AlertDialog.Builder(ReviseWiseNewPDFActivity.this).create();
          alertDialog.setMessage(getString(R.string.exit));
          // The dialog has only Yes and Cancel buttons, and both listeners receive the dialog so
          // they can act on it.
          alertDialog.setButton("Yes", new ConfirmExitClickListener(ReviseWiseNewPDFActivity.this,alertDialog));
          alertDialog.setButton2("Cancel", new DialogCancelListener(ReviseWiseNewPDFActivity.this,alertDialog));	  
          alertDialog.setIcon(R.drawable.appicon);
          alertDialog.show();
	  }
	
	  /**
	   * Reads the test data passed by the previous activity, initializes the layout,
	   * loads the questions and starts the timer.
	   */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if this call
		// comes after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentView(R.layout.test_fragment);
		
		// pdfList must exist before any navigation or the summary intent appends to it or passes
		// it on.
		pdfList = new ArrayList();
		
		app = (ReviseWiseApplication) ReviseWiseNewPDFActivity.this.getApplication();
		startTime = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1. The result is month/day/year followed by a
		// space, and it is stored with every saved answer.
		startDate = ""+(startTime.get(Calendar.MONTH)+1)+"/"+startTime.get(Calendar.DAY_OF_MONTH)+"/"+startTime.get(Calendar.YEAR)+" ";
		final Bundle bundle = this.getIntent().getExtras();
		testId = bundle.getInt("testId");
		sectionId = bundle.getInt("sectionId");
		attemptId = bundle.getInt("attemptId");
		// The summary, submit and result screens read the attempt from AppConfig.correctCount.
		AppConfig.correctCount = attemptId;
		sectionPath = bundle.getString("sectionPath");
		sectionPathArray = bundle.getStringArray("sectionPathArray");
		testBookId = bundle.getInt("testBookId");
		testBookCategory = bundle.getString("t_category");
		testIds = bundle.getStringArray("testIdArray");
		
		testType = getIntent().getStringExtra("testType");
		subject = getIntent().getStringExtra("subject");
		try{
			if(bundle.getString("previousActivity")!=null){
				previousActivity = bundle.getString("previousActivity");
			}
			// The t_category value read above is replaced by the testBookCategory extra, which is
			// null when that key is absent.
			testBookCategory=bundle.getString("testBookCategory");
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		testTitle = bundle.getString("test_title");
		testMarks = bundle.getInt("testMarks");
		// The key read here is spelled internelmemorypath, while the summary intents send the
		// value under internalmemorypath.
		internalMemoryPath = bundle.getString("internelmemorypath");
		
		sectionName = bundle.getString("section_name");
		sectionNames = bundle.getStringArray("sectionNamesArray");
		sectionIds = bundle.getStringArray("sectionIdsArray"); 		 
		  
		app = (ReviseWiseApplication)ReviseWiseNewPDFActivity.this.getApplication();
		this.questionIds = bundle.getIntegerArrayList("IdsOfTheTestForQuestions");
		
		PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);     
        // The wake lock is only created here; onResume acquires it and onPause releases it.
        wakeLock = pm.newWakeLock(android.os.PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ""); 
		
		Typeface fontType = Typeface.createFromAsset(getAssets(),"DroidSans.ttf");
		
		testTitleView = (TextView)findViewById(R.id.testTitle);
		totalTimeText = (TextView)findViewById(R.id.totalTime2);
		totalTimeText.setTypeface(fontType);
		
		sectionNameView = (TextView)findViewById(R.id.sectionNameTextView);
		testTitleView.setTypeface(fontType);
		// Every preference key used by this activity, including msElapsed, position and summary,
		// lives in the private "revisewise" file.
		this.prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		// With no stored setting, the queries ask for 10 questions.
		numberOfQuestions = prefs.getInt("number_of_questions", 10);
		boolean isCreateByUser = AppConfig.isDarkMode;
		sectionNameView.setVisibility(View.GONE);
		
		sectionNameView.setTypeface(fontType);
		
		pdfLayout = (LinearLayout)findViewById(R.id.pdfLayout);			
		nextButton = (Button)findViewById(R.id.nextButton);
		pauseImage = (ImageView)findViewById(R.id.pause);
		nextButton.setTypeface(fontType);

		optionGroup = (RadioGroup)findViewById(R.id.radio_group);
	
		questionCountText = (TextView)findViewById(R.id.noOfQuestionTextView);
		marksText = (TextView)findViewById(R.id.que_marks);
		timer = (Chronometer)findViewById(R.id.runTimeChronometer);
		timer.setTypeface(fontType);
		
		questionDetailScroll = (LinearLayout)findViewById(R.id.scrollQuestionDetail);
		questionDetailLayout = (RelativeLayout)findViewById(R.id.questionDetailLinearLayout);
		showContentButton = (Button)findViewById(R.id.showContentButton);
		hideContentButton = (Button)findViewById(R.id.hideContentButton);
		groupDetailText = (TextView)findViewById(R.id.groupDetailTextView);
		previewButton = (Button)findViewById(R.id.previewButton);
		numericInput=(EditText)findViewById(R.id.numericInputEditText);
		groupDetailText.setTypeface(fontType);
		previewButton.setTypeface(fontType);
		
		
		// A placeholder of four entries, which the first setupOptions call replaces with exactly
		// as many buttons as the question has options.
		optionButtons = new RadioButton[4];
		
		endTestButton = (Button)findViewById(R.id.endTestButton);
		scrollLayout = (LinearLayout)findViewById(R.id.scrollLinearLayout);
		
		notepadButton = (Button)findViewById(R.id.notepadButton);
		flagButton = (Button)findViewById(R.id.flagButton);
		notepadButton = (Button)findViewById(R.id.notepadButton);
		flagButton = (Button)findViewById(R.id.flagButton);
		previousButton = (Button)findViewById(R.id.previousButton);
		
		// Unless a paused attempt exists, the status becomes "attempt" with time 0. A paused
		// attempt keeps its stored time for the timer setup further down.
		if(!AppConfig.isDarkMode && !app.getUserDao().getStatusOf(testId, testBookId).equals("paused"))
		{
			app.getUserDao().updateStatusAndTime(testId, "attempt", testBookId, 0);
		}
		if(AppConfig.isDarkMode)
		{
			notepadButton.setVisibility(View.GONE);
			notepadButton.setClickable(false);
		}
		else 
		{
			if(!previousActivity.equalsIgnoreCase("RWMockTest")){
				notepadButton.setVisibility(View.VISIBLE);
			}
		}
		
		// questionId still has its default 0 at this point, before any question is loaded.
		attemptStatus = app.getTestDao().getFlag(testId, sectionId, questionId);
		flagButton.setBackgroundResource(R.drawable.flag_green);
		

		sectionSpinner = (Spinner) findViewById(R.id.selectSection);
		// The spinner appears only with two or more sections, listing sectionNames in order. The
		// navigation methods select entries by matching these names.
		if(sectionIds != null && sectionIds.length >= 2)
		{		
			sectionSpinner.setVisibility(View.VISIBLE);  
			ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, sectionNames);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sectionSpinner.setAdapter(spinnerArrayAdapter); 
			sectionSpinner.setOnItemSelectedListener(new NewPdfItemSelectedListener(ReviseWiseNewPDFActivity.this));
		}
		else
		{
			sectionSpinner.setVisibility(View.GONE);
		}
	
		// gets the questions and sets to the questionList array
		loadQuestions();
		// An empty result ends the activity at once. The return stops every later line from
		// indexing questionList.
		if (questionList.isEmpty())
		{
			Toast.makeText(ReviseWiseNewPDFActivity.this, "No questions match the selected options.", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		if(AppConfig.isDarkMode)
		{
			// Custom tests allow two minutes per question, so 15 questions give "30:00".
			AppConfig.customTestTime = String.valueOf((questionList.size() * 2) + ":00");
			totalTimeText.setText("Total Time : " + AppConfig.customTestTime); 
		}
		else
		{
			totalTimeText.setText("Total Time : " + AppConfig.defaultTimer); 
		}
	
		if (!ReviseWiseNewPDFActivity.questionList.isEmpty()) 
		{
			AppConfig.totalQuestions = ReviseWiseNewPDFActivity.questionList.size();

			if (testTitle.equalsIgnoreCase(questionList.get(questionIndex).getSectionTitle()) || AppConfig.isDarkMode) 
			{
				testTitleView.setText(testTitle);
			}
			else
			{
				testTitleView.setText(testTitle+" "+questionList.get(questionIndex).getSectionTitle());
			}
			
			sectionNameView.setText(questionList.get(questionIndex).getSectionTitle());
		}

		// sectionNameList must be filled before buildSectionButtons below reads it by section
		// position.
		if(sectionNames!=null){		
				for(int a =0; a< sectionNames.length; a++){
					sectionNameList.add(sectionNames[a]);
				}
		}
		else{
			sectionNameList.add(sectionName);
		}
				
		endTestButton.setOnClickListener(new NewPdfButtonClickListener(ReviseWiseNewPDFActivity.this));
		previewButton.setOnClickListener(new ActivityActionListener(ReviseWiseNewPDFActivity.this));
		notepadButton.setOnClickListener(new OpenNoteClickListener(ReviseWiseNewPDFActivity.this));
		showContentButton.setOnClickListener(new ShowDescriptionClickListener(ReviseWiseNewPDFActivity.this));
		hideContentButton.setOnClickListener(new ShowQuestionClickListener(ReviseWiseNewPDFActivity.this));
		// Needs questionList, sectionNameList and scrollLayout, which are all set above.
		buildSectionButtons();

		numericInput.setOnEditorActionListener(new AnswerEditorActionListener(ReviseWiseNewPDFActivity.this));
        if (getIntent() != null) 
        {
        	// After a recreation, the saved index, timer base and title come from the bundle
        	// written by onSaveInstanceState, and the timer is restarted from that base.
        	if(savedInstanceState != null)
        	{
        		this.questionIndex = savedInstanceState.getInt("increment");
        		questionCountText.setText("  Q: "+(questionIndex + 1)+"/"+ReviseWiseNewPDFActivity.questionList.size());
        		marksText.setText("Marks: "+questionList.get(questionIndex).getMarks());
        		savedElapsed = (int) savedInstanceState.getLong("elapsed");
        		timer.setBase(savedInstanceState.getLong("elapsed"));
        		timer.start();
        		this.testTitleView.setText(savedInstanceState.getString("title"));
        		sectionNameView.setText(savedInstanceState.getString("section_title"));
        	}
        	else
        	{
        		questionCountText.setText("  Q: "+(questionIndex + 1)+"/"+ReviseWiseNewPDFActivity.questionList.size());
        		marksText.setText("Marks: "+questionList.get(questionIndex).getMarks());
        	}
        	// In onCreate, currentFilePath is first only the folder (internal storage plus test
        	// title, or sectionPath); the file name is appended further down.
        	fileName = questionList.get(questionIndex).getQuestionFileName();
        	if(AppConfig.isDarkMode)
        	{
        		String foldername = questionList.get(questionIndex).getTestTitle();
        		currentFilePath = internalMemoryPath+"/"+foldername;
        	}
        	else
        	{
        		currentFilePath = sectionPath;
        	}
        	
			descriptionText = questionList.get(questionIndex).getQuestionTitle();
			contentPath = questionList.get(questionIndex).getDirectionFileName();
			// As in goToNext, only the direction entry decides whether the description shows.
			descriptionText = contentPath;
        	if(descriptionText.trim().length() == 0 || contentPath.trim().length() == 0 || descriptionText.equalsIgnoreCase("null") || contentPath.equalsIgnoreCase("null"))
        	{
        		questionDetailLayout.setVisibility(View.GONE);
        		questionDetailScroll.setVisibility(View.GONE);
        	}
        	else
        	{
        		questionDetailLayout.setVisibility(View.VISIBLE);
        		groupDetailText.setText("Question Description:");
        		// Unlike navigation, this ignores the open or closed state: .pdf offers the show
        		// button, .html or .htm loads a file, and anything else is rendered as markup.
        		if(contentPath.endsWith(".pdf")) 
    			{
    				showContentButton.setVisibility(View.VISIBLE);
    			}
        		else if(contentPath.endsWith(".html") || contentPath.endsWith(".htm"))
        		{
        			hideContentButton.setVisibility(View.VISIBLE);
        			showDescriptionFile();
        		}
        		else
        		{
        			hideContentButton.setVisibility(View.VISIBLE);
        			showDescriptionText();
        		}
        	}

			questionTag = questionList.get(questionIndex).getSolutionFileName();
			questionId = questionList.get(questionIndex).getQuestionId();
			
        	pauseImage.setOnClickListener(new ActivityActionOneListener(ReviseWiseNewPDFActivity.this));
			flagButton.setOnClickListener(new ActivityActionTwoListener(ReviseWiseNewPDFActivity.this));
			// baseFilePath keeps the folder so goToNext and goToPrevious can append each file
			// name. For example, folder "s" and file "q1.html" give "s/q1.html".
			baseFilePath = currentFilePath;
    		currentFilePath = currentFilePath + "/" + fileName;
    		if(AppConfig.isDarkMode)
    		{
    			pdfList.add(currentFilePath);
    		}
			
			if(sectionIds!=null){
				currentSectionId=questionList.get(questionIndex).getSectionId();
			}
			else{
				currentSectionId = sectionId;
			}
			
			// The answer, previous and next listeners are attached only after the first question's
			// state is in place.
			optionGroup.setOnCheckedChangeListener(new AnswerRadioChangeListener(ReviseWiseNewPDFActivity.this));
			previousButton.setOnClickListener(new NewPdfActionClickListener(ReviseWiseNewPDFActivity.this));
			nextButton.setOnClickListener(new NewPdfFinishClickListener(ReviseWiseNewPDFActivity.this));
        }
		
		// Stays null only if the intent block above was skipped; the placeholder text keeps the
		// endsWith checks below from failing.
		if (currentFilePath == null) 
		{
			currentFilePath = "no file selected";
		}
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		// Paths not ending in .html or .htm, including .pdf, go to showHtmlText, which renders
		// fileName as markup. This branch builds no options; onWindowFocusChanged builds them
		// while selectedOption is -1.
		if(!currentFilePath.endsWith(".html") && !currentFilePath.endsWith(".htm"))
		{
			showHtmlText();
			
			// With saved state, only the base is reapplied; the timer was already started in the
			// restore block above, and setupTimerTick is reached only on a fresh start.
			if(savedInstanceState != null)
			{
				savedElapsed = (int) savedInstanceState.getLong("elapsed");
				timer.setBase(savedInstanceState.getLong("elapsed"));
			}
			else
			{
				// A paused attempt resumes from its stored time through the same base-offset rule
				// as pauseOrResume, and its status returns to "attempt" with time 0.
				if(app.getUserDao().getStatusOf(testId, testBookId).equals("paused"))
				{
					long pausedElapsed = app.getUserDao().getTotalTime(testId, testBookId);
					timer.setBase(SystemClock.elapsedRealtime() + pausedElapsed);
					app.getUserDao().updateStatusAndTime(testId, "attempt", testBookId, 0);
				}
				else
				{
					// A fresh start uses the current moment as base, so the display begins at
					// 0:00.
					timer.setBase(SystemClock.elapsedRealtime());
				}
				timer.start();
				setupTimerTick();
			}
		}
		else
		{
			showHtmlFile();
			// Only this .html/.htm branch builds the options during onCreate.
			setupOptions(questionList.get(questionIndex).getNoOfOptions());
			
			if(savedInstanceState != null)
			{
				savedElapsed = (int) savedInstanceState.getLong("elapsed");
				timer.setBase(savedInstanceState.getLong("elapsed"));
			}
			else
			{
				if(app.getUserDao().getStatusOf(testId, testBookId).equals("paused"))
				{
					long pausedElapsed = app.getUserDao().getTotalTime(testId, testBookId);
					timer.setBase(SystemClock.elapsedRealtime() + pausedElapsed);
					app.getUserDao().updateStatusAndTime(testId, "attempt", testBookId, 0);
				}
				else
				{
					timer.setBase(SystemClock.elapsedRealtime());
				}
				timer.start();
				setupTimerTick();
			}
		}
		
	}
	
	/**
	 * Acquires the wake lock, restores the timer and, when coming back from the
	 * summary screen, shows the question chosen there.
	 */
	@Override
	protected void onResume() 
	{		
		if(wakeLock != null)
		{
			if (!wakeLock.isHeld())
			{
				// Wake locks count acquisitions by default, so checking isHeld first keeps
				// repeated resumes from stacking acquires that a single release in onPause would
				// not undo.
				wakeLock.acquire();
			}
		}
		if(AppConfig.isDarkMode)
		{
			attemptStatus = app.getAttemptDao().getFlag(testId, sectionId, questionId);
		}
		else
		{
			attemptStatus = app.getTestDao().getFlag(testId, sectionId, questionId);
		}
		try{
			// getLong throws ClassCastException if the key holds another type, so any failure
			// keeps the 0 read earlier.
			msElapsed = prefs.getLong("msElapsed", 0);	
		}
		catch(Exception e){
			
		}
		// The stored base is reapplied only when AppConfig.leftTestScreen is set and a non-zero
		// base exists. The key is then removed and the flag cleared, so this happens once per
		// return.
		if(AppConfig.leftTestScreen)
		{			
			if(msElapsed != 0)
			{
				timer.setBase(msElapsed);
				timer.start();
				prefsEditor.remove("msElapsed");
				prefsEditor.commit();
			}
			AppConfig.leftTestScreen = false;
		}
		
		flagButton.setBackgroundResource(R.drawable.flag_green);
		
		// position is 1-based, so position 7 reopens questionIndex 6. The ids saved with it select
		// which stored answer to restore.
		savedPosition = prefs.getInt("position", 0);
		int totalSize = prefs.getInt("totalsize", 0);
		String fileName = prefs.getString("filename_summary", "");
		String isSummary = prefs.getString("summary", "");
		int testIdSaved = prefs.getInt("testId", 0);
		int sectionIdSaved = prefs.getInt("sectionId", 0);
		int questionIdSaved = prefs.getInt("qId", 0);
		
		// The value "summary" marks a return from the summary screen. returnedFromSummary tells
		// goToNext's next save that the answer belongs to the question opened from there.
		if(isSummary.equalsIgnoreCase("summary"))
		{
			AppConfig.returnedFromSummary = true;
			questionIndex = savedPosition - 1;
			// filename_summary is used as a full file path when it ends in .html or .htm, and
			// otherwise as markup text for showHtmlText.
			if(!fileName.endsWith(".pdf"))
			{
				if(fileName.endsWith(".html") || fileName.endsWith(".htm"))
				{
					currentFilePath = fileName;
					showHtmlFile();
				}
				else
				{ 
					this.fileName = fileName.trim();
					showHtmlText();
				}
			}
			
			if(testTitle.equalsIgnoreCase(questionList.get(questionIndex).getSectionTitle()))
			{
				this.testTitleView.setText(testTitle);
			}
			else
			{
				this.testTitleView.setText(testTitle+" "+questionList.get(questionIndex).getSectionTitle());
			}
				
			sectionNameView.setText(questionList.get(questionIndex).getSectionTitle());
			
			descriptionText = questionList.get(questionIndex).getQuestionTitle();
			contentPath = questionList.get(questionIndex).getDirectionFileName();
			
			if(descriptionText.trim().length() == 0 || contentPath.trim().length() == 0 || descriptionText.equalsIgnoreCase("null") || contentPath.equalsIgnoreCase("null"))
			{
				questionDetailLayout.setVisibility(View.GONE);
				questionDetailScroll.setVisibility(View.GONE);
			}
			else
			{
				questionDetailLayout.setVisibility(View.VISIBLE);
				groupDetailText.setText(" Question Description:");
				if(contentPath.endsWith(".pdf")) 
				{
					showContentButton.setVisibility(View.VISIBLE);
				}
				else if(contentPath.endsWith(".html") || contentPath.endsWith(".htm"))
				{
					hideContentButton.setVisibility(View.VISIBLE);
					showDescriptionFile();
				}
				else
				{
					hideContentButton.setVisibility(View.VISIBLE);
					showDescriptionText();
				}
			}
			
			// The count uses the saved 1-based position and total, not questionList directly.
			questionCountText.setText("  Q: "+savedPosition+"/"+totalSize);
			try{
				marksText.setText("Marks: "+questionList.get(questionIndex).getMarks());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// Only summary, totalsize and position are removed, so this block runs once per
			// return. filename_summary, testId, sectionId and qId stay stored.
			prefsEditor.remove("summary");
			prefsEditor.remove("totalsize");
			prefsEditor.remove("position");
			prefsEditor.commit();
			
			if(AppConfig.isDarkMode)
			{
				// The answer is read with the saved ids, then setupOptions rebuilds the buttons. A
				// letter also sets selectedOption, so "b" gives selectedOption 1 and checks
				// optionButtons[1].
				String answer = app.getSettingsDao().getYourAnswer(testIdSaved, sectionIdSaved, questionIdSaved, AppConfig.correctCount);
				setupOptions(questionList.get(questionIndex).getNoOfOptions());
				if(answer.equalsIgnoreCase("a"))
				{
					selectedOption = 0;
					answer = "1";
				}
				else if(answer.equalsIgnoreCase("b"))
				{
					selectedOption = 1;
					answer = "2";
				}
				else if(answer.equalsIgnoreCase("c"))
				{
					selectedOption = 2;
					answer = "3";
				}
				else if(answer.equalsIgnoreCase("d"))
				{
					selectedOption = 3;
					answer = "4";
				}
				
				// With show_review set, the preview button replaces next. The other store path
				// below also hides previous and end test.
				if(prefs.getBoolean("show_review", false))
				{
					previewButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.GONE);
				}
				
				// An empty answer keeps selectedOption at -1, so onWindowFocusChanged may rebuild
				// the buttons.
				if(answer.equalsIgnoreCase(""))
				{
					selectedOption = -1;
				}
				else
				{
					optionButtons[Integer.parseInt(answer)-1].setChecked(true);
				}
			}
			else
			{
				String answer = app.getProgressDao().getYourAnswer(testIdSaved, sectionIdSaved, questionIdSaved, attemptId);
				setupOptions(questionList.get(questionIndex).getNoOfOptions());
				// A numeric question gets its stored text back in the field instead of a checked
				// button.
				if(questionList.get(questionIndex).getNoOfOptions()==0)
				{
					if(!answer.equalsIgnoreCase(""))
					{
						numericInput.setText(answer);
					}
				} 
				else
				{
				if(answer.equalsIgnoreCase("a"))
				{
					selectedOption = 0;
					answer = "1";
				}
				else if(answer.equalsIgnoreCase("b"))
				{
					selectedOption = 1;
					answer = "2";
				}
				else if(answer.equalsIgnoreCase("c"))
				{
					selectedOption = 2;
					answer = "3";
				}
				else if(answer.equalsIgnoreCase("d"))
				{
					selectedOption = 3;
					answer = "4";
				}
				
				if(prefs.getBoolean("show_review", false))
				{
					previewButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.GONE);
					previousButton.setVisibility(View.GONE);
					endTestButton.setVisibility(View.GONE);
				}
				
				if(answer.equalsIgnoreCase(""))
				{
					selectedOption = -1;
				}
				else
				{

					optionButtons[Integer.parseInt(answer)-1].setChecked(true);
					
				}				
				}
			}
			
			// With two or more sections the strip is rebuilt, and each icon's colour is read per
			// section from the store chosen by AppConfig.isDarkMode.
			if(sectionIds!=null && sectionIds.length>=2){
				
				if(scrollLayout != null)
				{
					scrollLayout.removeAllViews();
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				questionIcons = new ImageView[questionList.size()];
				for (int j = 0 ;j < sectionIds.length ; j++) 
				{
					String difficultyLevel =prefs.getString("difficulty_level", "");
					currentQuestions = app.getResultDao().getRandomQuestions(testId, Integer.parseInt(sectionIds[j]), testBookId,testIds,numberOfQuestions, difficultyLevel);
					RotatedTextView	sectionButtons = new RotatedTextView(getApplicationContext());

					String sectionName = (sectionNameList.get(j)).toString();
					
					if(sectionName.length()>5 ){
						sectionName = sectionName.substring(0,4);
					}
					sectionButtons.setText(sectionName);
					sectionButtons.setPadding(10, 10, 10, 10);
					sectionButtons.setBackgroundColor(getResources().getColor(R.color.blue_text));
					sectionButtons.setEllipsize(TruncateAt.END);
					sectionButtons.setSingleLine(true);
					scrollLayout.addView(sectionButtons);

					sectionButtons.setTag(j);
					// Buttons rebuilt here get TagAnswerNavListener, while the other rebuilds use
					// SectionTagNavListener or QuestionTagClickListener.
					sectionButtons.setOnClickListener(new TagAnswerNavListener(ReviseWiseNewPDFActivity.this));

					for (int questionCount = 0; questionCount < currentQuestions.size(); questionCount++)
					{
						TextView textView = new TextView(ReviseWiseNewPDFActivity.this);
						textView.setLayoutParams(layoutParams);

						if(AppConfig.isDarkMode)
						{
							textView.setText((questionCount+1) + ". ");
						}
						else
						{
							textView.setText(currentQuestions.get(questionCount).getSerial() + ". ");
						}

						textView.setTextColor(getResources().getColor(R.color.blue_text));
						questionIcons[questionCount] = new ImageView(ReviseWiseNewPDFActivity.this);
						questionIcons[questionCount].setLayoutParams(layoutParams);

						if(AppConfig.isDarkMode)
						{
							// The stored test id is used together with each section's own id from
							// sectionIds.
							String attemptStatus = app.getSettingsDao().getQuestionStatus(testIdSaved, Integer.parseInt(sectionIds[j]), currentQuestions.get(questionCount).getQuestionId(), AppConfig.correctCount);
							if(attemptStatus.equalsIgnoreCase("attempt"))
							{
								questionIcons[questionCount].setBackgroundResource(R.drawable.green_oval);
							}
							else
							{
								questionIcons[questionCount].setBackgroundResource(R.drawable.grey_oval);
							}
						}
						else
						{
							String attemptStatus = app.getProgressDao().getStatusForSection(testId, Integer.parseInt(sectionIds[j]), currentQuestions.get(questionCount).getQuestionId(), attemptId);
							if(attemptStatus.equalsIgnoreCase("attempt"))
							{
								questionIcons[questionCount].setBackgroundResource(R.drawable.green_oval);
							}
							else
							{
								questionIcons[questionCount].setBackgroundResource(R.drawable.grey_oval);
							}
						}

						itemLayout = new LinearLayout(ReviseWiseNewPDFActivity.this);
						if (ReviseWiseNewPDFActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
						{
							itemLayout.setOrientation(LinearLayout.VERTICAL);
						}
						else
						{
							itemLayout.setOrientation(LinearLayout.HORIZONTAL);
						}

						layoutParams.setMargins(2, 2, 2, 2);
						itemLayout.setLayoutParams(layoutParams);

						itemLayout.addView(textView);
						itemLayout.addView(questionIcons[questionCount]);
						scrollLayout.addView(itemLayout);
					}
				}
			}
			else{				
				// With one section, only the icon at questionIndex is recoloured, so questionIcons
				// must already hold at least questionIndex + 1 entries from buildSectionButtons.
				if(AppConfig.isDarkMode)
				{
					if(!app.getSettingsDao().getQuestionStatus(testIdSaved, sectionIdSaved, questionIdSaved, AppConfig.correctCount).equalsIgnoreCase("attempt"))
					{
						questionIcons[questionIndex].setBackgroundResource(R.drawable.grey_oval);
					} 
					else
					{
						questionIcons[questionIndex].setBackgroundResource(R.drawable.green_oval);
					}
				}
				else
				{
					if(!app.getProgressDao().getStatusForSection(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), attemptId).equalsIgnoreCase("attempt"))
					{
						questionIcons[questionIndex].setBackgroundResource(R.drawable.grey_oval);
					} 
					else
					{
						questionIcons[questionIndex].setBackgroundResource(R.drawable.green_oval);
					}
				}
				
				// After the saved-id restore above, the answer is read again with the current test
				// and section ids, and a stored letter or number checks its button once more.
				if(AppConfig.isDarkMode)
				{
					String answer = app.getSettingsDao().getYourAnswer(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), AppConfig.correctCount);
					
					int optionCount = questionList.get(questionIndex).getNoOfOptions();
					if(optionCount==0)
					{
						if(!answer.equalsIgnoreCase("")){
							
							numericInput.setText(answer);
						}
					}
					else{
					if(answer.equalsIgnoreCase("a"))
					{
						answer = "1";
					}
					else if(answer.equalsIgnoreCase("b"))
					{
						answer = "2";
					}
					else if(answer.equalsIgnoreCase("c"))
					{
						answer = "3";
					}
					else if(answer.equalsIgnoreCase("d"))
					{
						answer = "4";
					}
					if(!answer.equalsIgnoreCase(""))
					{
						optionButtons[Integer.parseInt(answer)-1].setChecked(true);
					}
					}
				}
				else
				{
					String answer = app.getProgressDao().getYourAnswer(testId, currentSectionId, questionList.get(questionIndex).getQuestionId(), attemptId);
					
					int optionCount = questionList.get(questionIndex).getNoOfOptions();
					if(optionCount==0)
					{
					if(!answer.equalsIgnoreCase(""))
					{
						numericInput.setText(answer);
					}
					}
					else{
					if(answer.equalsIgnoreCase("a"))
					{
						answer = "1";
					}
					else if(answer.equalsIgnoreCase("b"))
					{
						answer = "2";
					}
					else if(answer.equalsIgnoreCase("c"))
					{
						answer = "3";
					}
					else if(answer.equalsIgnoreCase("d"))
					{
						answer = "4";
					}
					if(!answer.equalsIgnoreCase(""))
					{
						optionButtons[Integer.parseInt(answer)-1].setChecked(true);
					}
					}
				}			
			}
		}
		// super.onResume comes last here; Android only requires that it is called.
		super.onResume(); 
	}
 
	/**
	 * Releases the wake lock; onResume acquires it again.
	 */
	@Override
	protected void onPause()
	{
		// The isHeld check keeps release from throwing when onResume never acquired the lock.
		if(wakeLock != null && wakeLock.isHeld())
		{
			wakeLock.release();
		}
		super.onPause();
	}

	/**
	 * Stops the timer and saves the timer base, the question index and the title.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		try 
		{
			// Stopping freezes the display. The base goes to preferences for onResume and into the
			// bundle for onCreate.
			timer.stop();
			msElapsed = timer.getBase();
            prefsEditor.putLong("msElapsed", msElapsed);
            prefsEditor.commit();
			// clear runs before super.onSaveInstanceState, so the view state the framework adds
			// afterwards is kept.
			outState.clear();
			// Under "increment", onCreate reads this back as the question index after a
			// recreation.
			outState.putInt("increment", questionIndex);
			outState.putString("title", this.testTitleView.getText().toString());	
			// Stored as a long, matching the getLong calls in onCreate.
			outState.putLong("elapsed", timer.getBase());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Stores the timer base when the user leaves the activity.
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		
		// onActivityResult removes this key when the summary ends the test.
		prefsEditor.putLong("msElapsed", timer.getBase());
		prefsEditor.commit();
		
		// With leftTestScreen false, onResume does not reapply the stored base on return.
		AppConfig.leftTestScreen = false;
	}
	
	/**
	 * Rebuilds the answer options of the current question.
	 */
	  @Override
	  public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // This runs on gaining and on losing focus, for example when a dialog opens. While an
	    // option is selected the buttons are kept; otherwise they are rebuilt, selectedOption is
	    // reset to -1 and only the stored answer is checked.
	    if(selectedOption == -1)
	    {
	    	// setupOptions also reloads the stored answer, so an answer already saved for this
	    	// question shows checked again after the rebuild.
	    	setupOptions(questionList.get(questionIndex).getNoOfOptions());
	    }
	  }
}
