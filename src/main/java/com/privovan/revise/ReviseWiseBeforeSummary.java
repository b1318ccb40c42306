package com.privovan.revise;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.adapter.SummaryAdapter2;
import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.database.model.Question2;
import com.alberix.revise.database.model.TestRecord;
import com.alberix.revise.model.ExamState;
import com.alberix.revise.model.QuestionAnswer;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Review screen shown before a test is submitted. It loads the questions and stored answers for
 * one section or a set of sections, lists them, and keeps the test timer running.
 */
public class ReviseWiseBeforeSummary extends Activity {

    private ListView summaryList = null;
    private Button endTestButton = null;
    String[] questionPaths = null;
    private String[] questionIds = null;
    private String basePath = "";
    String[] testIds = null;
    private SharedPreferences prefs = null;
    SharedPreferences.Editor prefsEditor = null;
    int testId;
    int sectionId;
    String sectionPath = null;
    int numberOfQuestions = 0;
    private ArrayList questions = null;
    ReviseWiseApplication app = null;
    String testTitle;
    String[] sectionIdArray = null;
    String testCategory;
    String[] sectionPathArray = null;
    int testBookId = 0;
    Chronometer chronometer = null;
    Vector pendingAnswers = null;
    Vector wrongAnswers = null;
    Vector skippedAnswers = null;
    ProgressDialog progressDialog = null;
    boolean saved = false;
    String userEmail;
    ArrayList pdfList = new ArrayList();

    int correctCount = 0;
    int wrongCount = 0;
    int skippedCount = 0;
    int attemptedCount = 0;
    int maxMarks = 100;
    int penaltyCount = 0;
    int hintCount = 0;
    double timetaken;
    double elapsedTotal;
    String[] answersel;
    boolean[] answercheck;


    double score = 0;
    ArrayList questionIdList = new ArrayList();
    /**
     * Static, so it is shared by all instances and replaced on each onCreate. saveTestResults and
     * the collect methods read whatever was loaded last.
     */
    public static Vector answers;

