/*
 * Runs one question session: onCreate reads the launch extras, loads questionList through the
 * application's DAOs, writes a row per loaded question, builds a strip of numbered tags, wires
 * buttons to listener classes that receive this activity, shows the current question in a WebView
 * and starts the Chronometer. Those listeners read and change the package-private fields and the
 * static questions and questionList directly. The chronometer base survives pauses through the
 * msElapsed preference, the saved Bundle and AppConfig.leftTestScreen, and onResume replays a
 * return from a summary screen kept in preferences. saveTestProgress reads answered and skipped,
 * so both must be set before it runs.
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
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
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

import com.alberix.revise.adapter.RotatedTextView;
import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.database.model.Question2;
import com.alberix.revise.database.model.TestRecord;
import com.alberix.revise.model.ExamState;
import com.alberix.revise.model.QuestionAnswer;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class ReviseWisePDFActivity extends Activity {

    /**
     * AnswerItem list read by saveTestProgress, answeredQuestions and skippedQuestions; being
     * static it is shared by every instance of this activity and outlives any one of them.
     */
    public static Vector<AnswerItem> questions;
    /**
     * Loaded in onCreate and indexed by questionIndex; static like questions, so a new instance
     * replaces the list the previous one used.
     */
    public static ArrayList<Question2> questionList;
    static String emptyText = "";
    private ProgressDialog progress;
    LinearLayout pdfContainer;
    /**
     * Folder of the question files when AppConfig.isDarkMode is not set; showInlineText uses it as
     * its base URL in every mode.
     */
    String sectionPath;
    String category;
    String testTitle;
    String sections;
    private Button notepadButton;
    private ImageView pauseImage;
    String groupDetail;
    String contentFileName;
    /**
     * Section id under which answers and statuses are looked up: the current question's own
     * section when sectionIdsArray is non-null, otherwise sectionId.
     */
    int bookSectionId;
    TextView titleTextView;
    private int screenDensity;
    Chronometer timer;
    TextView marksTextView;
    int testId;
    int sectionId;
    /**
     * Result of getFlag for the current question; 0 shows the red flag drawable and any other
     * value, including -1, the green one.
     */
    int flagState;
    int position;
    String userEmail;
    double score;
    String[] groupIds;
    boolean[] groupFlags;
    ProgressDialog loadingDialog = null;
    /**
     * saveTestProgress reads skipped.size() and answered.size(); answered is filled by
     * answeredQuestions and unattempted by skippedQuestions.
     */
    Vector skipped = null;
    Vector answered = null;
    Vector unattempted = null;
    int attemptCount = 0;
    int pendingCount = 0;
    int wrongCount = 0;
    int unansweredCount = 0;
    double totalTime = 0;
    boolean timeUp = false;
    ArrayList pendingQuestions = new ArrayList();
    double elapsedScore = 0;
    ArrayList selectedSections = null;
    ArrayList recordedPaths = null;
    ImageView[] tagArr = null;
    String[] testIds = null;
    String[] sectionPaths = null;
    /**
     * currentPath holds a folder, then that folder plus "/" plus the question file, and
     * showPdfContent loads it as a file URL; htmlContent holds the question's file name, which
     * showInlineText renders as markup.
     */
    String currentPath = "", htmlContent = "", summaryText = "", questionType = "", notes = "";
    Button next = null;
    private Button calculator = null;
    Button previous = null;
    boolean hasFlag = false;
    private Button endTest = null;
    Button flagButton = null;
    /**
     * Zero-based position in questionList of the question on screen; the "Q:" label shows it plus
     * one.
     */
    int questionIndex = 0;
    long startTime = 0;
    RadioGroup radio = null;
    EditText numericEditText = null;
    Calendar startCalendar = null, endCalendar = null;
    long elapsedMs = 0;
    private TextView timeLeft = null;
    /**
     * Index of the chosen option: 0 to 3 for answers a to d as set in onResume, -1 for none.
     */
    int value = -1;
    TextView questionCountView = null;
    RadioButton[] radioButton = null;
    private SharedPreferences prefs = null;
    SharedPreferences.Editor editor = null;
    ReviseWiseApplication app = null;
    private LinearLayout sectionsTab = null;
    private LinearLayout scrollView = null;
    int questionId = 0;
    private boolean isStarted = false;
    private ArrayList sectionArray = new ArrayList();
    String internalPath = "";
    private String[] section_name = null;
    String[] sectionIdsArray = null;
    /**
     * Both hold Chronometer base values on the elapsedRealtime clock, not durations: this public
     * one carries the msElapsed preference through onResume and onSaveInstanceState, the private
     * one below the Bundle key elapsed read in onCreate.
     */
    public long eleapsedTime = 0;
    private long eleapsedtime = 0;
    /**
     * Set when onSaveInstanceState stops the chronometer, so onResume knows to start it again and
     * then clears it.
     */
    private boolean timerStoppedOnSave = false;
    /**
     * Screen wake lock created in onCreate, acquired in onResume when not held and released in
     * onPause when held.
     */
    private PowerManager.WakeLock ww = null;
    LinearLayout descriptionLayout = null;
    RelativeLayout detailLayout = null;
    Button showContentButton = null;
    Button hideContentButton = null;
    TextView groupDetailView = null;
    private Button notes_button = null;
    private WebView notes_wv = null;
    private RotatedTextView[] sectionButton = null;
    HashMap sectionMap = null;
    private WebView wvRegular = null;
    int testBookId = 0;
    /**
     * Number of questions to load, from preference number_of_questions with a default of 10.
     */
    int maxQuestions = 0;
    int reviewCount = 0;
    ArrayList questionIds = new ArrayList();
    ArrayList controlQuestionsList = new ArrayList();
    String dateTimeStamp = "";
    int totalMarks = 100;
    int correctCount = 0;
    /**
     * Count of questions recorded by answeredQuestions and skippedQuestions together, passed to
     * ExamState.setScore by saveTestProgress.
     */
    int process = 0;


    /**
     * Builds the answer input for the current question from its option count: 0 shows the numeric
     * field and puts back any stored text, while any other count rebuilds the radio group with
     * that many buttons and checks the stored choice. Both paths reset value to -1 and recompute
     * bookSectionId. onResume and onWindowFocusChanged both call it, so it must give the same
     * result when repeated for one question.
     */
    final void setupOptions(int option) {
        if (option == 0) {
            // In this branch the radio group is hidden and the numeric field emptied before the
            // stored text is put back, so text from the previous question never lingers.
            numericEditText = (EditText) findViewById(R.id.numericInputEditText);
            numericEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            numericEditText.setText("");
            numericEditText.setVisibility(View.VISIBLE);
            radio.setVisibility(View.GONE);
            value = -1;
            if (sectionIdsArray != null) {
                // With several section ids each question keeps its own section; otherwise all
                // questions share the field sectionId.
                bookSectionId = questionList.get(questionIndex).getSectionId();
            } else
                bookSectionId = sectionId;
            questionId = questionList.get(questionIndex).getQuestionId();
            // The stored answer comes from getProgressDao here whatever AppConfig.isDarkMode
            // holds, keyed by test, section, question id and AppConfig.correctCount; an empty
            // string means no answer and leaves the field blank.
            String numericAnswer = app.getProgressDao().getYourAnswer(testId, bookSectionId, questionId,
                    AppConfig.correctCount);
            if (!numericAnswer.equalsIgnoreCase("")) {
                numericEditText.setText(numericAnswer);
            }
            return;
        } else {
            try {
                numericEditText = (EditText) findViewById(R.id.numericInputEditText);
                numericEditText.setVisibility(View.GONE);
                numericEditText.setText("");
                radio.setVisibility(View.VISIBLE);
                // removeAllViews clears the previous buttons, so a repeat call such as the one
                // from onWindowFocusChanged leaves a single set rather than adding another.
                if (radio == null)
                    radio = (RadioGroup) findViewById(R.id.radio_group);
                else
                    radio.removeAllViews();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                screenDensity = metrics.densityDpi;
                CommonUtils.getScreenWidth(this);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.FILL_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                // More than four options get their natural width with 18-pixel margins; up to four
                // share the group's space equally through weight 1 and width 0, so four options
                // each take a quarter.
                if (option > 4) {
                    params = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(18, 18, 18, 18);
                } else {
                    params = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.FILL_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    params.width = 0;
                }
                // AppConfig.optionLetters needs at least option entries; a shorter array throws
                // ArrayIndexOutOfBoundsException, which the catch below does not cover.
                radioButton = new RadioButton[option];
                for (int i = 0; i < option; i++) {
                    radioButton[i] = new RadioButton(this);
                    radioButton[i].setText(AppConfig.optionLetters[i]);
                    radioButton[i].setTextColor(this.getResources().getColor(
                            R.color.blue_text));
                    radio.addView(radioButton[i], params);
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            value = -1;
            if (sectionIdsArray != null) {
                bookSectionId = questionList.get(questionIndex).getSectionId();
            } else
                bookSectionId = sectionId;
            if (AppConfig.isDarkMode) {
                // This branch looks up the answer of the question at questionIndex.
                int qId = questionList.get(questionIndex).getQuestionId();
                // Read from getSettingsDao under the local qId; the questionId field keeps its
                // earlier value in this branch, unlike the branch below.
                String ans = app.getSettingsDao().getYourAnswer(testId, bookSectionId, qId,
                        AppConfig.correctCount);
                // Stored letters a to d, in any case, become 1 to 4, so "c" checks radioButton[2];
                // a stored digit such as "2" passes unchanged and checks radioButton[1]. Other
                // non-empty text makes parseInt throw NumberFormatException, and a number above
                // option indexes past the array.
                if (ans.equalsIgnoreCase("a"))
                    ans = "1";
                else if (ans.equalsIgnoreCase("b"))
                    ans = "2";
                else if (ans.equalsIgnoreCase("c"))
                    ans = "3";
                else if (ans.equalsIgnoreCase("d"))
                    ans = "4";
                if (!ans.equalsIgnoreCase("")) {
                    radioButton[Integer.parseInt(ans) - 1].setChecked(true);
                }
            } else {
                // Outside AppConfig.isDarkMode the answer comes from getProgressDao, and the
                // questionId field is moved to the current question first.
                questionId = questionList.get(questionIndex).getQuestionId();
                String ans = app.getProgressDao().getYourAnswer(testId, bookSectionId, questionId,
                        AppConfig.correctCount);

                // Same letter-to-number mapping as above: a stored "a" gives "1" and checks
                // radioButton[0].
                if (ans.equalsIgnoreCase("a"))
                    ans = "1";
                else if (ans.equalsIgnoreCase("b"))
                    ans = "2";
                else if (ans.equalsIgnoreCase("c"))
                    ans = "3";
                else if (ans.equalsIgnoreCase("d"))
                    ans = "4";
                if (!ans.equalsIgnoreCase("")) {
                    radioButton[Integer.parseInt(ans) - 1].setChecked(true);
                }
            }
            return;
        }
    }

    /** Shows a message dialog whose OK button is handled by LaunchIntentListener. */
    static void showMessageDialog(ReviseWisePDFActivity activity, Intent intent,
                                  SharedPreferences.Editor editor, Activity context, String message) {
        // The dialog is built on context, which may be any Activity, while activity, intent and
        // editor only pass through to LaunchIntentListener. As it is not cancelable, back presses
        // and outside touches leave it open.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        final TextView congratz = (TextView) dialog.findViewById(R.id.congratz);
        final TextView ok = (TextView) dialog.findViewById(R.id.okButton);
        final TextView discription = (TextView) dialog.findViewById(R.id.details);
        discription.setText(message);
        dialog.show();
        // The heading view is hidden after show, leaving only the message text and the OK view.
        congratz.setVisibility(View.GONE);
        ok.setOnClickListener(new LaunchIntentListener(activity, dialog, context, intent, editor));
    }

    /****** get html description */

    final void showHtmlDescription() {

        // Loads the description file from sectionPath (custom mode: the question's test folder,
        // as for its question file) by URL into a fresh WebView, replacing
        // whatever notes_layout held. setVisibility(View.VISIBLE) is View.VISIBLE.
        descriptionLayout.setVisibility(View.VISIBLE);
        groupDetailView.setVisibility(View.VISIBLE);
        hideContentButton.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);
        // This fixed text replaces the groupDetail title that onCreate and onResume put into the
        // label just before calling this method.
        groupDetailView.setText("Show Description");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);// left, top, right, bottom
        // A new WebView is made on each call and the previous one dropped by removeAllViews below,
        // so no page or zoom state carries over between questions.
        notes_wv = new WebView(ReviseWisePDFActivity.this);
        notes_wv.setLayoutParams(layoutParams);
        notes_wv.getSettings().setSupportZoom(true);
        notes_wv.getSettings().setBuiltInZoomControls(true);
        notes_wv.getSettings().setDefaultTextEncodingName("utf-8");
        // The URL ends in the folder plus "/" plus contentFileName; in AppConfig.isDarkMode, with
        // test title T and file d.html, it ends in internalPath/T/d.html.
        notes_wv.loadUrl("file:///" + (AppConfig.isDarkMode ? internalPath + "/" + questionList.get(questionIndex).getTestTitle() : sectionPath) + "/" + contentFileName);
        descriptionLayout.removeAllViews();
        descriptionLayout.addView(notes_wv);

    }

    /****** get text description */

    final void showTextDescription() {

        // Same panel setup as showHtmlDescription, except that contentFileName is rendered as
        // markup itself rather than loaded as a file.
        descriptionLayout.setVisibility(View.VISIBLE);
        groupDetailView.setVisibility(View.VISIBLE);
        hideContentButton.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);
        groupDetailView.setText("Show Description");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);// left, top, right, bottom
        notes_wv = new WebView(ReviseWisePDFActivity.this);
        notes_wv.setVerticalScrollBarEnabled(true);
        notes_wv.setHorizontalScrollBarEnabled(true);
        notes_wv.setLayoutParams(layoutParams);
        notes_wv.getSettings().setSupportZoom(true);
        notes_wv.getSettings().setBuiltInZoomControls(true);
        // The folder URL serves only as base, so relative references inside the trimmed markup
        // resolve against the question's folder.
        notes_wv.loadDataWithBaseURL("file:///" + (AppConfig.isDarkMode ? internalPath + "/" + questionList.get(questionIndex).getTestTitle() : sectionPath) + "/", contentFileName.trim(),
                "text/html; charset=utf-8", "utf-8", "");
        descriptionLayout.removeAllViews();
        descriptionLayout.addView(notes_wv);

    }

    /****** load the question file from its path */

    final void showPdfContent() {

        // Loads currentPath by file URL into a new WebView that replaces the content of
        // pdfContainer; onCreate calls it for .html and .htm paths and onResume for such a summary
        // file, so currentPath must already hold the full file path.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);// left, top, right, bottom
        wvRegular = new WebView(ReviseWisePDFActivity.this);
        wvRegular.setLayoutParams(layoutParams);
        wvRegular.getSettings().setSupportZoom(true);
        wvRegular.getSettings().setBuiltInZoomControls(true);
        wvRegular.getSettings().setDefaultTextEncodingName("utf-8");
        // Text size is fixed to NORMAL for the loaded page; showInlineText sets no text size.
        wvRegular.getSettings().setTextSize(TextSize.NORMAL);
        wvRegular.loadUrl("file:///" + currentPath);
        pdfContainer.removeAllViews();
        pdfContainer.addView(wvRegular);

    }

    /****** get the html file */

    final void showInlineText() {

        // Renders htmlContent as markup instead of loading a file; onCreate reaches it when the
        // question file name ends in neither .pdf nor .html or .htm, so that value is taken as the
        // page text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);// left, top, right, bottom
        wvRegular = new WebView(ReviseWisePDFActivity.this);
        wvRegular.setVerticalScrollBarEnabled(true);
        wvRegular.setHorizontalScrollBarEnabled(true);
        wvRegular.setLayoutParams(layoutParams);
        // Wide viewport mode lets the page use its own viewport width rather than the view's
        // width, which together with zoom keeps wide markup readable.
        wvRegular.getSettings().setUseWideViewPort(true);
        wvRegular.getSettings().setSupportZoom(true);
        wvRegular.getSettings().setBuiltInZoomControls(true);
        wvRegular.getSettings().setDefaultTextEncodingName("utf-8");
        // The base URL is sectionPath in every mode, also when AppConfig.isDarkMode is set, unlike
        // the two description methods.
        wvRegular.loadDataWithBaseURL("file:///" + sectionPath + "/",
                htmlContent.trim(), "text/html; charset=utf-8", "utf-8", "");
        pdfContainer.removeAllViews();
        pdfContainer.addView(wvRegular);

    }

    /** True when group lists id as a whole number, not as part of a longer one. */
    private static boolean listsQuestionId(String group, String id) {
        // The id must sit at the start or after a non-digit, and at the end or before a non-digit.
        // For group "3,15,7" the id "5" fails because "1" precedes it, while "15" and "7" match;
        // (?s) lets the dots cross line breaks. The id comes from String.valueOf(int), so it holds
        // only digits and maybe a minus sign, neither special in the pattern.
        return group.matches("(?s)(.*\\D)?" + id + "(\\D.*)?");
    }

    /** Attaching Timer Listener to the Timer */
    private void attachTimerTick() {
        // Each tick goes to a TimeUpListener holding this activity; onCreate attaches it only
        // after the chronometer base is set.
        timer.setOnChronometerTickListener(new TimeUpListener(this));

    }

    /**
     * Builds the result summary of the current test and stores it in ExamState.
     */
    public final void saveTestProgress() {
        // r is fetched after reset, and every item and value below is put into that instance.
        ExamState.getInstance().reset();
        final ExamState r = ExamState.getInstance();

        // totalTime restarts at 0 so a second call does not add to the first; score is not reset
        // here.
        totalTime = 0;

        // Build a QuestionAnswer for every question to save in the table

        for (int i = 0; i < questions.size(); i++) {
            QuestionAnswer questionAnswer = new QuestionAnswer();
            questionAnswer.setQuestion(questions.get(i).getAnswer());
            questionAnswer.setTopic(questions.get(i).getQuestionFileName());
            questionAnswer.setPosition(questions.get(i).getQuestionId());

            // Status "attempted", in any case, stores 1 through setMarks; any other status stores
            // 0.
            int isAttempt = 0;
            if (questions.get(i).getStatus().equalsIgnoreCase("attempted"))
                isAttempt = 1;
            // Outside AppConfig.isDarkMode difficulty is 0 when getFlag finds -1 and -1 otherwise;
            // in isDarkMode it stays at QuestionAnswer's default.
            if (!AppConfig.isDarkMode) {
                if (app.getTestDao().getFlag(questions.get(i).getTestId(),
                        questions.get(i).getSectionId(),
                        questions.get(i).getQuestionId()) == -1)
                    questionAnswer.setDifficulty(0);
                else
                    questionAnswer.setDifficulty(-1);
            }

            questionAnswer.setMarks(isAttempt);
            // The question's time is stored in milliseconds and goes on as it is.
            questionAnswer.setTimestamp((questions.get(i)).getTimeSpent());
            questionAnswer.setAnswer(questions.get(i).getYourAnswer());
            questionAnswer.setScore(questions.get(i).getMarks());
            questionAnswer.setExplanation("");
            questionAnswer.setHint("");
            questionAnswer.setStatus(testId);
            // getTimeSpent is in milliseconds, so 45 seconds adds 45000.
            totalTime += questions.get(i).getTimeSpent();
            r.addItem(questionAnswer);
        }

        // The local sectionId below hides the field of the same name; it and questionSize both
        // come from getStatsDao by testBookId and end up in setAttempted and setAnswered.
        String dateTime = prefs.getString("datetime", "");
        String email = prefs.getString("userEmail", "");
        int sectionId = app.getStatsDao().getCourseId(testBookId);
        int questionSize = app.getStatsDao().getSubjectId(testBookId);
        double msElapsed = app.getUserDao().getTestDuration(String.valueOf(testId), testBookId);
        Vector vInfo = null;
        // vInfo must be non-null: in AppConfig.isDarkMode tests come from getChapterDao, otherwise
        // from getUserDao.
        if (AppConfig.isDarkMode)
            vInfo = app.getChapterDao().getTests(testId, testBookId);
        else
            vInfo = app.getUserDao().getTests(testId, testBookId);
        if (!vInfo.isEmpty()) {
            for (int i = 0; i < vInfo.size(); i++) {
                // Each record's group text splits on ";" into one entry per group, so "1,2;7,8"
                // gives two groups with every flag true. With several records the last one wins,
                // and with none groupIds keeps its old value, which is null on a first call.
                groupIds = ((TestRecord) vInfo.get(i)).getSolutionToBeSubmited().split(";");
                groupFlags = new boolean[groupIds.length];
                for (int k = 0; k < groupIds.length; k++) {
                    groupFlags[k] = true;
                }
            }
        }

        // a grouped question only scores while no earlier question of its group was answered wrongly
        if (!questions.isEmpty()) {
            for (int i = 0; i < questions.size(); i++) {
                AnswerItem item = questions.get(i);
                // Trace with groups {"1,2"} and questions 1, 2 and 3 worth 4 marks each: a wrong
                // answer to 1 clears the group flag, so a right answer to 2 adds nothing; question
                // 3 is in no group, so at the last j it scores 4 when right. Answers compare to
                // the key ignoring case.
                if (groupIds.length != 0) {
                    boolean grouped = false;
                    for (int j = 0; j < groupIds.length; j++) {
                        // Membership needs the whole id in the group text, so id 5 does not match
                        // "15".
                        if (listsQuestionId(groupIds[j], String.valueOf(item.getQuestionId()))) {
                            grouped = true;
                            if (groupFlags[j]) {
                                // While the group's flag is true a right answer scores and keeps
                                // it true; a wrong one clears it for every later member of that
                                // group.
                                if (item.getYourAnswer().equalsIgnoreCase(item.getAnswer())) {
                                    score += item.getMarks();
                                    groupFlags[j] = true;
                                } else {
                                    groupFlags[j] = false;
                                }
                            }
                        } else if (!grouped && j == groupIds.length - 1) {
                            if (item.getYourAnswer().equalsIgnoreCase(item.getAnswer())) {
                                score += item.getMarks();
                            }
                        }
                    }
                } else {
                    // With no group entries every right answer simply adds its marks.
                    if (item.getYourAnswer().equalsIgnoreCase(item.getAnswer())) {
                        score += item.getMarks();
                    }
                }
            }
        }
        // Readers must go by these pairings rather than the setter names: setFlagged gets skipped
        // plus wrong answers, setBonus the skipped count, setUnanswered the question count,
        // setWrong maxQuestions and setScore process.
        r.setLevel(testId);
        r.setRatio(score);
        r.setAttempted(sectionId);
        r.setTitle(email);
        r.setAnswered(questionSize);
        r.setComment(dateTime);
        r.setFlagged(skipped.size() + answered.size());
        r.setBonus(skipped.size());
        r.setUnanswered(questions.size());
        // The duration from getTestDuration is cast to long, dropping any fraction.
        r.setStartTime((long) msElapsed);

        // Whole seconds taken. With question times of 20, 30 and 40 seconds, totalTime is
        // 90000 ms and the stored end time is 90.
        r.setEndTime((long) (totalTime / 1000.0));
        // The chronometer's shown text is stored as it stands, for example "05:12".
        r.setNote(timer.getText().toString());
        r.setReviewed(answered.size());
        r.setSkipped(testBookId);
        r.setDescription(testTitle);
        r.setWrong(maxQuestions);
        r.setCorrect(correctCount);
        r.setScore(process);
    }

    /****** get the wrongly answered questions */

    public final void answeredQuestions() {
        // Rebuilds answered with copies of each question whose answer is non-empty and differs
        // from the key ignoring case; blank answers are left to skippedQuestions. Each copy
        // carries the key, the given answer, both file names and the question id.
        answered = new Vector();
        for (int i = 0; i < questions.size(); i++) {
            if (!questions.get(i).getYourAnswer()
                    .equalsIgnoreCase(questions.get(i).getAnswer())
                    && !questions.get(i).getYourAnswer().equalsIgnoreCase("")) {
                final AnswerItem temp = new AnswerItem();
                temp.setAnswer(questions.get(i).getAnswer());
                temp.setYourAnswer(questions.get(i).getYourAnswer());
                temp.setQuestionFileName(questions.get(i).getQuestionFileName());
                temp.setSolutionFileName(questions.get(i).getSolutionFileName());
                temp.setQuestionId(questions.get(i).getQuestionId());
                answered.add(temp);
                // getFlag is looked up under the field testId and the question's own section: -1
                // creates a row through insertRecord, any other value updates the stored answer
                // through resetAnswer, which takes no section id.
                if (app.getTestDao().getFlag(
                        testId,
                        questions.get(i).getSectionId(),
                        questions.get(i).getQuestionId()) == -1)
                    app.getTestDao().insertRecord(
                            category,
                            testTitle,
                            "",
                            testId,
                            questions.get(i).getSectionId(),
                            questions.get(i).getAnswer(),
                            questions.get(i).getQuestionFileName(),
                            questions.get(i).getFolder(),
                            questions.get(i).getQuestionType(),
                            questions.get(i).getQuestionId(),
                            questions.get(i).getMarks(),
                            questions.get(i).getQuestionFileName(),
                            questions.get(i).getSolutionFileName(),
                            questions.get(i).getYourAnswer(),
                            "",
                            questions.get(i).getQuestionType(),
                            "test",
                            testBookId, questions.get(i).getNumberOfOptions());
                else
                    app.getTestDao().resetAnswer(
                            questions.get(i).getYourAnswer(),
                            testId,
                            questions.get(i).getQuestionId(),
                            testBookId);
                // process is not reset in this method, so calling it twice counts the same wrong
                // answers twice.
                process++;
            }
        }
    }

    /****** get the skipped questions */

    public final void skippedQuestions() {
        // Collects every question with an empty answer into unattempted, with the same copied
        // fields as answeredQuestions; the skipped field is not assigned here.
        unattempted = new Vector();
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getYourAnswer().equalsIgnoreCase("")) {
                AnswerItem temp = new AnswerItem();
                temp.setAnswer(questions.get(i).getAnswer());
                temp.setYourAnswer(questions.get(i).getYourAnswer());
                temp.setQuestionFileName(questions.get(i).getQuestionFileName());
                temp.setSolutionFileName(questions.get(i).getSolutionFileName());
                temp.setQuestionId(questions.get(i).getQuestionId());
                unattempted.add(temp);
                int count = app
                        .getTestDao()
                        .getFlag(
                                testId,
                                questions.get(i).getSectionId(),
                                questions.get(i).getQuestionId());

                // -1 inserts a row and 0 resets the stored answer; any other value writes nothing,
                // yet the question still adds one to process.
                if (count == -1)
                    app.getTestDao().insertRecord(
                            category,
                            testTitle,
                            "",
                            testId,
                            questions.get(i).getSectionId(),
                            questions.get(i).getAnswer(),
                            questions.get(i).getQuestionFileName(),
                            questions.get(i).getFolder(),
                            questions.get(i).getQuestionType(),
                            questions.get(i).getQuestionId(),
                            questions.get(i).getMarks(),
                            questions.get(i).getQuestionFileName(),
                            questions.get(i).getSolutionFileName(),
                            questions.get(i).getYourAnswer(),
                            "",
                            questions.get(i).getQuestionType(),
                            "test",
                            testBookId, questions.get(i).getNumberOfOptions());
                else if (count == 0)
                    app.getTestDao().resetAnswer(
                            questions.get(i).getYourAnswer(),
                            testId,
                            questions.get(i).getQuestionId(),
                            testBookId);
                process++;
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        // Only request code 1 with result code 1 removes msElapsed, so no later resume restores
        // that base, passes result 1 to the caller and finishes; every other result goes to super
        // alone.
        if (requestCode == 1 && resultCode == 1) {
            editor.remove("msElapsed");
            editor.commit();
            setResult(1, new Intent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity here: super is not called, and the Yes and No views are
        // handed to FinishTestListener2 and DismissDialogListener4.
        final Dialog dialog = new Dialog(ReviseWisePDFActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        Window wind = dialog.getWindow();
        wind.setGravity(Gravity.CENTER);
        // The dialog fills the screen width, wraps its height and sits centred.
        wind.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        final Button ok = (Button) dialog.findViewById(R.id.okButton);
        final Button cancle = (Button) dialog.findViewById(R.id.cancle);
        final TextView congratz = (TextView) dialog.findViewById(R.id.congratz);
        final TextView discription = (TextView) dialog
                .findViewById(R.id.details);
        discription.setVisibility(View.GONE);
        cancle.setVisibility(View.VISIBLE);
        congratz.setText(getString(R.string.exit));
        ok.setText("Yes");
        cancle.setText("No");
        dialog.show();
        ok.setOnClickListener(new FinishTestListener2(this, dialog));

        cancle.setOnClickListener(new DismissDialogListener4(this, dialog));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every step below runs inside one try. A failure anywhere prints the stack trace and
        // closes the screen.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.test_fragment);

            recordedPaths = new ArrayList();

            DisplayMetrics metrix = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay()
                    .getMetrics(metrix);
            screenDensity = metrix.densityDpi;

            flagButton = (Button) findViewById(R.id.flagButton);
            pauseImage = (ImageView) findViewById(R.id.pause);

            if (AppConfig.isDarkMode) {
                pauseImage.setVisibility(View.GONE);
            }

            // Screens over 800 by 480 pixels in either orientation may rotate; smaller ones lock
            // to portrait only at 240 or 120 dpi, so a 480 by 320 screen at 160 dpi still rotates.
            // && binds tighter than ||, giving the two size pairs.
            if (metrix.heightPixels > 800 && metrix.widthPixels > 480
                    || metrix.heightPixels > 480 && metrix.widthPixels > 800) {

			/* ignore orientation change because screen is big enough */

            } else if (screenDensity == 240 || screenDensity == 120) {
			/* dont't let phone rotate to landscape orientation */
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from 0, hence the +1; the stamp reads month/day/year with a
            // trailing space and goes into each progress row below.
            dateTimeStamp = (cal.get(Calendar.MONTH) + 1) + "/"
                    + cal.get(Calendar.DATE) + "/" + cal.get(Calendar.YEAR)
                    + " ";
            // Missing extras leave getvalue null and the first getInt throws, which the outer
            // catch turns into finish.
            Bundle getvalue = this.getIntent().getExtras();
            testId = getvalue.getInt("testId");
            sectionPath = getvalue.getString("sectionPath");
            sectionPaths = getvalue.getStringArray("sectionPathArray");
            testBookId = getvalue.getInt("testBookId");
            totalMarks = getvalue.getInt("testMarks");
            category = getvalue.getString("t_category");
            testIds = getvalue.getStringArray("testIdArray");
            testTitle = getvalue.getString("test_title");
            internalPath = getvalue.getString("internelmemorypath");
            sections = getvalue.getString("section_name");
            sectionId = getvalue.getInt("sectionId");
            section_name = getvalue.getStringArray("sectionNamesArray");
            sectionIdsArray = getvalue.getStringArray("sectionIdsArray");
            questionIds = getvalue
                    .getIntegerArrayList("IdsOfTheTestForQuestions");
            Spinner spin = (Spinner) findViewById(R.id.selectSection);
            spin.setVisibility(View.GONE);
            TextView selectSectionTxt = (TextView) findViewById(R.id.sectionNameTextView);
            selectSectionTxt.setVisibility(View.GONE);

            app = (ReviseWiseApplication) getApplication();
            // Outside AppConfig.isDarkMode a test not marked "paused" is set to "attempt" with
            // time 0; a paused test keeps its status so the timer step at the end can apply its
            // stored time.
            if (!AppConfig.isDarkMode) {
                if (!(app.getUserDao()
                        .getStatusOf(this.testId, testBookId).equals("paused"))) {
                    app.getUserDao().updateStatusAndTime(this.testId, "attempt", testBookId, 0L);
                }
            }
            PowerManager pw = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The lock keeps the screen bright while held; it is acquired only in onResume.
            ww = pw.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "");
            Typeface type = Typeface.createFromAsset(getAssets(),
                    "DroidSans.ttf");
            titleTextView = (TextView) findViewById(R.id.testTitle);
            titleTextView.setTypeface(type);
            prefs = getSharedPreferences("revisewise", MODE_PRIVATE);
            userEmail = prefs.getString("userEmail", "");
            editor = prefs.edit();
            // In AppConfig.isDarkMode totalMarks is replaced by the question count, overriding the
            // testMarks extra.
            maxQuestions = prefs.getInt("number_of_questions", 10);
            if (AppConfig.isDarkMode)
                totalMarks = maxQuestions;

            // Questions load one of three ways: by the given section ids, with a nonzero
            // questionStarts extra as the first index; by the passed id list in isDarkMode,
            // converted to strings and limited to maxQuestions at difficulty_level; or through
            // getRandomQuestions across testIds.
            if (sectionIdsArray != null && sectionIdsArray.length != 0) {
                questionList = app.getResultDao().getTestQuestions(
                        testId, sectionIdsArray, testBookId, null);
                sectionMap = app.getResultDao().getSectionTitles(testId,
                        sectionIdsArray, testBookId);
                int start = getvalue.getInt("questionStarts");
                if (start != 0)
                    questionIndex = start;
            } else {
                if (AppConfig.isDarkMode) {
                    String[] qids = new String[questionIds.size()];
                    for (int i = 0; i < questionIds.size(); i++) {
                        qids[i] = questionIds.get(i).toString();
                    }
                    String level = prefs.getString("difficulty_level", "");
                    questionList = app.getResultDao().getQuestionsPage(testId,
                            sectionId, testBookId, qids, maxQuestions, level, 0);
                } else {
                    String level = prefs.getString("difficulty_level", "");
                    app.getResultDao().getQuestionIds(testId);
                    questionList = app.getResultDao().getRandomQuestions(testId,
                            sectionId, testBookId, testIds, maxQuestions, level);
                }
            }

            // In AppConfig.isDarkMode every loaded question is stored through getBookDao with a
            // fixed "easy" and its list position as the last argument.
            if (AppConfig.isDarkMode) {
                for (int i = 0; i < questionList.size(); i++) {
                    app.getBookDao().insertQuestion(
                            testId,
                            questionList.get(i).getTestId(),
                            questionList.get(i).getSectionId(),
                            questionList.get(i).getQuestionId(),
                            questionList.get(i).getQuestionFileName(),
                            questionList.get(i).getAnswer(),
                            questionList.get(i).getMarks(), "easy",
                            questionList.get(i).getHintFileName(),
                            questionList.get(i).getCategory(),
                            questionList.get(i).getSolutionFileName(), "", "",
                            questionList.get(i).getProficiency(), "", "", "",
                            i);
                }
            }

            // Each question's file path is internalPath, its test title and its file name; a
            // failing row is printed and the loop goes on, so the remaining questions are still
            // recorded.
            if (AppConfig.isDarkMode) {
                System.out.println("QID : " + testId + " " + testBookId);
                for (int i = 0; i < questionList.size(); i++) {
                    if (sectionIdsArray != null) {
                        bookSectionId = questionList.get(i).getSectionId();
                    } else
                        bookSectionId = sectionId;

                    try {
                        String target = questionList.get(i).getTestTitle();
                        currentPath = internalPath + "/" + target + "/"
                                + questionList.get(i).getQuestionFileName();
                        // recordedPaths keeps these paths in question order.
                        recordedPaths.add(currentPath);
                        app.getSettingsDao().insertReport(testId,
                                questionList.get(i).getTestId(),
                                bookSectionId, questionList.get(i).getQuestionId(),
                                1L, "", questionList.get(i).getAnswer(),
                                1, questionList.get(i).getCategory(),
                                questionList.get(i).getDifficultyLevel(),
                                String.valueOf(i),
                                questionList.get(i).getMarks(),
                                questionList.get(i).getQuestionFileName(),
                                questionList.get(i).getSolutionFileName(),
                                questionList.get(i).getKeywords(), "defer",
                                AppConfig.correctCount,
                                questionList.get(i).getProficiency(),
                                questionList.get(i).getSkill(),
                                currentPath);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // Outside AppConfig.isDarkMode each question gets a progress row with time 0,
                // "defer" and dateTimeStamp; a failing row is printed and the loop goes on.
                for (int i = 0; i < questionList.size(); i++) {
                    try {
                        app
                                .getProgressDao()
                                .insertRecord(testId, testBookId,
                                        questionList.get(i).getSectionId(),
                                        questionList.get(i).getQuestionId(),
                                        0L, "",
                                        questionList.get(i).getAnswer(),
                                        1,
                                        questionList.get(i).getCategory(),
                                        questionList.get(i).getDifficultyLevel(),
                                        questionList.get(i).getHintFileName(),
                                        questionList.get(i).getMarks(),
                                        questionList.get(i).getQuestionFileName(),
                                        questionList.get(i).getSolutionFileName(),
                                        questionList.get(i).getKeywords(),
                                        "defer", AppConfig.correctCount, "",
                                        questionList.get(i).getSkill(),
                                        dateTimeStamp,
                                        questionList.get(i).getNoOfOptions());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // An empty list leaves the title and AppConfig.totalQuestions untouched, and the later
            // questionList.get throws, ending in finish. Otherwise the question's own test title
            // shows only outside isDarkMode and only when it differs, ignoring case, from
            // testTitle.
            if (!questionList.isEmpty()) {
                AppConfig.totalQuestions = questionList.size();
                titleTextView.setText(testTitle
                        .equalsIgnoreCase(questionList
                                .get(questionIndex).getTestTitle()) ? testTitle
                        : AppConfig.isDarkMode ? testTitle
                        : (questionList.get(questionIndex)
                        .getTestTitle()));
            }
            pdfContainer = (LinearLayout) findViewById(R.id.pdfLayout);
            timeLeft = (TextView) findViewById(R.id.timeLeft2);
            next = (Button) findViewById(R.id.nextButton);
            calculator = (Button) findViewById(R.id.calculator);
            endTest = (Button) findViewById(R.id.endTestButton);
            endTest.setTypeface(type);
            calculator.setTypeface(type);
            calculator.setVisibility(View.VISIBLE);
            timeLeft.setTypeface(type);
            next.setTypeface(type);
            radio = (RadioGroup) findViewById(R.id.radio_group);
            numericEditText = (EditText) findViewById(R.id.numericInputEditText);
            questionCountView = (TextView) findViewById(R.id.noOfQuestionTextView);
            marksTextView = (TextView) findViewById(R.id.que_marks);
            timer = (Chronometer) findViewById(R.id.runTimeChronometer);
            timer.setTypeface(type);
            descriptionLayout = (LinearLayout) findViewById(R.id.scrollQuestionDetail);
            detailLayout = (RelativeLayout) findViewById(R.id.questionDetailLinearLayout);
            showContentButton = (Button) findViewById(R.id.showContentButton);
            hideContentButton = (Button) findViewById(R.id.hideContentButton);
            groupDetailView = (TextView) findViewById(R.id.groupDetailTextView);
            notes_button = (Button) findViewById(R.id.previewButton);

            groupDetailView.setTypeface(type);
            notes_button.setTypeface(type);
            // A four-slot placeholder lets the stored-answer step below index radioButton before
            // setupOptions builds real buttons.
            radioButton = new RadioButton[4];

            try {
                // Total marks show only outside AppConfig.isDarkMode; a failed lookup is printed
                // and setup continues.
                if (!AppConfig.isDarkMode) {
                    TextView total_marks = (TextView) findViewById(R.id.total_marks);
                    total_marks.setVisibility(View.VISIBLE);
                    total_marks.setText("Total Marks: "
                            + app.getUserDao().getTestMarks(testId, testBookId));
                    View view = findViewById(R.id.vertiacalLine);
                    view.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            calculator.setOnClickListener(new CalculatorLauncherClickListener(this));

            endTest.setOnClickListener(new EndTestClickListener2(this));

            notes_button.setOnClickListener(new ReviseWiseTestSubmitListener(this));

            // One section name per entry, or the single sections extra when no name array was
            // passed.
            if (section_name != null) {
                for (int i = 0; i < section_name.length; i++)
                    sectionArray.add(section_name[i]);
            } else
                sectionArray.add(sections);

            scrollView = (LinearLayout) findViewById(R.id.scrollLinearLayout);
            int screenWidth = CommonUtils.getScreenWidth(this);
            // At 240 pixels wide or less the tag strip is hidden, though its tags are still built
            // below.
            if (screenWidth == 240 || screenWidth < 240) {
                HorizontalScrollView scrollV = (HorizontalScrollView) findViewById(R.id.horizontalScroll);
                scrollV.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // With two or more section ids the loop runs only for i = 0, so one section button is
            // made. Each tag's status is looked up under its question's own section, and tag j
            // opens question j through NextQuestionListener3.
            if (sectionIdsArray != null && sectionIdsArray.length >= 2) {
                sectionButton = new RotatedTextView[sectionArray.size()];
                tagArr = new ImageView[questionList.size()];
                for (int i = 0; i <= 0; i++) {
                    sectionButton[i] = new RotatedTextView(
                            getApplicationContext());
                    if (!AppConfig.isDarkMode) {
                        sectionButton[i].setText(sectionArray.get(i)
                                .toString());
                        sectionButton[i].setPadding(10, 10, 10, 10);
                        sectionButton[i].setBackgroundColor(this
                                .getResources().getColor(R.color.blue_text));
                        sectionButton[i].setEllipsize(TruncateAt.END);
                        sectionButton[i].setSingleLine(true);

                    } else {
                        sectionButton[i].setText("custom test");
                        sectionButton[i].setPadding(10, 10, 10, 10);
                        sectionButton[i].setBackgroundColor(this
                                .getResources().getColor(R.color.blue_text));
                        sectionButton[i].setEllipsize(TruncateAt.END);
                        sectionButton[i].setSingleLine(true);

                    }
                    for (int j = 0; j < questionList.size(); j++) {
                        final TextView optionTextView = new TextView(this);
                        optionTextView.setLayoutParams(lparams);
                        // Outside AppConfig.isDarkMode the label is the question's serial,
                        // otherwise its position plus one, so the third question reads "3. ".
                        optionTextView.setText((!AppConfig.isDarkMode) ? (questionList
                                .get(j).getSerial() + ". ") : (j + 1)
                                + ". ");
                        optionTextView.setTextColor(this.getResources()
                                .getColor(R.color.blue_text));
                        tagArr[j] = new ImageView(this);
                        tagArr[j].setPadding(15, 0, 15, 0);
                        tagArr[j].setLayoutParams(lparams);
                        // A tag is green when the stored attempt status is "attempt" and grey
                        // otherwise; the status is looked up under the question's own section.
                        String checksection = app
                                .getProgressDao()
                                .getStatusForSection(testId, questionList.get(j).getSectionId(),
                                        questionList.get(j)
                                                .getQuestionId(), AppConfig.correctCount);
                        if (checksection.equalsIgnoreCase("attempt"))
                            tagArr[j]
                                    .setBackgroundResource(R.drawable.green_oval);
                        else
                            tagArr[j]
                                    .setBackgroundResource(R.drawable.grey_oval);
                        LinearLayout ll = new LinearLayout(this);
                        // Portrait stacks the number above its tag; landscape puts them side by
                        // side.
                        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                            ll.setOrientation(LinearLayout.VERTICAL);
                        else
                            ll.setOrientation(LinearLayout.HORIZONTAL);
                        // One LayoutParams object is shared by every label, tag and row, so its
                        // margins apply to all of them.
                        lparams.setMargins(2, 2, 2, 2);// left, top, right,
                        // bottom
                        ll.setLayoutParams(lparams);
                        ll.addView(optionTextView);
                        ll.addView(tagArr[j]);
                        scrollView.addView(ll);
                        tagArr[j].setOnClickListener(new NextQuestionListener3(this, j));
                    }
                    sectionButton[i].setTag(i);
                    sectionButton[i].setOnClickListener(new PreviousQuestionListener3(this));

                }
            } else {
                // With fewer than two section ids there is one button per section name, and each
                // pass builds tags for every question, leaving the latest set in tagArr.
                sectionButton = new RotatedTextView[sectionArray.size()];
                tagArr = new ImageView[questionList.size()];
                for (int i = 0; i < sectionArray.size(); i++) {
                    sectionButton[i] = new RotatedTextView(
                            getApplicationContext());
                    if (!AppConfig.isDarkMode) {
                        sectionButton[i].setText(sectionArray.get(i)
                                .toString());
                        sectionButton[i].setPadding(10, 10, 10, 10);
                        sectionButton[i].setBackgroundColor(this
                                .getResources().getColor(R.color.blue_text));
                        sectionButton[i].setEllipsize(TruncateAt.END);
                        sectionButton[i].setSingleLine(true);

                    } else {
                        sectionButton[i].setText("custom test");
                        sectionButton[i].setPadding(10, 10, 10, 10);
                        sectionButton[i].setBackgroundColor(this
                                .getResources().getColor(R.color.blue_text));
                        sectionButton[i].setEllipsize(TruncateAt.END);
                        sectionButton[i].setSingleLine(true);

                    }
                    for (int j = 0; j < questionList.size(); j++) {
                        final TextView optionTextView = new TextView(this);
                        optionTextView.setLayoutParams(lparams);
                        optionTextView.setText((!AppConfig.isDarkMode) ? (questionList
                                .get(j).getSerial() + ". ") : (j + 1)
                                + ". ");
                        optionTextView.setTextColor(this.getResources()
                                .getColor(R.color.blue_text));
                        tagArr[j] = new ImageView(this);
                        tagArr[j].setPadding(5, 0, 5, 0);
                        tagArr[j].setLayoutParams(lparams);
                        // Here every tag's status is looked up under the field sectionId rather
                        // than the question's own section.
                        String checksection = app
                                .getProgressDao()
                                .getStatusForSection(testId, sectionId,
                                        questionList.get(j)
                                                .getQuestionId(), AppConfig.correctCount);
                        if (checksection.equalsIgnoreCase("attempt"))
                            tagArr[j]
                                    .setBackgroundResource(R.drawable.green_oval);
                        else
                            tagArr[j]
                                    .setBackgroundResource(R.drawable.grey_oval);
                        LinearLayout ll = new LinearLayout(this);
                        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                            ll.setOrientation(LinearLayout.VERTICAL);
                        else
                            ll.setOrientation(LinearLayout.HORIZONTAL);
                        lparams.setMargins(2, 2, 2, 2);// left, top, right,
                        // bottom
                        ll.setLayoutParams(lparams);
                        ll.addView(optionTextView);
                        ll.addView(tagArr[j]);
                        scrollView.addView(ll);
                        // Tag j opens question j through QuestionIndexClickListener; each section
                        // button carries its index as tag for ResumeQuestionClickListener.
                        tagArr[j].setOnClickListener(new QuestionIndexClickListener(this, j));
                    }
                    sectionButton[i].setTag(i);
                    sectionButton[i].setOnClickListener(new ResumeQuestionClickListener(this));

                }
            }

            notepadButton = (Button) findViewById(R.id.notepadButton);
            // In AppConfig.isDarkMode the notepad is hidden and disabled; INVISIBLE rather than
            // GONE keeps its layout space.
            if (AppConfig.isDarkMode) {
                notepadButton.setVisibility(View.INVISIBLE);
                notepadButton.setEnabled(false);
            } else {
                notepadButton.setVisibility(View.VISIBLE);
            }
            // 0 shows the red flag; any other result, -1 included, enables the button with the
            // green flag. onResume repeats this lookup.
            flagState = app.getTestDao().getFlag(testId, sectionId, questionId);
            if (flagState == 0) {
                flagButton.setBackgroundResource(R.drawable.flag_red);
            } else {
                flagButton.setEnabled(true);
                flagButton.setBackgroundResource(R.drawable.flag_green);
            }

            notepadButton.setOnClickListener(new NoteLaunchListener(this));

            if (AppConfig.isDarkMode) {
                // Two minutes per question, so 15 questions give "30:00"; the value is also kept
                // in AppConfig.customTestTime.
                AppConfig.customTestTime = questionList.size() * 2 + ":00";
                timeLeft.setText(AppConfig.customTestTime);
            } else {
                timeLeft.setText(AppConfig.defaultTimer);
            }

            showContentButton.setOnClickListener(new UiThreadClickListener(this));
            hideContentButton.setOnClickListener(new ShowTextViewClickListener(this));

            if (this.getIntent() != null) {
                startCalendar = Calendar.getInstance();
                // A saved Bundle restores the index, the chronometer base and the title, and the
                // chronometer starts at once.
                if (savedInstanceState != null) {
                    /* load the last known layout */
                    questionIndex = savedInstanceState.getInt("increment");
                    // Index 2 of ten questions shows "  Q: 3/10".
                    questionCountView.setText("  Q: " + (questionIndex + 1) + "/"
                            + questionList.size());
                    marksTextView.setText("Marks: "
                            + questionList.get(questionIndex)
                            .getMarks());
                    eleapsedtime = savedInstanceState.getLong("elapsed");
                    // The base was saved as a long in onSaveInstanceState.
                    timer.setBase(eleapsedtime);
                    timer.start();
                    titleTextView.setText(savedInstanceState.getString("title"));
                } else {
                    /* grab the first question and tag */

                    questionCountView.setText("  Q: " + (questionIndex + 1) + "/"
                            + questionList.size());
                    marksTextView.setText("Marks: "
                            + questionList.get(questionIndex)
                            .getMarks());
                }
                // htmlContent starts as the question's file name; the folder is sectionPath, or
                // internalPath plus the question's test title in AppConfig.isDarkMode.
                htmlContent = questionList.get(questionIndex)
                        .getQuestionFileName();
                String destination = sectionPath;
                if (AppConfig.isDarkMode) {
                    String target = questionList.get(questionIndex)
                            .getTestTitle();
                    destination = internalPath + "/" + target;
                }
                currentPath = destination;
                groupDetail = questionList.get(questionIndex)
                        .getQuestionTitle();
                contentFileName = questionList.get(questionIndex)
                        .getDirectionFileName();

                // The description panel opens only when both the group title and the direction
                // file are non-blank and not the text "null": a .pdf file only reveals
                // showContentButton, .html or .htm loads by URL, and anything else renders as
                // markup.
                if (groupDetail.trim().length() != 0
                        && contentFileName.trim().length() != 0
                        && !groupDetail.equalsIgnoreCase("null")
                        && !contentFileName.equalsIgnoreCase("null")) {
                    detailLayout.setVisibility(View.VISIBLE);
                    groupDetailView
                            .setText(groupDetail);
                    if (contentFileName.endsWith(".pdf")) {
                        showContentButton.setVisibility(View.VISIBLE);
                    } else if (contentFileName.endsWith(".html") || contentFileName.endsWith(".htm")) {
                        hideContentButton.setVisibility(View.VISIBLE);
                        showHtmlDescription();
                    } else {
                        hideContentButton.setVisibility(View.VISIBLE);
                        showTextDescription();
                    }
                } else {
                    detailLayout.setVisibility(View.GONE);
                    descriptionLayout.setVisibility(View.GONE);
                }
                summaryText = questionList.get(questionIndex)
                        .getSolutionFileName();
                // questionId follows the current question from here on, for the listeners and the
                // flag lookup in onResume.
                questionId = questionList.get(questionIndex).getQuestionId();
                pauseImage.setOnClickListener(new PauseTimerClickListener(this));
                flagButton.setOnClickListener(new FlagQuestionClickListener(this));
                // pathtmp keeps the bare folder for the previous and next listeners, while
                // currentPath becomes the full file path.
                String pathtmp = currentPath;
                currentPath = currentPath + "/" + htmlContent;
                if (AppConfig.isDarkMode) {
                    recordedPaths.add(currentPath);
                }
                if (sectionIdsArray != null) {
                    bookSectionId = questionList.get(questionIndex).getSectionId();
                } else
                    bookSectionId = sectionId;

                String ans;
                if (AppConfig.isDarkMode)
                    ans = app
                            .getSettingsDao()
                            .getYourAnswer(testId, bookSectionId,
                                    questionList.get(questionIndex)
                                            .getQuestionId(),
                                    AppConfig.correctCount);
                else
                    ans = app
                            .getProgressDao()
                            .getYourAnswer(testId, bookSectionId,
                                    questionList.get(questionIndex)
                                            .getQuestionId(),
                                    AppConfig.correctCount);

                // Same a-to-d mapping as in setupOptions; the button made here is not added to
                // radio, so the visible check comes from setupOptions, which onWindowFocusChanged
                // calls.
                if (ans.equalsIgnoreCase("a"))
                    ans = "1";
                else if (ans.equalsIgnoreCase("b"))
                    ans = "2";
                else if (ans.equalsIgnoreCase("c"))
                    ans = "3";
                else if (ans.equalsIgnoreCase("d"))
                    ans = "4";
                if (!ans.equalsIgnoreCase("")) {
                    radioButton[Integer.parseInt(ans) - 1] = new RadioButton(this);
                    radioButton[Integer.parseInt(ans) - 1].setChecked(true);
                }
                // The radio and numeric listeners, and previous and next, all receive this
                // activity; previous and next also get pathtmp.
                radio.setOnCheckedChangeListener(new OptionRadioChangeListener(this));
                numericEditText.setOnEditorActionListener(new NoteEditorActionListener(this));
                previous = (Button) findViewById(R.id.previousButton);
                previous.setOnClickListener(new PreviousQuestionListener2(this, pathtmp));

                next.setOnClickListener(new NextQuestionListener2(this, pathtmp));

            }

            if (currentPath == null)
                currentPath = "no file selected";
            if (progress != null)
                progress.dismiss();
            // A .pdf path skips both the content and the timer steps below. For .html or .htm the
            // file loads through showPdfContent, for anything else htmlContent renders through
            // showInlineText; the timer steps are the same in both.
            if (!currentPath.endsWith(".pdf")) {
                if (currentPath.endsWith(".html")
                        || currentPath.endsWith(".htm")) {
                    showPdfContent();
                    // After a restore the base comes from the Bundle and only the tick listener is
                    // added here, since the chronometer was started above.
                    if (savedInstanceState != null) {
                        /* load the last known layout */
                        eleapsedtime = savedInstanceState.getLong("elapsed");
                        timer.setBase(eleapsedtime);
                        attachTimerTick();
                    } else {
                        // For a paused test the base is offset by the total from getTotalTime, and
                        // the status returns to "attempt" with 0 so that time is applied once;
                        // otherwise counting starts from now.
                        if (app.getUserDao()
                                .getStatusOf(testId, testBookId)
                                .equals("paused")) {
                            long time = app.getUserDao().getTotalTime(
                                    testId, testBookId);
                            timer.setBase(SystemClock
                                    .elapsedRealtime() + time);
                            app.getUserDao().updateStatusAndTime(testId, "attempt",
                                    testBookId, 0L);
                        } else {
                            timer.setBase(SystemClock.elapsedRealtime());
                        }
                        timer.start();
                        attachTimerTick();
                    }
                } else {
                    showInlineText();
                    if (savedInstanceState != null) {
                        /* load the last known layout */
                        eleapsedtime = savedInstanceState.getLong("elapsed");
                        timer.setBase(eleapsedtime);
                        attachTimerTick();
                    } else {
                        if (app.getUserDao()
                                .getStatusOf(testId, testBookId)
                                .equals("paused")) {
                            long time = app.getUserDao().getTotalTime(
                                    testId, testBookId);
                            timer.setBase(SystemClock
                                    .elapsedRealtime() + time);
                            app.getUserDao().updateStatusAndTime(testId, "attempt",
                                    testBookId, 0L);
                        } else {
                            timer.setBase(SystemClock.elapsedRealtime());
                        }
                        timer.start();
                        attachTimerTick();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The catch also covers a null ww when onCreate failed before creating it.
        try {
            if (ww.isHeld()) {
                ww.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The null check covers an onCreate that failed early; a lock already held is not acquired
        // twice.
        if (ww != null) {
            if (!ww.isHeld()) {
                ww.acquire();
            }
        }


        try {
            // In AppConfig.isDarkMode the flag comes from getAttemptDao, otherwise from
            // getTestDao; a NullPointerException falls back to -1, which shows the green flag.
            flagState = AppConfig.isDarkMode ? app.getAttemptDao()
                    .getFlag(testId, sectionId, questionId) : app.getTestDao()
                    .getFlag(testId, sectionId, questionId);
        } catch (NullPointerException ex) {
            flagState = -1;
        }
        try {
            // 0 is the default when msElapsed is absent.
            eleapsedTime = prefs.getLong("msElapsed", 0);
        } catch (Exception ex) {

        }

        // leftTestScreen is set in onUserLeaveHint, so the timer is restored only after the user has
        // left the app, and a stored 0 counts as nothing saved. The key and the flag are cleared
        // so the restore happens once.
        if (AppConfig.leftTestScreen) {
            if (eleapsedTime != 0) {
                timer.setBase(eleapsedTime);
                timer.start();
                editor.remove("msElapsed");
                editor.commit();
            }
            AppConfig.leftTestScreen = false;
        }
        // Restarts the chronometer stopped in onSaveInstanceState, whether or not a base was
        // restored just above.
        if (timerStoppedOnSave) {
            timer.start();
            timerStoppedOnSave = false;
        }

        if (flagState == 0) {
            flagButton.setBackgroundResource(R.drawable.flag_red);
        } else {
            flagButton.setEnabled(true);
            flagButton.setBackgroundResource(R.drawable.flag_green);
        }
        // These keys describe a return from a summary screen: position is one-based, so position 3
        // selects questionIndex 2 and the label shows "Q: 3/" plus totalsize.
        position = prefs.getInt("position", 0);
        int totalsize = prefs.getInt("totalsize", 0);
        String filename_summary = prefs.getString("filename_summary", "");
        String description_summary = prefs.getString("summary", "");
        int savedTestId = prefs.getInt("testId", 0);
        int savedSectionId = prefs.getInt("sectionId", 0);
        int savedQid = prefs.getInt("qId", 0);
        // Only the value "summary" under the key summary triggers the replay.
        if (description_summary.equalsIgnoreCase("summary")) {
            AppConfig.returnedFromSummary = true;
            questionIndex = position - 1;
            // A .pdf summary file shows nothing; .html or .htm loads from its path, and any other
            // value renders as markup.
            if (!filename_summary.endsWith(".pdf")) {
                if (filename_summary.endsWith(".html")
                        || filename_summary.endsWith(".htm")) {
                    currentPath = filename_summary;
                    showPdfContent();
                } else {
                    htmlContent = filename_summary.trim();
                    showInlineText();
                }

            }
            // Unlike onCreate, this title rule has no AppConfig.isDarkMode case: the question's
            // title shows whenever it differs from testTitle.
            titleTextView.setText((testTitle
                    .equalsIgnoreCase(questionList
                            .get(questionIndex).getTestTitle())) ? testTitle
                    : questionList.get(questionIndex)
                    .getTestTitle());

            // The description panel follows the same rule as in onCreate.
            groupDetail = questionList.get(questionIndex)
                    .getQuestionTitle();
            contentFileName = questionList.get(questionIndex)
                    .getDirectionFileName();

            if (groupDetail.trim().length() != 0
                    && contentFileName.trim().length() != 0
                    && !groupDetail.equalsIgnoreCase("null")
                    && !contentFileName.equalsIgnoreCase("null")) {
                detailLayout.setVisibility(View.VISIBLE);
                groupDetailView
                        .setText(groupDetail);
                if (contentFileName.endsWith(".pdf")) {
                    showContentButton.setVisibility(View.VISIBLE);
                } else if (contentFileName.endsWith(".html")
                        || contentFileName.endsWith(".htm")) {
                    hideContentButton.setVisibility(View.VISIBLE);
                    showHtmlDescription();
                } else {
                    hideContentButton.setVisibility(View.VISIBLE);
                    showTextDescription();
                }
            } else {
                detailLayout.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.GONE);
            }

            // The counts come from preferences here, not from questionList.size().
            questionCountView.setText("  Q: " + position + "/" + totalsize);
            try {
                marksTextView
                        .setText("Marks: "
                                + questionList.get(questionIndex)
                                .getMarks());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Removing these keys makes the replay run once; testId, sectionId, qId and
            // filename_summary stay stored.
            editor.remove("summary");
            editor.remove("totalsize");
            editor.remove("position");
            editor.commit();
            String ans;
            // The answer is read with the ids saved in preferences, and setupOptions rebuilds the
            // inputs first, so radioButton holds the new buttons when one is checked below; value
            // becomes 0 to 3 for a to d.
            if (AppConfig.isDarkMode) {
                ans = app.getSettingsDao().getYourAnswer(savedTestId, savedSectionId, savedQid,
                        AppConfig.correctCount);
                setupOptions(questionList.get(questionIndex).getNoOfOptions());
                if (ans.equalsIgnoreCase("a")) {
                    value = 0;
                    ans = "1";
                } else if (ans.equalsIgnoreCase("b")) {
                    value = 1;
                    ans = "2";
                } else if (ans.equalsIgnoreCase("c")) {
                    value = 2;
                    ans = "3";
                } else if (ans.equalsIgnoreCase("d")) {
                    value = 3;
                    ans = "4";
                }
                // With show_review set, notes_button replaces next; outside AppConfig.isDarkMode
                // previous and endTest are hidden too.
                if (prefs.getBoolean("show_review", false)) {
                    notes_button.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                }
                // A numeric question shows its stored text, as in the branch below.
                if (ans.equalsIgnoreCase("")) {
                    value = -1;
                } else if (questionList.get(questionIndex).getNoOfOptions() == 0) {
                    numericEditText.setText(ans);
                } else {
                    radioButton[Integer.parseInt(ans) - 1].setChecked(true);
                }
            } else {
                ans = app.getProgressDao().getYourAnswer(savedTestId, savedSectionId, savedQid,
                        AppConfig.correctCount);

                setupOptions(questionList.get(questionIndex).getNoOfOptions());

                if (questionList.get(questionIndex).getNoOfOptions() == 0) {
                    if (!ans.equalsIgnoreCase("")) {
                        numericEditText.setText(ans);
                    }
                } else {
                    if (ans.equalsIgnoreCase("a")) {
                        value = 0;
                        ans = "1";
                    } else if (ans.equalsIgnoreCase("b")) {
                        value = 1;
                        ans = "2";
                    } else if (ans.equalsIgnoreCase("c")) {
                        value = 2;
                        ans = "3";
                    } else if (ans.equalsIgnoreCase("d")) {
                        value = 3;
                        ans = "4";
                    }
                    if (prefs.getBoolean("show_review", false)) {
                        notes_button.setVisibility(View.VISIBLE);
                        next.setVisibility(View.GONE);
                        previous.setVisibility(View.GONE);
                        endTest.setVisibility(View.GONE);
                    }
                    if (ans.equalsIgnoreCase("")) {
                        value = -1;
                    } else {
                        radioButton[Integer.parseInt(ans) - 1].setChecked(true);
                    }
                }
            }

            // Both branches below recolour the current tag and re-apply the stored answer, using
            // the bookSectionId just set by setupOptions; in AppConfig.isDarkMode the status uses
            // the saved preference ids, otherwise the current question's ids.
            if (sectionIdsArray != null && sectionIdsArray.length >= 2) {
                if (AppConfig.isDarkMode) {
                    String checksection = app
                            .getSettingsDao()
                            .getQuestionStatus(savedTestId, savedSectionId, savedQid,
                                    AppConfig.correctCount);
                    if (!checksection.equalsIgnoreCase("attempt"))
                        tagArr[questionIndex]
                                .setBackgroundResource(R.drawable.grey_oval);
                    else
                        tagArr[questionIndex]
                                .setBackgroundResource(R.drawable.green_oval);
                } else {
                    String checkSection = app
                            .getProgressDao()
                            .getStatusForSection(testId, bookSectionId,
                                    questionList.get(questionIndex)
                                            .getQuestionId(), AppConfig.correctCount);
                    if (!checkSection.equalsIgnoreCase("attempt"))
                        tagArr[questionIndex]
                                .setBackgroundResource(R.drawable.grey_oval);
                    else
                        tagArr[questionIndex]
                                .setBackgroundResource(R.drawable.green_oval);
                }
                if (AppConfig.isDarkMode) {
                    ans = app
                            .getSettingsDao()
                            .getYourAnswer(testId, bookSectionId,
                                    questionList.get(questionIndex)
                                            .getQuestionId(), AppConfig.correctCount);

                    int dif = questionList
                            .get(questionIndex).getNoOfOptions();

                    if (dif == 0) {
                        // A question with no options takes its stored text back into the numeric
                        // field; otherwise letters map to 1 to 4 as before.
                        if (dif == 0 && !ans.equalsIgnoreCase("")) {
                            numericEditText.setText(ans);
                        }
                    } else {
                        if (ans.equalsIgnoreCase("a"))
                            ans = "1";
                        else if (ans.equalsIgnoreCase("b"))
                            ans = "2";
                        else if (ans.equalsIgnoreCase("c"))
                            ans = "3";
                        else if (ans.equalsIgnoreCase("d"))
                            ans = "4";

                        if (!ans.equalsIgnoreCase("")) {
                            radioButton[Integer.parseInt(ans) - 1].setChecked(true);
                        }
                    }
                } else {
                    ans = app
                            .getProgressDao()
                            .getYourAnswer(testId, bookSectionId,
                                    questionList.get(questionIndex)
                                            .getQuestionId(), AppConfig.correctCount);
                    int dif = questionList
                            .get(questionIndex).getNoOfOptions();
                    if (dif == 0) {
                        if (dif == 0 && !ans.equalsIgnoreCase("")) {
                            numericEditText.setText(ans);
                        }
                    } else {
                        if (ans.equalsIgnoreCase("a"))
                            ans = "1";
                        else if (ans.equalsIgnoreCase("b"))
                            ans = "2";
                        else if (ans.equalsIgnoreCase("c"))
                            ans = "3";
                        else if (ans.equalsIgnoreCase("d"))
                            ans = "4";

                        if (!ans.equalsIgnoreCase("")) {
                            radioButton[Integer.parseInt(ans) - 1].setChecked(true);
                        }
                    }
                }
            } else {
                if (AppConfig.isDarkMode) {
                    String checksection = app
                            .getSettingsDao()
                            .getQuestionStatus(savedTestId, savedSectionId, savedQid,
                                    AppConfig.correctCount);
                    if (!checksection.equalsIgnoreCase("attempt"))
                        tagArr[questionIndex]
                                .setBackgroundResource(R.drawable.grey_oval);
                    else
                        tagArr[questionIndex]
                                .setBackgroundResource(R.drawable.green_oval);
                } else {
                    String checksection = app
                            .getProgressDao()
                            .getStatusForSection(testId, bookSectionId,
                                    questionList.get(questionIndex)
                                            .getQuestionId(), AppConfig.correctCount);

                    if (!checksection.equalsIgnoreCase("attempt"))
                        tagArr[questionIndex]
                                .setBackgroundResource(R.drawable.grey_oval);
                    else
                        tagArr[questionIndex]
                                .setBackgroundResource(R.drawable.green_oval);
                }
                if (AppConfig.isDarkMode) {
                    ans = app
                            .getSettingsDao()
                            .getYourAnswer(testId, bookSectionId,
                                    questionList.get(questionIndex)
                                            .getQuestionId(), AppConfig.correctCount);

                    int dif = questionList
                            .get(questionIndex).getNoOfOptions();

                    if (dif == 0) {
                        if (dif == 0 && !ans.equalsIgnoreCase("")) {
                            numericEditText.setText(ans);
                        }
                    } else {
                        if (ans.equalsIgnoreCase("a"))
                            ans = "1";
                        else if (ans.equalsIgnoreCase("b"))
                            ans = "2";
                        else if (ans.equalsIgnoreCase("c"))
                            ans = "3";
                        else if (ans.equalsIgnoreCase("d"))
                            ans = "4";

                        if (!ans.equalsIgnoreCase("")) {
                            radioButton[Integer.parseInt(ans) - 1].setChecked(true);
                        }
                    }
                } else {
                    ans = app
                            .getProgressDao()
                            .getYourAnswer(testId, bookSectionId,
                                    questionList.get(questionIndex)
                                            .getQuestionId(), AppConfig.correctCount);
                    int dif = questionList
                            .get(questionIndex).getNoOfOptions();
                    if (dif == 0) {
                        if (dif == 0 && !ans.equalsIgnoreCase("")) {
                            numericEditText.setText(ans);
                        }
                    } else {
                        if (ans.equalsIgnoreCase("a"))
                            ans = "1";
                        else if (ans.equalsIgnoreCase("b"))
                            ans = "2";
                        else if (ans.equalsIgnoreCase("c"))
                            ans = "3";
                        else if (ans.equalsIgnoreCase("d"))
                            ans = "4";

                        if (!ans.equalsIgnoreCase("")) {
                            radioButton[Integer.parseInt(ans) - 1].setChecked(true);
                        }
                    }
                }
            }
        }

        // super.onResume runs last, after every restore step.
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        try {
            // The chronometer is stopped until the next resume, and its base is saved to prefs
            // under msElapsed and to the bundle.
            timer.stop();
            timerStoppedOnSave = true;
            eleapsedTime = timer.getBase();
            editor.putLong("msElapsed", eleapsedTime);
            editor.commit();
            // The Bundle is cleared before the three keys onCreate reads, increment, title and
            // elapsed; super then adds its own state.
            outState.clear();
            outState.putInt("increment", questionIndex);
            outState.putString("title", titleTextView.getText().toString());
            outState.putLong("elapsed", timer.getBase());
        } catch (Exception ex) {
            // A failure is printed and super still saves.
            ex.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Leaving the app saves the base and sets AppConfig.leftTestScreen so onResume restarts the
        // chronometer from it.
        editor.putLong("msElapsed", timer.getBase());
        // commit writes synchronously, so the base is stored before the app goes to the
        // background.
        editor.commit();
        AppConfig.leftTestScreen = true;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // Runs on every focus change, gained or lost, rebuilding the inputs and re-checking
            // the stored answer; any exception, such as one from an empty questionList, is
            // ignored.
            setupOptions(questionList.get(questionIndex).getNoOfOptions());
        } catch (Exception ex) {

        }
    }

}
