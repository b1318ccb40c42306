/*
 * Runs a timed multiple-choice question screen. onCreate reads test and section identifiers from
 * the launching Intent, loads the question list into the static questions field, writes a row for
 * each question through two DAOs, builds a strip of numbered status markers and renders the
 * current question in a WebView. The shared questionIndex picks the entry of questions that every
 * render, answer lookup and save works on, and queryId is recomputed from sectionIdsArray before
 * each database call. AppConfig.isDarkMode chooses between two sets of DAOs throughout. The
 * Chronometer base is kept across recreation in the saved Bundle and across leaving the screen in
 * the "revisewise" preferences under "msElapsed". onResume picks up a position handed over through
 * preferences under "summary" and redraws the question, its stored answer and its markers.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alberix.revise.adapter.RotatedTextView;
import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ReviseWisePDFCustomActivity extends Activity
{

    /**
     * Questions of one section, reloaded for each section while the marker strip is built; it
     * holds only the last section's list afterwards.
     */
    ArrayList<Question2> sectionQuestions = null;

    /**
     * Raw list that onCreate adds the full current file path to, only when AppConfig.isDarkMode is
     * set.
     */
    ArrayList visitedPaths = null;

    /**
     * One marker per question, sized to questions.size(); its background is green_oval when the
     * stored status is "attempt" and grey_oval otherwise.
     */
    ImageView[] questionMarkers = null;

    /**
     * Read from the "testId" extra; the first key of almost every DAO lookup and insert in this
     * class.
     */
    int testId;

    /**
     * Read from the "sectionId" extra; used as queryId whenever sectionIdsArray is null.
     */
    int sectionId;

    /**
     * Read from the "testBookId" extra and passed with testId to the status, time and insert
     * calls.
     */
    int testBookId;

    /**
     * Read from the "t_category" extra.
     */
    String category;

    /**
     * Read from the "testIdArray" extra and passed unchanged to every getQuestionsPage call.
     */
    String[] testIds = null;

    /**
     * One-based position read from preferences in onResume; questionIndex becomes position - 1, so
     * position 3 selects questions.get(2).
     */
    int position;

    /**
     * Directory of the question files; it prefixes the file URL in loadHtmlFile and is the base
     * URL for inline markup so relative references resolve inside it.
     */
    String sectionPath;

    /**
     * Title from the "test_title" extra; compared case-insensitively with each question's section
     * title to decide what the title bar shows.
     */
    String testTitle;

    /**
     * Single section label from "section_name"; it becomes the only entry of sectionNames when no
     * name array is supplied.
     */
    String sectionName;

    /**
     * Read from the "sectionPathArray" extra.
     */
    String[] sectionPaths = null;

    /**
     * Read from the "internelmemorypath" extra; when AppConfig.isDarkMode is set the current file
     * lives under this directory plus the question's getTestTitle().
     */
    String internalPath = "";

    /**
     * Container for webViewAlt; it is cleared before each new WebView is added, so it never holds
     * more than one.
     */
    LinearLayout pdfLayout;

    /**
     * Built in two steps in onCreate, a directory first and then directory + "/" + currentText;
     * its ending picks the viewer, and it is passed to insertFlag and insertReport.
     */
    String currentPath = "";

    TextView titleView;

    /**
     * The question's getQuestionFileName() value; onCreate appends it to the directory as a file
     * name, while loadTextDocument feeds it to the WebView as markup.
     */
    String currentText = "";

    String currentSolution = "";

    /**
     * Starts empty and is passed as the reference argument of both save calls in saveTestResult.
     */
    String currentReference = "";

    String currentSubtitle = "";

    Button submitButton = null;

    Button previousButton = null;

    /**
     * When true, onResume does not restart a timer that onSaveInstanceState stopped.
     */
    boolean answerSubmitted = false;

    Button nextButton = null;

    Button flagButton = null;

    /**
     * Index into questions for the current question; set from the "questionStarts" extra, the
     * saved Bundle key "increment", or position - 1 in onResume.
     */
    int questionIndex = 0;

    long startTimeMs = 0;

    RadioGroup optionGroup = null;

    Calendar startCalendar = null;

    Calendar endCalendar = null;

    long lastTimestamp = 0;

    /**
     * Result of getFlag; 0 disables the flag button and shows flag_red, any other value enables it
     * and shows flag_green.
     */
    int flagState;

    /**
     * Elapsed-time display; its base is the only timer state this class saves and restores.
     */
    Chronometer runTimer;

    private TextView timeLeftView = null;

    /**
     * -1 means no option chosen; onResume sets 0 to 3 for stored answers a to d.
     */
    int selectedOption = -1;

    TextView questionCountView = null;

    /**
     * Four option buttons; a stored digit answer n checks slot n - 1, so "3" checks
     * optionButtons[2].
     */
    RadioButton[] optionButtons = null;

    /**
     * Private "revisewise" preferences, carrying msElapsed, customtest_number,
     * number_of_questions, difficulty_level, show_review and the summary handover keys read in
     * onResume.
     */
    SharedPreferences prefs = null;

    SharedPreferences.Editor prefsEditor = null;

    /**
     * The Application object cast to ReviseWiseApplication; all DAO access goes through it.
     */
    ReviseWiseApplication database = null;

    LinearLayout questionLayout = null;

    LinearLayout scrollLayout = null;

    /**
     * Static, so it is shared by every instance and reachable without an activity reference; each
     * onCreate replaces it with a freshly loaded list.
     */
    public static ArrayList<Question2> questions;

    /**
     * Id of the current question; setupOptionButtons and onCreate update it from
     * questions.get(questionIndex), and the flag lookups read it.
     */
    int questionId = 0;

    /**
     * Makes the customtest_number counter advance and be committed at most once per activity
     * instance.
     */
    private boolean customTestRecorded = false;

    /**
     * Raw list of section labels; with two or more section ids it is indexed in step with
     * sectionIdsArray.
     */
    ArrayList sectionNames = new ArrayList();

    private String[] sectionNamesArray = null;

    String[] sectionIdsArray = null;

    /**
     * Holds a Chronometer base from runTimer.getBase(), an elapsedRealtime instant rather than a
     * duration, and is given back through setBase.
     */
    public long msElapsed = 0;

    /**
     * Base restored from the Bundle key "elapsed" after recreation.
     */
    private long elapsedBase = 0;

    /**
     * Set when onSaveInstanceState stops the timer; onResume restarts the timer once and clears
     * it.
     */
    private boolean timerStoppedOnSave = false;

    /**
     * Screen-bright wake lock acquired in onResume and released in onPause, so the screen stays
     * lit only while the test is in front.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Container for the group-detail WebView; hidden when a question has no usable detail.
     */
    LinearLayout detailLayout = null;

    RelativeLayout questionDetailLayout = null;

    Button showContentButton = null;

    Button hideContentButton = null;

    TextView groupDetailView = null;

    private Button previewButton = null;

    private WebView webView = null;

    private RotatedTextView[] sectionButtons = null;

    String groupDetail;

    String documentFile;

    /**
     * Filled from getSectionTitles when section ids are supplied.
     */
    HashMap sectionQuestionMap = null;

    /**
     * densityDpi of the default display; a value of 120 or 240 on a small screen locks the screen
     * to portrait.
     */
    private int screenDensity;

    private WebView webViewAlt = null;

    /**
     * Section id used in DAO calls: the current question's own getSectionId() when sectionIdsArray
     * is non-null, otherwise sectionId.
     */
    int queryId;

    /**
     * Page size for getQuestionsPage, from "number_of_questions" with a default of 10.
     */
    int questionCount = 0;

    private ImageView pauseImage;

    /**
     * Sequence number appended to the section labels of isDarkMode saves, read and advanced
     * through customtest_number.
     */
    int customTestNumber = 0;

    /**
     * Dismissed in onCreate when non-null.
     */
    private ProgressDialog progressDialog;

    private Button notepadButton;

    /**
     * onResume declares a local of the same name that hides this field inside that method.
     */
    static String fileName = "";

    /**
     * Date as month/day/year with a trailing space; Calendar.MONTH is zero-based, so January gives
     * "1/...".
     */
    String dateString = "";

    /**
     * Builds the four option buttons and checks the saved answer of the current question.
     */
    final void setupOptionButtons()
    {
        // Only view building is inside the try; a NullPointerException there is printed and the
        // stored-answer lookup below still runs.
        try
        {
            // The first call finds the group; later calls clear its children, so calling this on
            // every focus change does not stack extra buttons.
            if (optionGroup == null)
            {
                optionGroup = (RadioGroup) findViewById(R.id.radio_group);
            }
            else
            {
                optionGroup.removeAllViews();
            }
            // Refreshes screenDensity from the default display each time the buttons are rebuilt.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenDensity = displaymetrics.densityDpi;
            CommonUtils.getScreenWidth(ReviseWisePDFCustomActivity.this);
            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                  android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                  android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 with width 0 overrides MATCH_PARENT and splits the row evenly, each of the
            // four buttons taking a quarter.
            rprms.weight = 1;
            rprms.width = 0;
            // A new array each call, so references to the previous buttons are dropped along with
            // the views removed above.
            optionButtons = new RadioButton[4];
            for (int i = 0; i < 4; i++)
            {
                optionButtons[i] = new RadioButton(ReviseWisePDFCustomActivity.this);
                // Labels come from AppConfig.optionLetters, so that array needs at least four
                // entries.
                optionButtons[i].setText(AppConfig.optionLetters[i]);
                optionButtons[i].setTextColor(getResources().getColor(R.color.blue_text));
                optionGroup.addView(optionButtons[i], rprms);
            }
        }
        catch (NullPointerException npe)
        {
            npe.printStackTrace();
        }
        // Reset before the lookup; this method never sets it back to 0-3, and checking a button
        // below notifies whatever listener optionGroup has.
        selectedOption = -1;
        // Multi-section tests store answers under the question's own section, single-section tests
        // under sectionId.
        if (sectionIdsArray != null)
        {
            queryId = ReviseWisePDFCustomActivity.questions.get(questionIndex).getSectionId();
        }
        else
        {
            queryId = sectionId;
        }
        // AppConfig.isDarkMode reads answers through the settings DAO, otherwise through the
        // progress DAO; both keys are testId, queryId, question id and AppConfig.correctCount.
        if (AppConfig.isDarkMode)
        {
            // In dark mode the question id comes from the current question in the list.
            int qId = ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionId();
            String answer = this.database.getSettingsDao().getYourAnswer(this.testId, queryId,
                  qId, AppConfig.correctCount);
            // stored answers are letters a-d, the option buttons are numbered 1-4
            if (answer.equalsIgnoreCase("a"))
            {
                answer = "1";
            }
            else if (answer.equalsIgnoreCase("b"))
            {
                answer = "2";
            }
            else if (answer.equalsIgnoreCase("c"))
            {
                answer = "3";
            }
            else if (answer.equalsIgnoreCase("d"))
            {
                answer = "4";
            }
            // An empty answer means nothing is stored and no button is checked; the early return
            // here ends the method just as falling through would.
            if (!answer.equalsIgnoreCase(""))
            {
                // Example: stored "c" becomes "3" and checks optionButtons[2]; a stored value that
                // is neither a-d nor a digit makes parseInt throw NumberFormatException, which
                // this method does not catch.
                optionButtons[Integer.parseInt(answer) - 1].setChecked(true);
            }
            else
            {
                return;
            }
        }
        else
        {
            // This branch also updates the questionId field, while the other branch keeps the id
            // in a local.
            questionId = ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionId();
            String answer = this.database.getProgressDao().getYourAnswer(this.testId, queryId, questionId,
                  AppConfig.correctCount);
            if (answer.equalsIgnoreCase("a"))
            {
                answer = "1";
            }
            else if (answer.equalsIgnoreCase("b"))
            {
                answer = "2";
            }
            else if (answer.equalsIgnoreCase("c"))
            {
                answer = "3";
            }
            else if (answer.equalsIgnoreCase("d"))
            {
                answer = "4";
            }
            if (!answer.equalsIgnoreCase(""))
            {
                optionButtons[Integer.parseInt(answer) - 1].setChecked(true);
            }
        }
    }

    /**
     * Loads HTML file in a WebView
     */
    final void loadHtmlFile()
    {
        String filePath;
        // Shows the detail area and its hide button, and titles it with the current question's
        // getQuestionTitle().
        this.detailLayout.setVisibility(View.VISIBLE);
        this.groupDetailView.setVisibility(View.VISIBLE);
        this.hideContentButton.setVisibility(View.VISIBLE);
        this.questionDetailLayout.setVisibility(View.VISIBLE);
        this.groupDetailView
              .setText(ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionTitle());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 10-pixel margins on left and right only.
        linearParams.setMargins(10, 0, 10, 0);
        // A new WebView every call; the removeAllViews below drops the previous one, so repeated
        // calls do not pile up views.
        webView = new WebView(this);
        webView.setLayoutParams(linearParams);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        filePath = this.sectionPath + "/" + this.documentFile;
        webView.loadUrl("file:///" + filePath);
        // Clearing before adding keeps exactly one WebView in detailLayout.
        this.detailLayout.removeAllViews();
        this.detailLayout.addView(webView);
    }

    /**
     * Shows the group detail content as HTML in a WebView.
     */
    final void loadTextContent()
    {
        this.detailLayout.setVisibility(View.VISIBLE);
        this.groupDetailView.setVisibility(View.VISIBLE);
        this.hideContentButton.setVisibility(View.VISIBLE);
        this.questionDetailLayout.setVisibility(View.VISIBLE);
        this.groupDetailView
              .setText(ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionTitle());
        final LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(10, 0, 10, 0);
        webView = new WebView(this);
        // Scroll bars and zoom controls let large detail markup be panned and scaled inside the
        // fixed area.
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setLayoutParams(linearParams);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The trailing slash makes the base URL a directory, so relative image or link paths in
        // the markup resolve against sectionPath.
        String filePath = "file:///" + this.sectionPath + "/";
        // documentFile is rendered as the markup itself, trimmed, not opened as a file; the empty
        // history URL is passed as the last argument.
        webView.loadDataWithBaseURL(filePath, this.documentFile.trim(), "text/html", "utf-8", "");
        this.detailLayout.removeAllViews();
        this.detailLayout.addView(webView);
    }

    /**
     * Loads the current question file into a WebView.
     */
    final void loadPdfViewer()
    {

        // Same layout as the detail WebView, but the result goes into pdfLayout and the field
        // webViewAlt.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(10, 0, 10, 0);
        webViewAlt = new WebView(this);
        webViewAlt.setLayoutParams(linearParams);
        webViewAlt.getSettings().setSupportZoom(true);
        webViewAlt.getSettings().setBuiltInZoomControls(true);
        // Starts at MEDIUM zoom with pinch and built-in controls enabled.
        webViewAlt.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // currentPath must already hold directory + "/" + file name; onCreate calls this only when
        // it ends in .html or .htm, and onResume after setting it to the handed-over file name.
        webViewAlt.loadUrl("file:///" + this.currentPath);
        this.pdfLayout.removeAllViews();
        this.pdfLayout.addView(webViewAlt);
    }

    /**
     * Shows the current text as HTML in a WebView.
     */
    final void loadTextDocument()
    {
        final LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(10, 0, 10, 0);
        webViewAlt = new WebView(this);
        webViewAlt.setVerticalScrollBarEnabled(true);
        webViewAlt.setHorizontalScrollBarEnabled(true);
        webViewAlt.setLayoutParams(linearParams);
        // Wide viewport lets the page use its own width so inline markup can be zoomed and
        // scrolled horizontally.
        webViewAlt.getSettings().setUseWideViewPort(true);
        webViewAlt.getSettings().setSupportZoom(true);
        webViewAlt.getSettings().setBuiltInZoomControls(true);
        String filePath = "file:///" + this.sectionPath + "/";
        // currentText is rendered as markup with sectionPath as base, so relative resources
        // resolve in that directory; null is passed as the history URL.
        webViewAlt.loadDataWithBaseURL(filePath, this.currentText.trim(), "text/html", "utf-8", null);
        this.pdfLayout.removeAllViews();
        this.pdfLayout.addView(webViewAlt);

    }

    /**
     * Attaches the tick listener to the run timer.
     */
    private void bindTimerTick()
    {
        // Each call sets a fresh TimeUpListener2, replacing any earlier tick listener; callers
        // invoke this right after runTimer.start().
        runTimer.setOnChronometerTickListener(new TimeUpListener2(ReviseWisePDFCustomActivity.this));
    }

    /**
     * Saves the test result of the current question.
     */
    public final void saveTestResult(String testName, String dummySectionName, String sectionName,
          String answerString)
    {
        // Same section choice as in setupOptionButtons, so the saved row and the later answer
        // lookup share one key.
        if (sectionIdsArray != null)
        {
            queryId = ReviseWisePDFCustomActivity.questions.get(questionIndex).getSectionId();
        }
        else
        {
            queryId = sectionId;
        }
        // AppConfig.isDarkMode saves through insertFlag with numbered labels; otherwise
        // insertRecord is called with the literal "Custom" in place of testName.
        if (AppConfig.isDarkMode)
        {
            // The first save of this instance reads the stored counter and adds one; later saves
            // reuse the same number. Example: stored 4 labels every save of this session with 5.
            if (!this.customTestRecorded)
            {
                customTestNumber = prefs.getInt("customtest_number", 0);
                customTestNumber++;
            }
            // testName is used only in this branch; both section labels get " " plus
            // customTestNumber appended, and currentPath is the last argument.
            this.database.getAttemptDao().insertFlag(testName, dummySectionName + " " + customTestNumber,
                  sectionName + " " + customTestNumber, this.testId, queryId,
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getAnswer(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getCategory(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getDifficultyLevel(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getHintFileName(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionId(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getMarks(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionFileName(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getSolutionFileName(),
                  this.currentReference,
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionTitle(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getDirectionFileName(),
                  answerString, this.testBookId, this.currentPath);
            // The counter is committed only after the first insert, and the flag stops later saves
            // from reading and advancing it again.
            if (!this.customTestRecorded)
            {
                prefsEditor.putInt("customtest_number", customTestNumber);
                prefsEditor.commit();
                this.customTestRecorded = true;
            }
        }
        else
        {
            // Passes getNoOfOptions() where the other branch passes currentPath.
            this.database.getTestDao().insertRecord("Custom", dummySectionName, sectionName, this.testId, queryId,
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getAnswer(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getCategory(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getDifficultyLevel(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getHintFileName(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionId(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getMarks(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionFileName(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getSolutionFileName(),
                  this.currentReference,
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionTitle(),
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getDirectionFileName(),
                  answerString, this.testBookId,
                  ReviseWisePDFCustomActivity.questions.get(questionIndex).getNoOfOptions());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request 1 answered with result 1 finishes this screen; any other combination is
        // passed to super and ignored here.
        if (requestCode == 1)
        {
            if (resultCode == 1)
            {
                // Removing msElapsed keeps a later screen from restoring a stale timer base.
                prefsEditor.remove("msElapsed");
                prefsEditor.commit();
                // Reports result 1 to the activity that started this one before closing.
                setResult(1, new Intent());
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Back opens a confirmation dialog instead of closing the screen directly.
        Dialog summaryDialog = new Dialog(ReviseWisePDFCustomActivity.this);
        summaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        summaryDialog.setContentView(R.layout.custom_dialog);
        // Not cancelable, so only the Yes and No buttons can close it.
        summaryDialog.setCancelable(false);
        // Centered and as wide as the screen, with height fitted to the content.
        final android.view.Window window1 = summaryDialog.getWindow();
        window1.setGravity(Gravity.CENTER);
        window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Button okButton;
        TextView congratsStaticTextView;
        Button cancle;
        TextView question;
        okButton = (Button) summaryDialog.findViewById(R.id.okButton);
        cancle = (Button) summaryDialog.findViewById(R.id.cancle);
        congratsStaticTextView = (TextView) summaryDialog.findViewById(R.id.congratz);
        question = (TextView) summaryDialog.findViewById(R.id.details);
        // The details text of the shared dialog layout is hidden and the second button shown,
        // leaving a yes/no prompt.
        question.setVisibility(View.GONE);
        cancle.setVisibility(View.VISIBLE);
        congratsStaticTextView.setText(getString(R.string.exit));
        okButton.setText("Yes");
        cancle.setText("No");
        summaryDialog.show();
        // Yes goes to SubmitListener and No to DismissListener; both receive the dialog so they
        // can close it.
        okButton.setOnClickListener(new SubmitListener(ReviseWisePDFCustomActivity.this, summaryDialog));
        cancle.setOnClickListener(new DismissListener(ReviseWisePDFCustomActivity.this, summaryDialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // All setup is in one try; any exception, such as a missing extra causing a
        // NullPointerException, is printed and the screen finishes.
        try
        {
            // requestWindowFeature must come before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.test_fragment);
            // Created fresh for each activity instance, before any path can be added.
            visitedPaths = new ArrayList();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenDensity = displaymetrics.densityDpi;
            flagButton = (Button) findViewById(R.id.flagButton);
            pauseImage = (ImageView) findViewById(R.id.pause);
            // Locks portrait when the screen is not larger than 800 by 480 in either orientation
            // and the density is 120 or 240. Example: 480x800 at 240 dpi fails both size tests, so
            // portrait is forced.
            if (!((displaymetrics.heightPixels > 800 && displaymetrics.widthPixels > 480) || (displaymetrics.heightPixels > 480 && displaymetrics.widthPixels > 800))
                  && (screenDensity == 240 || screenDensity == 120))
            {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            Calendar date = Calendar.getInstance();
            int month = date.get(Calendar.MONTH) + 1;
            dateString = month + "/" + date.get(Calendar.DATE) + "/" + date.get(Calendar.YEAR) + " ";
            // getExtras() can return null when no extras were sent, and the first getInt below
            // would then throw into the catch.
            Bundle extras = getIntent().getExtras();
            testId = extras.getInt("testId");
            sectionId = extras.getInt("sectionId");
            sectionPath = extras.getString("sectionPath");
            sectionPaths = extras.getStringArray("sectionPathArray");
            testBookId = extras.getInt("testBookId");
            category = extras.getString("t_category");
            testIds = extras.getStringArray("testIdArray");
            testTitle = extras.getString("test_title");
            internalPath = extras.getString("internelmemorypath");
            sectionName = extras.getString("section_name");
            sectionNamesArray = extras.getStringArray("sectionNamesArray");
            sectionIdsArray = extras.getStringArray("sectionIdsArray");
            // The Application cast gives access to every DAO used below.
            database = (ReviseWiseApplication) getApplication();
            // A "paused" status is kept so the timer setup later can resume from the stored total
            // time; any other status becomes "attempt" with time 0.
            if (!this.database.getUserDao().getStatusOf(testId, testBookId).equals("paused"))
            {
                this.database.getUserDao().updateStatusAndTime(testId, "attempt", testBookId, 0L);
            }

            // Created here but acquired only in onResume; the tag is an empty string.
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "");
            // Loaded from the assets folder and applied to the title, timer, submit, preview and
            // detail views.
            Typeface tf = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
            titleView = (TextView) findViewById(R.id.testTitle);
            titleView.setTypeface(tf);
            prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            questionCount = prefs.getInt("number_of_questions", 10);
            // With section ids, questions for all sections are loaded and the start index may come
            // from the "questionStarts" extra; otherwise one page of questionCount questions is
            // loaded for sectionId, filtered by the stored difficulty level, with 0 as the last
            // argument.
            if (sectionIdsArray != null && sectionIdsArray.length != 0)
            {
                ReviseWisePDFCustomActivity.questions = this.database.getResultDao().getTestQuestions(this.testId,
                      sectionIdsArray, this.testBookId, null);
                sectionQuestionMap = this.database.getResultDao().getSectionTitles(this.testId, sectionIdsArray,
                      this.testBookId);
                int startIndex = extras.getInt("questionStarts");
                // The extra defaults to 0, so only a nonzero value moves the start away from the
                // first question.
                if (startIndex != 0)
                {
                    questionIndex = startIndex;
                }
            }
            else
            {
                String difficultyLevel = prefs.getString("difficulty_level", "");
                ReviseWisePDFCustomActivity.questions = this.database.getResultDao().getQuestionsPage(this.testId,
                      this.sectionId, this.testBookId, testIds, questionCount, difficultyLevel,
                      0);
            }
            // Writes every loaded question through the book DAO, always with difficulty "easy",
            // and the list index i as the final argument.
            for (int i = 0; i < ReviseWisePDFCustomActivity.questions.size(); i++)
            {
                this.database.getBookDao().insertQuestion(
                      this.testId,
                      this.testBookId,
                      ReviseWisePDFCustomActivity.questions.get(i).getSectionId(),
                      ReviseWisePDFCustomActivity.questions.get(i).getQuestionId(),
                      ReviseWisePDFCustomActivity.questions.get(i).getQuestionFileName(),
                      ReviseWisePDFCustomActivity.questions.get(i).getAnswer(),
                      ReviseWisePDFCustomActivity.questions.get(i).getMarks(),
                      "easy",
                      ReviseWisePDFCustomActivity.questions.get(i).getHintFileName(),
                      ReviseWisePDFCustomActivity.questions.get(i).getCategory(),
                      ReviseWisePDFCustomActivity.questions.get(i).getSolutionFileName(), "", "",
                      ReviseWisePDFCustomActivity.questions.get(i).getProficiency(), "", "", "", i);
            }
            // A second pass writes a report row for every question with time 0, empty answer,
            // status "defer" and the text of questionIndex, so every row gets the same index
            // string, "0" on a fresh start.
            for (int i = 0; i < ReviseWisePDFCustomActivity.questions.size(); i++)
            {
                if (sectionIdsArray != null)
                {
                    queryId = ReviseWisePDFCustomActivity.questions.get(i).getSectionId();
                }
                else
                {
                    queryId = sectionId;
                }
                // Each insert is caught on its own, so one failing row does not stop the rest or
                // close the screen.
                try
                {
                    this.database.getSettingsDao().insertReport(
                          this.testId,
                          this.testBookId,
                          queryId,
                          ReviseWisePDFCustomActivity.questions.get(i).getQuestionId(),
                          0L,
                          "",
                          ReviseWisePDFCustomActivity.questions.get(i).getAnswer(),
                          1,
                          ReviseWisePDFCustomActivity.questions.get(i).getCategory(),
                          ReviseWisePDFCustomActivity.questions.get(i).getDifficultyLevel(),
                          questionIndex + "",
                          ReviseWisePDFCustomActivity.questions.get(i).getMarks(),
                          ReviseWisePDFCustomActivity.questions.get(i).getQuestionFileName(),
                          ReviseWisePDFCustomActivity.questions.get(i).getSolutionFileName(),
                          ReviseWisePDFCustomActivity.questions.get(i).getKeywords(), "defer",
                          AppConfig.correctCount,
                          ReviseWisePDFCustomActivity.questions.get(i).getProficiency(),
                          ReviseWisePDFCustomActivity.questions.get(i).getSkill(),
                          (currentPath));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // The title is set only when the list is non-empty; questionIndex must then be a valid
            // index, or get throws into the outer catch.
            if (!ReviseWisePDFCustomActivity.questions.isEmpty())
            {
                AppConfig.totalQuestions = ReviseWisePDFCustomActivity.questions.size();
                // Shows testTitle when it equals the current question's section title, or always
                // when AppConfig.isDarkMode is set; otherwise the title keeps its layout text.
                if (this.testTitle
                      .equalsIgnoreCase(ReviseWisePDFCustomActivity.questions
                            .get(questionIndex).getSectionTitle()))
                {
                    titleView.setText(this.testTitle);
                }
                else
                {
                    if (AppConfig.isDarkMode)
                    {
                        titleView.setText(this.testTitle);
                    }
                }
            }
            pdfLayout = (LinearLayout) findViewById(R.id.pdfLayout);
            timeLeftView = (TextView) findViewById(R.id.timeLeft2);
            submitButton = (Button) findViewById(R.id.submitButton);
            timeLeftView.setTypeface(tf);
            submitButton.setTypeface(tf);
            submitButton.setVisibility(View.VISIBLE);
            // This screen always shows the submit button and never the end-test button.
            findViewById(R.id.endTestButton).setVisibility(View.GONE);
            optionGroup = (RadioGroup) findViewById(R.id.radio_group);
            questionCountView = (TextView) findViewById(R.id.noOfQuestionTextView);
            runTimer = (Chronometer) findViewById(R.id.runTimeChronometer);
            runTimer.setTypeface(tf);
            detailLayout = (LinearLayout) findViewById(R.id.scrollQuestionDetail);
            questionDetailLayout = (RelativeLayout) findViewById(R.id.questionDetailLinearLayout);
            showContentButton = (Button) findViewById(R.id.showContentButton);
            hideContentButton = (Button) findViewById(R.id.hideContentButton);
            groupDetailView = (TextView) findViewById(R.id.groupDetailTextView);
            previewButton = (Button) findViewById(R.id.previewButton);
            groupDetailView.setTypeface(tf);
            previewButton.setTypeface(tf);
            // Four empty slots; setupOptionButtons fills them with real buttons when the window
            // gains focus.
            optionButtons = new RadioButton[4];

            previewButton.setOnClickListener(new NextQuestionClickListener(
                  ReviseWisePDFCustomActivity.this));
            // Labels come from the name array when supplied, otherwise the single section_name.
            if (this.sectionNamesArray != null)
            {
                for (int i = 0; i < sectionNamesArray.length; i++)
                {
                    sectionNames.add(sectionNamesArray[i]);
                }
            }
            else
            {
                sectionNames.add(sectionName);
            }
            scrollLayout = (LinearLayout) findViewById(R.id.scrollLinearLayout);
            // Screens 240 wide or narrower hide the whole marker strip, though the views below are
            // still built.
            int screenWidth = CommonUtils.getScreenWidth(ReviseWisePDFCustomActivity.this);
            if (screenWidth == 240 || screenWidth < 240)
            {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScroll);
                scrollView.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Two or more section ids give one label per section followed by one marker per
            // question of that section.
            if (sectionIdsArray != null && sectionIdsArray.length >= 2)
            {
                sectionButtons = new RotatedTextView[sectionIdsArray.length];
                questionMarkers = new ImageView[ReviseWisePDFCustomActivity.questions.size()];
                for (int i = 0; i < sectionIdsArray.length; i++)
                {
                    // Each section is queried again with the same page size and difficulty filter,
                    // so the markers follow the page order rather than the questions list.
                    String difficultyLevel = prefs.getString("difficulty_level", "");
                    sectionQuestions = this.database.getResultDao().getQuestionsPage(
                          this.testId,
                          Integer.parseInt(sectionIdsArray[i]),
                          this.testBookId,
                          testIds,
                          questionCount,
                          difficultyLevel,
                          0);
                    sectionButtons[i] = new RotatedTextView(getApplicationContext());
                    String text = sectionNames.get(i).toString();
                    // Names over five characters are cut to their first four, so "Physics" becomes
                    // "Phys"; a five-character name stays whole. The short form is used only when
                    // screenWidth is 240 or less.
                    if (text.length() > 5)
                    {
                        text = text.substring(0, 4);
                    }
                    if (screenWidth <= 240)
                    {
                        sectionButtons[i].setText(text);
                    }
                    else
                    {
                        sectionButtons[i].setText(sectionNames.get(i).toString());
                    }
                    sectionButtons[i].setPadding(10, 10, 10, 10);
                    sectionButtons[i].setBackgroundColor(getResources()
                          .getColor(R.color.blue_text));
                    sectionButtons[i].setEllipsize(TruncateAt.END);
                    sectionButtons[i].setSingleLine(true);
                    this.scrollLayout.addView(sectionButtons[i]);
                    // j counts within the current section, so the marker slot and the index given
                    // to LogClickListener are positions inside that section.
                    for (int j = 0; j < sectionQuestions.size(); j++)
                    {
                        TextView questionNumberText = new TextView(ReviseWisePDFCustomActivity.this);
                        questionNumberText.setLayoutParams(linearParams);
                        questionNumberText.setText(sectionQuestions.get(j).getSerial() + ". ");
                        questionNumberText.setTextColor(getResources().getColor(R.color.blue_text));
                        questionMarkers[j] = new ImageView(ReviseWisePDFCustomActivity.this);
                        questionMarkers[j].setPadding(5, 0, 5, 0);
                        questionMarkers[j].setLayoutParams(linearParams);
                        String status = this.database.getProgressDao()
                              .getStatusForSection(this.testId,
                                    Integer.parseInt(sectionIdsArray[i]),
                                    sectionQuestions.get(j).getQuestionId(),
                                    AppConfig.correctCount);
                        // Any status other than "attempt", including an empty string, shows the
                        // grey marker.
                        if (status.equalsIgnoreCase("attempt"))
                        {
                            questionMarkers[j].setBackgroundResource(R.drawable.green_oval);
                        }
                        else
                        {
                            questionMarkers[j].setBackgroundResource(R.drawable.grey_oval);
                        }
                        questionLayout = new LinearLayout(ReviseWisePDFCustomActivity.this);
                        // Portrait stacks the number above its marker; landscape places them side
                        // by side.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        {
                            questionLayout.setOrientation(LinearLayout.VERTICAL);
                        }
                        else
                        {
                            questionMarkers[j].setPadding(5, 0, 5, 0);
                            questionMarkers[j].setLayoutParams(linearParams);
                            questionLayout.setOrientation(LinearLayout.HORIZONTAL);
                        }
                        // linearParams is one shared object, so this margin change applies to
                        // every view it was given, earlier ones included.
                        linearParams.setMargins(5, 5, 10, 5);
                        questionLayout.setLayoutParams(linearParams);
                        questionLayout.addView(questionNumberText);
                        questionLayout.addView(questionMarkers[j]);
                        this.scrollLayout.addView(questionLayout);
                        questionMarkers[j].setOnClickListener(new LogClickListener(
                              ReviseWisePDFCustomActivity.this, j));
                    }
                    // The tag carries the section index, so the listener can tell which label was
                    // tapped.
                    sectionButtons[i].setTag(i);
                    sectionButtons[i].setOnClickListener(new QuestionSelectListener3(
                          ReviseWisePDFCustomActivity.this));
                }
            }
            else
            {
                // Single-section layout: one label per entry of sectionNames, each followed by
                // markers for every loaded question.
                sectionButtons = new RotatedTextView[sectionNames.size()];
                questionMarkers = new ImageView[ReviseWisePDFCustomActivity.questions.size()];
                for (int i = 0; i < sectionNames.size(); i++)
                {
                    sectionButtons[i] = new RotatedTextView(getApplicationContext());
                    // Only AppConfig.isDarkMode gives the label text and styling; otherwise the
                    // label is created blank.
                    if (AppConfig.isDarkMode)
                    {
                        sectionButtons[i].setText( "custom test");
                        sectionButtons[i].setPadding(10, 10, 10, 10);
                        sectionButtons[i].setBackgroundColor(getResources().getColor(
                              R.color.blue_text));
                        sectionButtons[i].setEllipsize(TruncateAt.END);
                        sectionButtons[i].setSingleLine(true);
                    }
                    for (int j = 0; j < ReviseWisePDFCustomActivity.questions.size(); j++)
                    {
                        TextView questionNumberText = new TextView(ReviseWisePDFCustomActivity.this);
                        questionNumberText.setLayoutParams(linearParams);
                        if (AppConfig.isDarkMode)
                        {
                            // AppConfig.isDarkMode numbers markers 1, 2, 3 by list position;
                            // otherwise each question's own serial is shown.
                            questionNumberText.setText(j + 1 + ". ");
                        }
                        else
                        {
                            questionNumberText
                                  .setText(ReviseWisePDFCustomActivity.questions
                                        .get(j).getSerial() + ". ");
                        }
                        questionNumberText.setTextColor(getResources().getColor(R.color.blue_text));
                        questionMarkers[j] = new ImageView(ReviseWisePDFCustomActivity.this);
                        questionMarkers[j].setPadding(5, 0, 5, 0);
                        questionMarkers[j].setLayoutParams(linearParams);
                        // Status is looked up under sectionId, since this layout has a single
                        // section.
                        String status = this.database.getProgressDao().getStatusForSection(
                              this.testId,
                              this.sectionId,
                              ReviseWisePDFCustomActivity.questions.get(j).getQuestionId(),
                              AppConfig.correctCount);
                        if (status.equalsIgnoreCase("attempt"))
                        {
                            questionMarkers[j].setBackgroundResource(R.drawable.green_oval);
                        }
                        else
                        {
                            questionMarkers[j].setBackgroundResource(R.drawable.grey_oval);
                        }
                        LinearLayout markerLayout = new LinearLayout(ReviseWisePDFCustomActivity.this);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        {
                            markerLayout.setOrientation(LinearLayout.VERTICAL);
                        }
                        else
                        {
                            markerLayout.setOrientation(LinearLayout.HORIZONTAL);
                        }
                        linearParams.setMargins(2, 2, 2, 2);
                        markerLayout.setLayoutParams(linearParams);
                        markerLayout.addView(questionNumberText);
                        markerLayout.addView(questionMarkers[j]);
                        scrollLayout.addView(markerLayout);
                        // The list index j goes to the listener, so tapping marker j refers to
                        // questions.get(j).
                        questionMarkers[j].setOnClickListener(new NextQuestionListener5(
                              ReviseWisePDFCustomActivity.this, j));

                    }
                    sectionButtons[i].setTag(i);
                    sectionButtons[i]
                          .setOnClickListener(new QuestionNavListener(ReviseWisePDFCustomActivity.this));
                }
            }
            // The notepad is hidden and disabled when AppConfig.isDarkMode is set, shown
            // otherwise.
            notepadButton = (Button) findViewById(R.id.notepadButton);
            if (AppConfig.isDarkMode)
            {
                notepadButton.setVisibility(View.INVISIBLE);
                notepadButton.setEnabled(false);
            }
            else
            {
                notepadButton.setVisibility(View.VISIBLE);
            }
            // Same flag rule as in onResume: 0 gives a disabled red flag, anything else an enabled
            // green one.
            flagState = this.database.getTestDao().getFlag(this.testId, this.sectionId, this.questionId);
            if (flagState == 0)
            {
                flagButton.setEnabled(false);
                flagButton.setBackgroundResource(R.drawable.flag_red);
            }
            else
            {
                flagButton.setEnabled(true);
                flagButton.setBackgroundResource(R.drawable.flag_green);
            }
            notepadButton.setOnClickListener(new NoteClickListener(
                  ReviseWisePDFCustomActivity.this));
            if (AppConfig.isDarkMode)
            {
                // Allows two per question written as "N:00"; 15 questions give "30:00".
                AppConfig.customTestTime = (ReviseWisePDFCustomActivity.questions.size() * 2) + ":00";
                timeLeftView.setText(AppConfig.customTestTime);
            }
            else
            {
                timeLeftView.setText(AppConfig.defaultTimer);
            }
            showContentButton
                  .setOnClickListener(new ShowDescriptionListener(ReviseWisePDFCustomActivity.this));
            hideContentButton.setOnClickListener(new ToggleDescriptionListener(
                  ReviseWisePDFCustomActivity.this));
            // Rest of the per-question setup; it depends on questions being non-empty, since
            // questions.get(questionIndex) is read unguarded.
            if (getIntent() != null)
            {
                startCalendar = Calendar.getInstance();
                // After recreation the index, title and timer base come from the Bundle, and the
                // timer restarts from the saved base at once.
                if ((savedInstanceState != null))
                {
                    questionIndex = savedInstanceState.getInt("increment");
                    // One-based counter, so questionIndex 0 of 12 shows "  Q: 1/12".
                    questionCountView.setText("  Q: " + (questionIndex + 1) + "/"
                          + ReviseWisePDFCustomActivity.questions.size());
                    titleView.setText(savedInstanceState.getString("title"));
                    elapsedBase = savedInstanceState.getLong("elapsed");
                    runTimer.setBase(elapsedBase);
                    runTimer.start();
                    bindTimerTick();
                }
                else
                {
                    questionCountView.setText("  Q: " + (questionIndex + 1) + "/"
                          + ReviseWisePDFCustomActivity.questions.size());
                }
                currentText = ReviseWisePDFCustomActivity.questions.get(questionIndex)
                      .getQuestionFileName();
                // Picks the directory: internalPath plus the question's getTestTitle() when
                // AppConfig.isDarkMode is set, otherwise sectionPath.
                if (AppConfig.isDarkMode)
                {
                    String filename = ReviseWisePDFCustomActivity.questions
                          .get(questionIndex).getTestTitle();
                    this.currentPath = this.internalPath + "/" + filename;
                }
                else
                {
                    this.currentPath = this.sectionPath;
                }
                groupDetail = ReviseWisePDFCustomActivity.questions.get(questionIndex)
                      .getQuestionTitle();
                documentFile = ReviseWisePDFCustomActivity.questions
                      .get(questionIndex).getDirectionFileName();
                // Detail is hidden when the title or file is blank or the literal text "null".
                if (groupDetail.trim().length() == 0 || documentFile.trim().length() == 0
                      || groupDetail.equalsIgnoreCase("null")
                      || documentFile.equalsIgnoreCase("null"))
                {
                    questionDetailLayout.setVisibility(View.GONE);
                    detailLayout.setVisibility(View.GONE);
                }
                else
                {
                    questionDetailLayout.setVisibility(View.VISIBLE);
                    groupDetailView.setText(groupDetail);
                    // A .pdf detail only reveals the show button; .html or .htm loads the file;
                    // any other value is rendered as inline markup.
                    if (documentFile.endsWith(".pdf"))
                    {
                        showContentButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if (documentFile.endsWith(".html") || documentFile.endsWith(".htm"))
                        {
                            hideContentButton.setVisibility(View.VISIBLE);
                            loadHtmlFile();
                        }
                        else
                        {
                            hideContentButton.setVisibility(View.VISIBLE);
                            loadTextContent();
                        }
                    }
                }
                currentSolution = ReviseWisePDFCustomActivity.questions
                      .get(questionIndex).getSolutionFileName();
                questionId = ReviseWisePDFCustomActivity.questions.get(questionIndex)
                      .getQuestionId();
                pauseImage.setOnClickListener(new PauseTimerListener(
                    ReviseWisePDFCustomActivity.this));
                flagButton.setOnClickListener(new FlagQuestionClickListener2(
                      ReviseWisePDFCustomActivity.this));
                // path keeps the directory before the file name is appended; the navigation and
                // submit listeners get this directory.
                String path = this.currentPath;
                this.currentPath = this.currentPath + "/" + currentText;
                if (AppConfig.isDarkMode)
                {
                    visitedPaths.add(currentPath);
                }
                if (sectionIdsArray != null)
                {
                    queryId = ReviseWisePDFCustomActivity.questions.get(questionIndex)
                          .getSectionId();
                }
                else
                {
                    queryId = sectionId;
                }
                String answer;
                if (AppConfig.isDarkMode)
                {
                    answer = this.database
                          .getSettingsDao()
                          .getYourAnswer(
                                this.testId,
                                queryId,
                                ReviseWisePDFCustomActivity.questions
                                      .get(questionIndex).getQuestionId(), AppConfig.correctCount);
                }
                else
                {
                    answer = this.database
                          .getProgressDao()
                          .getYourAnswer(
                                this.testId,
                                queryId,
                                ReviseWisePDFCustomActivity.questions
                                      .get(questionIndex).getQuestionId(), AppConfig.correctCount);
                }
                if (answer.equalsIgnoreCase("a"))
                {
                    answer = "1";
                }
                else if (answer.equalsIgnoreCase("b"))
                {
                    answer = "2";
                }
                else if (answer.equalsIgnoreCase("c"))
                {
                    answer = "3";
                }
                else if (answer.equalsIgnoreCase("d"))
                {
                    answer = "4";
                }
                // This stores a new button that is not added to optionGroup; the visible buttons
                // come from setupOptionButtons, which replaces the array and checks the stored
                // answer itself.
                if (!answer.equalsIgnoreCase(""))
                {
                    optionButtons[Integer.parseInt(answer) - 1] = new RadioButton(
                          ReviseWisePDFCustomActivity.this);
                    optionButtons[Integer.parseInt(answer) - 1].setChecked(true);
                }
                optionGroup
                      .setOnCheckedChangeListener(new OptionCheckedListener(this));
                // Next, previous and submit each get this activity and the directory path.
                nextButton = (Button) findViewById(R.id.nextButton);
                nextButton.setOnClickListener(new NextQuestionClickListener2(
                      ReviseWisePDFCustomActivity.this, path));
                previousButton = (Button) findViewById(R.id.previousButton);
                previousButton.setOnClickListener(new NextQuestionListener4(
                      ReviseWisePDFCustomActivity.this, path));
                submitButton.setOnClickListener(new NextQuestionClickListener3(
                      ReviseWisePDFCustomActivity.this, path));

            }
            // Guards the endsWith calls below against a null path.
            if (this.currentPath == null)
            {
                this.currentPath = "no file selected";
            }
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
            // The ending of the question file decides the viewer: .html or .htm opens the file,
            // any other non-.pdf ending is rendered as markup, and a .pdf path leaves the viewer
            // empty and the timer unstarted here.
            if (!this.currentPath.endsWith(".pdf"))
            {
                if (this.currentPath.endsWith(".html") || this.currentPath.endsWith(".htm"))
                {
                    loadPdfViewer();
                    // After recreation only the base is restored here, since the timer was already
                    // started above.
                    if (savedInstanceState != null)
                    {
                        elapsedBase = savedInstanceState.getLong("elapsed");
                        runTimer.setBase(elapsedBase);
                    }
                    else
                    {
                        // A paused test resumes: Chronometer shows elapsedRealtime minus base, so
                        // the display starts at minus the stored total, e.g. -30000 shows 00:30;
                        // the status is then reset to "attempt" with time 0.
                        if (this.database.getUserDao().getStatusOf(testId, testBookId).equals("paused"))
                        {
                            long currentTimer = this.database.getUserDao().getTotalTime(testId, testBookId);
                            runTimer.setBase(SystemClock.elapsedRealtime() + currentTimer);
                            this.database.getUserDao().updateStatusAndTime(testId, "attempt", testBookId,
                                  0L);
                        }
                        else
                        {
                            // A fresh attempt starts the display at 00:00.
                            runTimer.setBase(SystemClock.elapsedRealtime());
                        }
                        runTimer.start();
                        bindTimerTick();
                    }
                }
                else
                {
                    loadTextDocument();
                    if (savedInstanceState != null)
                    {
                        elapsedBase = savedInstanceState.getLong("elapsed");
                        runTimer.setBase(elapsedBase);
                    }
                    else
                    {
                        if (this.database.getUserDao().getStatusOf(testId, testBookId).equals("paused"))
                        {
                            long currentTimer = this.database.getUserDao().getTotalTime(testId, testBookId);
                            runTimer.setBase(SystemClock.elapsedRealtime() + currentTimer);
                            this.database.getUserDao().updateStatusAndTime(testId, "attempt", testBookId,
                                  0L);
                        }
                        else
                        {
                            runTimer.setBase(SystemClock.elapsedRealtime());
                        }
                        runTimer.start();
                        this.bindTimerTick();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any setup failure closes the screen rather than leaving it half built.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        try
        {
            // Releases only a held lock; if wakeLock is null because onCreate failed early, the
            // NullPointerException is caught here.
            if (wakeLock.isHeld())
            {
                wakeLock.release();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {

        // Keeps the screen bright while the test is visible; the null check covers an onCreate
        // that failed before the lock was created.
        if ((wakeLock != null) && (!wakeLock.isHeld()))
        {
            wakeLock.acquire();
        }
        // The flag is re-read on every resume, from the attempt DAO when AppConfig.isDarkMode is
        // set and from the test DAO otherwise.
        if (AppConfig.isDarkMode)
        {
            flagState = this.database.getAttemptDao().getFlag(this.testId, this.sectionId, this.questionId);
        }
        else
        {
            flagState = this.database.getTestDao().getFlag(this.testId, this.sectionId, this.questionId);
        }
        // Restarts a timer stopped by onSaveInstanceState unless an answer was submitted; stop
        // does not move the base, so time spent stopped still counts once the timer runs again.
        if (timerStoppedOnSave)
        {
            if (!answerSubmitted)
            {
                runTimer.start();
            }
            timerStoppedOnSave = false;
        }
        // The stored base is applied only when onUserLeaveHint raised leftTestScreen, and both are
        // cleared so the restore happens once.
        msElapsed = prefs.getLong("msElapsed", 0);
        if (AppConfig.leftTestScreen)
        {
            if (msElapsed != 0)
            {
                runTimer.setBase(msElapsed);
                runTimer.start();
                prefsEditor.remove("msElapsed");
                prefsEditor.commit();
            }
            AppConfig.leftTestScreen = false;
        }
        if (flagState == 0)
        {
            flagButton.setEnabled(false);
            flagButton.setBackgroundResource(R.drawable.flag_red);
        }
        else
        {
            flagButton.setEnabled(true);
            flagButton.setBackgroundResource(R.drawable.flag_green);
        }
        // Handover values written by another screen; the locals sectionId and fileName hide the
        // fields of the same name for the rest of this method.
        position = prefs.getInt("position", 0);
        int totalQuestions = prefs.getInt("totalsize", 0);
        String fileName = prefs.getString("filename_summary", "");
        String summary = prefs.getString("summary", "");
        int filtertestId = prefs.getInt("testId", 0);
        int sectionId = prefs.getInt("sectionId", 0);
        int qId = prefs.getInt("qId", 0);
        // Applies only when "summary" holds the text "summary"; position must be at least 1 here,
        // since position 0 would make questionIndex -1.
        if (summary.equalsIgnoreCase("summary"))
        {
            AppConfig.returnedFromSummary = true;
            questionIndex = position - 1;
            // A .pdf file name leaves the question viewer unchanged.
            if (!fileName.endsWith(".pdf"))
            {
                if (fileName.endsWith(".html") || fileName.endsWith(".htm"))
                {
                    this.currentPath = fileName;
                    loadPdfViewer();
                }
                else
                {
                    currentText = fileName.trim();
                    loadTextDocument();
                }
            }
            // Shows testTitle alone when it matches the section title, else both joined by a
            // space, e.g. "Mock" and "Algebra" give "Mock Algebra".
            if (this.testTitle
                  .equalsIgnoreCase(ReviseWisePDFCustomActivity.questions
                        .get(questionIndex).getSectionTitle()))
            {
                titleView.setText(this.testTitle);
            }
            else
            {
                titleView.setText(this.testTitle + " "
                      + ReviseWisePDFCustomActivity.questions.get(questionIndex).getSectionTitle());
            }
            groupDetail = ReviseWisePDFCustomActivity.questions.get(questionIndex).getQuestionTitle();
            documentFile = ReviseWisePDFCustomActivity.questions.get(questionIndex)
                  .getDirectionFileName();
            // Same detail rules as in onCreate, now for the handed-over question.
            if (groupDetail.trim().length() == 0 || documentFile.trim().length() == 0
                  || groupDetail.equalsIgnoreCase("null") || documentFile.equalsIgnoreCase("null"))
            {
                questionDetailLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
            }
            else
            {
                questionDetailLayout.setVisibility(View.VISIBLE);
                groupDetailView.setText(groupDetail);
                if (documentFile.endsWith(".pdf"))
                {
                    showContentButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (documentFile.endsWith(".html") || documentFile.endsWith(".htm"))
                    {
                        hideContentButton.setVisibility(View.VISIBLE);
                        loadHtmlFile();
                    }
                    else
                    {
                        hideContentButton.setVisibility(View.VISIBLE);
                        loadTextContent();
                    }
                }
            }
            // The counter uses the handed-over position and total rather than questions.size().
            questionCountView.setText("  Q: " + position + "/" + totalQuestions);
            // Removing these keys makes the handover apply once; filename_summary, testId,
            // sectionId and qId stay in preferences.
            prefsEditor.remove("summary");
            prefsEditor.remove("totalsize");
            prefsEditor.remove("position");
            prefsEditor.commit();
            if (AppConfig.isDarkMode)
            {

                // The answer is looked up with the handed-over ids before setupOptionButtons
                // rebuilds the buttons and checks the answer of questions.get(questionIndex); the
                // mapping below then sets selectedOption 0 to 3 and checks the same slot again.
                String answer = this.database.getSettingsDao().getYourAnswer(filtertestId, sectionId, qId,
                      AppConfig.correctCount);
                setupOptionButtons();
                if (answer.equalsIgnoreCase("a"))
                {
                    selectedOption = 0;
                    answer = "1";
                }
                else if (answer.equalsIgnoreCase("b"))
                {
                    selectedOption = 1;
                    answer = "2";
                }
                else if (answer.equalsIgnoreCase("c"))
                {
                    selectedOption = 2;
                    answer = "3";
                }
                else if (answer.equalsIgnoreCase("d"))
                {
                    selectedOption = 3;
                    answer = "4";
                }
                // With show_review on, the preview button replaces the submit button.
                final boolean isChecked = prefs.getBoolean("show_review", false);
                if (isChecked)
                {
                    previewButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                }
                if (answer.equalsIgnoreCase(""))
                {
                    selectedOption = -1;
                }
                else
                {
                    optionButtons[Integer.parseInt(answer) - 1].setChecked(true);
                }
            }
            else
            {
                String answer = database.getProgressDao().getYourAnswer(filtertestId, sectionId, qId,
                      AppConfig.correctCount);
                setupOptionButtons();
                if (answer.equalsIgnoreCase("a"))
                {
                    selectedOption = 0;
                    answer = "1";
                }
                else if (answer.equalsIgnoreCase("b"))
                {
                    selectedOption = 1;
                    answer = "2";
                }
                else if (answer.equalsIgnoreCase("c"))
                {
                    selectedOption = 2;
                    answer = "3";
                }
                else if (answer.equalsIgnoreCase("d"))
                {
                    selectedOption = 3;
                    answer = "4";
                }
                final boolean isChecked = prefs.getBoolean("show_review", false);
                if (isChecked)
                {
                    previewButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                }
                if (answer.equalsIgnoreCase(""))
                {
                    selectedOption = -1;
                }
                else
                {
                    optionButtons[Integer.parseInt(answer) - 1].setChecked(true);
                }
            }
            // The multi-section strip is cleared and rebuilt so every marker shows the current
            // stored status; labels here always use the full section names and
            // QuestionSelectListener2.
            if (sectionIdsArray != null && sectionIdsArray.length >= 2)
            {
                if (scrollLayout != null)
                {
                    scrollLayout.removeAllViews();
                }
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                questionMarkers = new ImageView[ReviseWisePDFCustomActivity.questions.size()];
                for (int i = 0; i < sectionIdsArray.length; i++)
                {
                    String difficultyLevel = prefs.getString("difficulty_level", "");
                    sectionQuestions = this.database.getResultDao().getQuestionsPage(
                          this.testId,
                          Integer.parseInt(sectionIdsArray[i]),
                          this.testBookId,
                          testIds,
                          questionCount,
                          difficultyLevel,
                          0);
                    RotatedTextView sectionButton = new RotatedTextView(getApplicationContext());
                    sectionButton.setText(sectionNames.get(i).toString());
                    sectionButton.setPadding(10, 10, 10, 10);
                    sectionButton.setBackgroundColor(getResources().getColor(R.color.blue_text));
                    sectionButton.setEllipsize(TruncateAt.END);
                    sectionButton.setSingleLine(true);
                    scrollLayout.addView(sectionButton);
                    sectionButton.setTag(i);
                    sectionButton.setOnClickListener(new QuestionSelectListener2(
                          ReviseWisePDFCustomActivity.this));
                    for (int j = 0; j < sectionQuestions.size(); j++)
                    {
                        TextView questionNumberText = new TextView(ReviseWisePDFCustomActivity.this);
                        questionNumberText.setLayoutParams(linearParams);
                        if (AppConfig.isDarkMode)
                        {
                            questionNumberText.setText(j + 1 + ". ");
                        }
                        else
                        {
                            questionNumberText
                                  .setText(sectionQuestions.get(j).getSerial() + ". ");
                        }
                        questionNumberText.setTextColor(getResources().getColor(R.color.blue_text));
                        questionMarkers[j] = new ImageView(ReviseWisePDFCustomActivity.this);
                        questionMarkers[j].setPadding(5, 0, 5, 0);
                        // The other branch reads status from the progress DAO with this.testId
                        // instead.
                        if (AppConfig.isDarkMode)
                        {
                            // In dark mode the attempt status uses the test id read from
                            // preferences with each question's own id.
                            String status = this.database.getSettingsDao().getQuestionStatus(filtertestId,
                                  Integer.parseInt(sectionIdsArray[i]),
                                  sectionQuestions.get(j).getQuestionId(), AppConfig.correctCount);
                            if (status.equalsIgnoreCase("attempt"))
                            {
                                questionMarkers[j].setBackgroundResource(R.drawable.green_oval);
                            }
                            else
                            {
                                questionMarkers[j].setBackgroundResource(R.drawable.grey_oval);
                            }
                        }
                        else
                        {
                            String status = this.database.getProgressDao().getStatusForSection(
                                  this.testId,
                                  Integer.parseInt(sectionIdsArray[i]),
                                  sectionQuestions.get(j).getQuestionId(),
                                  AppConfig.correctCount);
                            if (status.equalsIgnoreCase("attempt"))
                            {
                                questionMarkers[j].setBackgroundResource(R.drawable.green_oval);
                            }
                            else
                            {
                                questionMarkers[j].setBackgroundResource(R.drawable.grey_oval);
                            }
                        }
                        questionLayout = new LinearLayout(ReviseWisePDFCustomActivity.this);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        {
                            questionLayout.setOrientation(LinearLayout.VERTICAL);
                        }
                        else
                        {
                            questionLayout.setOrientation(LinearLayout.HORIZONTAL);
                        }
                        linearParams.setMargins(2, 2, 2, 2);
                        questionLayout.setLayoutParams(linearParams);
                        questionLayout.addView(questionNumberText);
                        questionLayout.addView(questionMarkers[j]);
                        this.scrollLayout.addView(questionLayout);
                        questionMarkers[j].setOnClickListener(new LogClickListener(
                              ReviseWisePDFCustomActivity.this, j));
                    }
                }
            }
            else
            {
                // With one section only the marker at questionIndex is recoloured; the other
                // markers keep their colours.
                if (AppConfig.isDarkMode)
                {
                    String status = this.database.getSettingsDao().getQuestionStatus(filtertestId, sectionId, qId,
                          AppConfig.correctCount);
                    if (status.equalsIgnoreCase("attempt"))
                    {
                        questionMarkers[questionIndex].setBackgroundResource(R.drawable.green_oval);
                    }
                    else
                    {
                        questionMarkers[questionIndex].setBackgroundResource(R.drawable.grey_oval);
                    }
                }
                else
                {
                    // Uses queryId as last computed, which setupOptionButtons set for
                    // questions.get(questionIndex).
                    String status = this.database.getProgressDao().getStatusForSection(
                          this.testId,
                          queryId,
                          ReviseWisePDFCustomActivity.questions.get(questionIndex)
                                .getQuestionId(), AppConfig.correctCount);
                    if (status.equalsIgnoreCase("attempt"))
                    {
                        questionMarkers[questionIndex].setBackgroundResource(R.drawable.green_oval);
                    }
                    else
                    {
                        questionMarkers[questionIndex].setBackgroundResource(R.drawable.grey_oval);
                    }
                }
                // The stored answer of the current question is checked once more on the buttons
                // that setupOptionButtons just built.
                if (AppConfig.isDarkMode)
                {
                    String answer = this.database
                          .getSettingsDao()
                          .getYourAnswer(
                                this.testId,
                                queryId,
                                ReviseWisePDFCustomActivity.questions
                                      .get(questionIndex).getQuestionId(), AppConfig.correctCount);

                    if (answer.equalsIgnoreCase("a"))
                    {
                        answer = "1";
                    }
                    else if (answer.equalsIgnoreCase("b"))
                    {
                        answer = "2";
                    }
                    else if (answer.equalsIgnoreCase("c"))
                    {
                        answer = "3";
                    }
                    else if (answer.equalsIgnoreCase("d"))
                    {
                        answer = "4";
                    }
                    if (!answer.equalsIgnoreCase(""))
                    {
                        optionButtons[Integer.parseInt(answer) - 1].setChecked(true);
                    }
                }
                else
                {
                    String answer = this.database.getProgressDao().getYourAnswer(this.testId, queryId,
                          questions.get(questionIndex).getQuestionId(), AppConfig.correctCount);
                    if (answer.equalsIgnoreCase("a"))
                    {
                        answer = "1";
                    }
                    else if (answer.equalsIgnoreCase("b"))
                    {
                        answer = "2";
                    }
                    else if (answer.equalsIgnoreCase("c"))
                    {
                        answer = "3";
                    }
                    else if (answer.equalsIgnoreCase("d"))
                    {
                        answer = "4";
                    }
                    if (!answer.equalsIgnoreCase(""))
                    {
                        optionButtons[Integer.parseInt(answer) - 1].setChecked(true);
                    }
                }
            }
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        try
        {
            // Stopping here is undone in onResume through timerStoppedOnSave.
            runTimer.stop();
            timerStoppedOnSave = true;
            // The same base goes to preferences and to the Bundle: onCreate restores it from
            // "elapsed", onResume from "msElapsed" only after onUserLeaveHint.
            msElapsed = runTimer.getBase();
            prefsEditor.putLong("msElapsed", msElapsed);
            prefsEditor.commit();
            // clear() drops whatever was in the Bundle before this call; super runs afterwards, so
            // the framework still adds its own view state.
            savedInstanceState.clear();
            savedInstanceState.putInt("increment", questionIndex);
            savedInstanceState.putString("title", titleView.getText().toString());
            savedInstanceState.putLong("elapsed", runTimer.getBase());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        // Leaving through Home or a similar hint stores the current base and raises
        // AppConfig.leftTestScreen. The next onResume uses that flag to restore the base once.
        prefsEditor.putLong("msElapsed", runTimer.getBase());
        prefsEditor.commit();
        AppConfig.leftTestScreen = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both gaining and losing focus, so the buttons are rebuilt and the stored answer
        // re-checked each time, for example after a dialog closes.
        setupOptionButtons();
    }

}