    /**
     * Intentionally empty. This screen closes only through the end-test flow or a result of 1 from
     * the screen it starts.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * "saved" is written only when true, because onCreate tests for the key's presence, not its
     * value. The chronometer base is stored so the running time can be restored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the variables
        if (saved) {
            outState.putBoolean("saved", true);
        }
        if (chronometer != null) {
            outState.putLong("msElapsed", chronometer.getBase());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs in one try block. Any exception, for example a missing extra, stops setup
        // at that point and is only printed.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            prefs = getSharedPreferences("revisewise", 0);
            prefsEditor = prefs.edit();
            // Defaults to 10 questions when the preference was never set.
            numberOfQuestions = prefs.getInt("number_of_questions", 10);
            userEmail=prefs.getString("userEmail", "");
            Intent intObj = getIntent();
            Bundle extras = intObj.getExtras();
            testIds = extras.getStringArray("testIdArray");
            pdfList = extras.getStringArrayList("pdflist");
            testId = extras.getInt("testId");
            testBookId = extras.getInt("testBookId");
            sectionId = extras.getInt("sectionId");
            sectionPath = extras.getString("sectionPath");
            app = (ReviseWiseApplication) getApplication();
            testTitle = extras.getString("test_title");
            sectionIdArray = extras.getStringArray("secId");
            testCategory = extras.getString("t_category");
            maxMarks = extras.getInt("testMarks");
            questionIdList=extras.getIntegerArrayList("IdsOfTheTestForQuestions");
            sectionPathArray = extras.getStringArray("sectionPathArray");
            long msElapsed = extras.getLong("msElapsed");
            // A non-empty section-id array selects multi-section loading. Otherwise the single
            // sectionId is used. In both branches AppConfig.isDarkMode chooses between the
            // settings store and the progress store.
            if (sectionIdArray != null && sectionIdArray.length != 0) {
                questions = app.getResultDao().getSectionQuestions(testId, sectionIdArray, testBookId, testIds);
                if (AppConfig.isDarkMode) {
                    int currentAttempt = app.getSettingsDao().getCurrentAttempt(testId, sectionIdArray, testBookId);
                    app.getSettingsDao().updateSectionsAttempt(testId, sectionIdArray, currentAttempt, "attempt", testBookId);
                } else {
                    int currentAttempt = app.getProgressDao().getCurrentAttempt(testId, sectionIdArray, testBookId);
                    app.getProgressDao().updateSectionsAttempt(testId, sectionIdArray, currentAttempt, "attempt", testBookId);
                }
            } else {
                if (AppConfig.isDarkMode) {
                    // For Selected QIds
                    String[] testQues = new String[questionIdList.size()];
                    for (int i = 0; i < questionIdList.size(); i++) {
                        Integer s = (Integer) questionIdList.get(i);
                        testQues[i] = s.toString();
                    }
                    String quesWeightage = prefs.getString("difficulty_level", "");
                    int current_attempt = 0;
                    questions = app.getResultDao().getQuestionsByIds(testId, sectionId, testBookId, testQues, numberOfQuestions, quesWeightage, current_attempt);
                } else {
                    String quesWeightage = prefs.getString("difficulty_level", "");
                    // prepareQuestions must run before getQuestions for the same test.
                    app.getResultDao().prepareQuestions(testId);
                    questions = app.getResultDao().getQuestions(testId, sectionId, testBookId, testIds, numberOfQuestions, quesWeightage);
                }

                if (AppConfig.isDarkMode) {
                    app.getSettingsDao().updateSectionAttempt(testId, sectionId, AppConfig.correctCount, "attempt", testBookId);
                } else {
                    app.getProgressDao().updateSectionAttempt(testId, sectionId, AppConfig.correctCount, "attempt", testBookId);
                }
            }
            // Answers are read after the attempt update above, so they belong to the attempt that
            // was just recorded.
            if (AppConfig.isDarkMode) {
                answers = app.getSettingsDao().getAnswers(testId, AppConfig.correctCount);
            } else {
                answers = app.getProgressDao().getAnswers(testId, AppConfig.correctCount, testBookId);
            }
            setContentView(R.layout.summary);
            Typeface droidSans = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
            TextView testTitleTextView = (TextView) findViewById(R.id.testTitle);
            testTitleTextView.setText(testTitle + " Review");
            testTitleTextView.setTypeface(droidSans);
            TextView totalTimeTextView = (TextView) findViewById(R.id.summaryTotalTextView);
            totalTimeTextView.setText(AppConfig.defaultTimer);
            totalTimeTextView.setTypeface(droidSans);
            // Set the timer
            chronometer = (Chronometer) findViewById(R.id.summaryChronometer);
            // After recreation, the saved base replaces the one from the intent extras. If results
            // had already been saved, the submit task is run again.
            if (savedInstanceState != null) {
                msElapsed = savedInstanceState.getLong("msElapsed");
                if (savedInstanceState.containsKey("saved")) {
                    SummarySubmitTask summarySubmitTask = new SummarySubmitTask(this);
                    summarySubmitTask.execute();
                }
            }

            chronometer.setTypeface(droidSans);
            // The base is set before start(), so the displayed time continues from the restored
            // value rather than from zero.
            chronometer.setBase(msElapsed);
            chronometer.start();
            chronometer.setOnChronometerTickListener(new TimeUpTickListener(this));
            summaryList = (ListView) findViewById(R.id.summaryList);
            endTestButton = (Button) findViewById(R.id.endTestButton);
            TextView totalQuestionTextView = (TextView) findViewById(R.id.totalQuestionTextView);
            totalQuestionTextView.setText("Total Question: " + questions.size());
            TextView attemptQuestionTextView = (TextView) findViewById(R.id.attemptQuestionTextView);
            attemptQuestionTextView.setText("Attempted Question: " + questions.size());
            basePath = sectionPath;
            questionIds = new String[questions.size()];
            questionPaths = new String[questions.size()];
            for (int i = 0; i < questions.size(); i++) {
                questionIds[i] = ((Question2) questions.get(i)).getQuestionId();
                questionPaths[i] = basePath + "/" + questionIds[i];
            }
            SummaryAdapter2 summaryAdatper;
            // Under this flag the adapter receives the PDF list in place of the built question
            // paths. pdfList must be non-null here.
            if (AppConfig.isDarkMode) {
                /* Prepare PDF List */
                String tempPdf[] = new String[pdfList.size()];
                tempPdf = (String[]) pdfList.toArray(tempPdf);
                summaryAdatper = new SummaryAdapter2(this, questionIds, tempPdf, testId, sectionPath, questions, testBookId);
            } else {
                summaryAdatper = new SummaryAdapter2(this, questionIds, questionPaths, testId, sectionPath, questions, testBookId);
            }
            summaryList.setAdapter(summaryAdatper);
            summaryList.setOnItemClickListener(new SummaryItemClickListener(this));
            endTestButton.setOnClickListener(new EndTestClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        summaryList = null;
        endTestButton = null;
        questionPaths = null;
        questionIds = null;
        basePath = null;
        prefs = null;
        prefsEditor = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 1 is handled. It passes result 1 back to this screen's caller
        // and closes this screen as well.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1, new Intent());
            finish();
        }
    }

    // Shows a non-cancelable message dialog whose OK button is handled by ResultDialogClickListener
    static void showMessageDialog(ReviseWiseBeforeSummary summary, Intent intent, SharedPreferences.Editor editor,
            Activity activity, String message) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        // Not cancelable, so the dialog closes only through the OK button's listener.
        dialog.setCancelable(false);
        TextView congratsView = (TextView) dialog.findViewById(R.id.congratz);
        TextView okButton = (TextView) dialog.findViewById(R.id.okButton);
        ((TextView) dialog.findViewById(R.id.details)).setText(message);
        dialog.show();
        congratsView.setVisibility(View.GONE);
        okButton.setOnClickListener(new ResultDialogClickListener(summary, dialog, activity, intent, editor));
    }

    /**
     * Rebuilds the shared ExamState from the static answers. The count and total fields are not
     * zeroed here, so each call adds to the values left by earlier calls.
     */
    public final void saveTestResults() {
        ExamState.getInstance().reset();
        ExamState exam = ExamState.getInstance();
        timetaken = 0;
        int status = 0;
        for (int i = 0; i < answers.size(); i++) {
            QuestionAnswer qap = new QuestionAnswer();
            qap.setCorrectAnswer(((AnswerItem) answers.get(i)).getCorrectAnswer());
            qap.setQuestionData(((AnswerItem) answers.get(i)).getQuestionData());
            qap.setQuestionId(((AnswerItem) answers.get(i)).getQuestionId());
            // The checks run in order, so the first match wins. A case-insensitive match is
            // correct (status 1), an empty selection is skipped (status 2), and anything else is
            // wrong (status 0). An empty selection against an empty correct answer counts as
            // correct.
            if (((AnswerItem) answers.get(i)).getSelectedAnswer().equalsIgnoreCase(((AnswerItem) answers.get(i)).getCorrectAnswer())) {
                correctCount++;
                status = 1;
            } else if (((AnswerItem) answers.get(i)).getSelectedAnswer().equalsIgnoreCase("")) {
                status = 2;
                skippedCount++;
            } else if (!((AnswerItem) answers.get(i)).getSelectedAnswer().equalsIgnoreCase(((AnswerItem) answers.get(i)).getCorrectAnswer())) {
                wrongCount++;
                status = 0;
            }
            // Flags are read only when isDarkMode is false. Otherwise setFlag is never called.
            if (!AppConfig.isDarkMode) {
                int flagged = app.getTestDao().getFlag(((AnswerItem) answers.get(i)).getTestId(), ((AnswerItem) answers.get(i)).getSectionId(), ((AnswerItem) answers.get(i)).getQuestionId());
                qap.setFlag(flagged);
            }
            qap.setStatus(status);
            // Keeps only the seconds within the minute. For example, 75000 ms gives 75 s, and 75 %
            // 60 gives 15.
            qap.setTimeTaken((long) ((AnswerItem) answers.get(i)).getTimeTaken() / 1000L % 60L);
            qap.setSelectedAnswer(((AnswerItem) answers.get(i)).getSelectedAnswer());
            qap.setMarks(((AnswerItem) answers.get(i)).getMarks());
            // Despite its name, this field sums the marks, not time.
            elapsedTotal = elapsedTotal + ((AnswerItem) answers.get(i)).getMarks();
            qap.setExplanation("");
            qap.setRemark("");
            qap.setTestId(testId);
            // Same seconds-within-minute rule in floating point. For example, 75500 ms gives 15.5,
            // which is added to the total.
            timetaken = timetaken + ((((AnswerItem) answers.get(i)).getTimeTaken() / 1000.0) % 60.0);
            exam.addQuestionAnswer(qap);
        }
        String finishedDateTime = prefs.getString("datetime", "");
        String userEmail = prefs.getString("userEmail", "");
        int testChapterId = app.getStatsDao().getChapterId(testBookId);
        int subjectId = app.getStatsDao().getSubjectId(testBookId);
        double totalTime =app.getUserDao().getTotalTime(String.valueOf(testId),testBookId);
        Vector answerVector;
        if (AppConfig.isDarkMode) {
            answerVector = app.getChapterDao().getTestRecords(testId, testBookId);
        } else {
            answerVector = app.getUserDao().getTestRecords(testId, testBookId);
        }
        // Each record overwrites answersel, so only the last record's ";"-separated groups are
        // kept. Every group flag starts as true.
        if (!answerVector.isEmpty()) {
            for (int i = 0; i < answerVector.size(); i++) {
                answersel = ((TestRecord) answerVector.get(i)).getAnswerGroups().split(";");
                answercheck = new boolean[answersel.length];
                for (int k = 0; k < answersel.length; k++) {
                    answercheck[k] = true;
                }
            }
        }
        // A group's flag turns false once any matching question is answered wrong and stays false.
        // Matching is by substring of the group text, so id 4 also matches a group containing 14.
        if (!answers.isEmpty()) {
            for (int j = 0; j < answers.size(); j++) {
                AnswerItem qp = (AnswerItem) answers.get(j);
                if (answersel != null && answersel.length != 0) {
                    for (int i = 0; i < answersel.length; i++) {
                        if (answersel[i].contains(String.valueOf(qp.getQuestionId()))) {
                            if (answercheck[i]) {
                                if (qp.getSelectedAnswer().equalsIgnoreCase(qp.getCorrectAnswer())) {
                                    answercheck[i] = true;
                                } else {
                                    answercheck[i] = false;
                                }
                            }
                        } else {
                            if (qp.getSelectedAnswer().equalsIgnoreCase(qp.getCorrectAnswer())) {

                            } else {

                            }
                        }
                    }
                } else {
                    if (qp.getSelectedAnswer().equalsIgnoreCase(qp.getCorrectAnswer())) {

                    } else {

                    }

                }
            }
        }
        exam.setTestId(testId);
        exam.setElapsedTotal(elapsedTotal);
        exam.setTestChapterId(testChapterId);
        exam.setUserEmail(userEmail);
        exam.setSubjectId(subjectId);
        exam.setFinishedDateTime(finishedDateTime);
        // Attempted counts correct plus wrong answers only. Skipped answers are left out.
        exam.setAttemptedCount(correctCount + wrongCount);
        exam.setCorrectCount(correctCount);
        exam.setQuestionCount(answers.size());
        // The casts to long drop any fractional part.
        exam.setTotalTime((long) totalTime);
        exam.setTimeTaken((long) timetaken);
        exam.setElapsedTimeText(chronometer.getText().toString());
        exam.setWrongCount(wrongCount);
        exam.setTestBookId(testBookId);
        exam.setTestTitle(testTitle);
        exam.setMaxMarks(maxMarks);
        exam.setPenaltyCount(penaltyCount);
        exam.setHintCount(hintCount);
    }


    /**
     * Collects answers that have a selection that does not match the correct one. Only five fields
     * are copied. An exception ends the loop silently and leaves the vector partly filled.
     */
    public final void collectWrongAnswers() {
        try {
            wrongAnswers = new Vector();
            for (int i = 0; i < answers.size(); i++) {
                if (!((AnswerItem) answers.get(i)).getSelectedAnswer().equalsIgnoreCase(((AnswerItem) answers.get(i)).getCorrectAnswer())) {
                    if (!((AnswerItem) answers.get(i)).getSelectedAnswer().equalsIgnoreCase("")) {
                        AnswerItem tempRecord = new AnswerItem();
                        tempRecord.setCorrectAnswer(((AnswerItem) answers.get(i)).getCorrectAnswer());
                        tempRecord.setSelectedAnswer(((AnswerItem) answers.get(i)).getSelectedAnswer());
                        tempRecord.setQuestionPath(((AnswerItem) answers.get(i)).getQuestionPath());
                        tempRecord.setAnswerPath(((AnswerItem) answers.get(i)).getAnswerPath());
                        tempRecord.setQuestionId(((AnswerItem) answers.get(i)).getQuestionId());
                        wrongAnswers.add(tempRecord);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Collects answers whose selection is empty. Only five fields are copied, and an exception
     * leaves the vector partly filled.
     */
    public final void collectSkippedAnswers() {
        try {
            skippedAnswers = new Vector();
            for (int i = 0; i < answers.size(); i++) {
                if (((AnswerItem) answers.get(i)).getSelectedAnswer().equalsIgnoreCase("")) {
                    AnswerItem tempRecord = new AnswerItem();
                    tempRecord.setCorrectAnswer(((AnswerItem) answers.get(i)).getCorrectAnswer());
                    tempRecord.setSelectedAnswer(((AnswerItem) answers.get(i)).getSelectedAnswer());
                    tempRecord.setQuestionPath(((AnswerItem) answers.get(i)).getQuestionPath());
                    tempRecord.setAnswerPath(((AnswerItem) answers.get(i)).getAnswerPath());
                    tempRecord.setQuestionId(((AnswerItem) answers.get(i)).getQuestionId());
                    skippedAnswers.add(tempRecord);
                }
            }
        } catch (Exception e) {
        }
    }
}
