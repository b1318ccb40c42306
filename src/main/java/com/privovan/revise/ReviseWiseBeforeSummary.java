/*
 * Shows the review screen between answering a test and submitting it. onCreate reads the test's
 * ids from the Intent and picks a question source based on whether several section ids were
 * passed. It then loads the saved answers into the static answers vector and fills the list, the
 * counters and a running chronometer. AppConfig.isDarkMode chooses between two sets of stores
 * throughout: ReportDao/CustomTestStore when true, ReportStore/TestDao when false. saveTestResults
 * turns answers into the ExamState singleton with counts, total time and a group-aware score.
 * collectWrongAnswers and collectSkippedAnswers copy subsets of answers. All three read answers,
 * so they only work after onCreate has filled it.
 */
package com.privovan.revise;

import android.content.Context;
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
    /**
     * When this is true at state save, the recreated screen starts SummarySubmitTask again from
     * onCreate.
     */
    boolean saved = false;
    String userEmail;
    ArrayList pdfList = new ArrayList();

    int correctCount = 0;
    int wrongCount = 0;
    int skippedCount = 0;
    int attemptedCount = 0;
    /**
     * This default is replaced in onCreate by the "testMarks" extra. Bundle.getInt gives 0 when
     * that key is absent.
     */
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
     * Static, so other classes can reach the loaded answers without a reference to this activity.
     * Each onCreate replaces it with the rows for the current test.
     */
    public static Vector answers;

    /**
     * The empty body swallows Back, so the screen closes only through the end-test flow or through
     * onActivityResult.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the variables
        if (saved) {
            outState.putBoolean("saved", true);
        }
        if (chronometer != null) {
            // What is stored is the chronometer's base, under the key msElapsed. onCreate hands it
            // straight back to setBase, so the clock resumes where it stood instead of restarting.
            outState.putLong("msElapsed", chronometer.getBase());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            // Defaults to 10 questions when the preference has never been set.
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
            // Going through Number accepts either an int or a long put by the caller.
            long msElapsed = ((Number) extras.get("msElapsed")).longValue();
            // A non-empty section id array means a test spanning several sections, and the
            // questions come from all of them. Otherwise one section is used, with either a chosen
            // id list or a random pick.
            if (sectionIdArray != null && sectionIdArray.length != 0) {
                questions = app.getResultDao().getTestQuestions(testId, sectionIdArray, testBookId, testIds);
                if (AppConfig.isDarkMode) {
                    // The attempt number is the highest attempt id stored for these sections. The
                    // rows are then counted for that attempt only.
                    int currentAttempt = app.getSettingsDao().getMaxAttemptIdForSections(testId, sectionIdArray, testBookId);
                    app.getSettingsDao().countRowsForSections(testId, sectionIdArray, currentAttempt, "attempt", testBookId);
                } else {
                    int currentAttempt = app.getProgressDao().getMaxAttemptId(testId, sectionIdArray, testBookId);
                    app.getProgressDao().countMatchingRows(testId, sectionIdArray, currentAttempt, "attempt", testBookId);
                }
            } else {
                if (AppConfig.isDarkMode) {
                    // For Selected QIds
                    String[] testQues = new String[questionIdList.size()];
                    // Turns the Integer ids into strings for the query. For example, [12, 7]
                    // becomes {"12", "7"}.
                    for (int i = 0; i < questionIdList.size(); i++) {
                        Integer s = (Integer) questionIdList.get(i);
                        testQues[i] = s.toString();
                    }
                    String quesWeightage = prefs.getString("difficulty_level", "");
                    int current_attempt = 0;
                    questions = app.getResultDao().getQuestionsPage(testId, sectionId, testBookId, testQues, numberOfQuestions, quesWeightage, current_attempt);
                } else {
                    String quesWeightage = prefs.getString("difficulty_level", "");
                    app.getResultDao().getQuestionIds(testId);
                    // Draws numberOfQuestions random questions, filtered by the "difficulty_level"
                    // preference. An empty string is passed when that preference is unset.
                    questions = app.getResultDao().getRandomQuestions(testId, sectionId, testBookId, testIds, numberOfQuestions, quesWeightage);
                }

                if (AppConfig.isDarkMode) {
                    app.getSettingsDao().countAnswersByStatus(testId, sectionId, AppConfig.correctCount, "attempt", testBookId);
                } else {
                    app.getProgressDao().countMatchingStatus(testId, sectionId, AppConfig.correctCount, "attempt", testBookId);
                }
            }
            // answers is filled from the same store family as the counts above, keyed by testId
            // and AppConfig.correctCount.
            if (AppConfig.isDarkMode) {
                answers = app.getSettingsDao().getReportItems(testId, AppConfig.correctCount);
            } else {
                answers = app.getProgressDao().getEntriesForTestBook(testId, AppConfig.correctCount, testBookId);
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
            // A restored state takes precedence over the Intent extra for the clock. A "saved"
            // entry in it means the submission must be run again.
            if (savedInstanceState != null) {
                msElapsed = savedInstanceState.getLong("msElapsed");
                if (savedInstanceState.containsKey("saved")) {
                    SummarySubmitTask summarySubmitTask = new SummarySubmitTask(this, (byte) 0);
                    summarySubmitTask.execute();
                }
            }

            chronometer.setTypeface(droidSans);
            chronometer.setBase(msElapsed);
            chronometer.start();
            // TimeUpTickListener is attached after the base is set, so its first tick sees the
            // restored time.
            chronometer.setOnChronometerTickListener(new TimeUpTickListener(this));
            summaryList = (ListView) findViewById(R.id.summaryList);
            endTestButton = (Button) findViewById(R.id.endTestButton);
            TextView totalQuestionTextView = (TextView) findViewById(R.id.totalQuestionTextView);
            totalQuestionTextView.setText("Total Question: " + questions.size());
            TextView attemptQuestionTextView = (TextView) findViewById(R.id.attemptQuestionTextView);
            // Reset before counting so a recreated screen does not add to an old value.
            // equalsIgnoreCase("") is true only for an empty string. For example, answers "A", "",
            // "c" give 2.
            attemptedCount = 0;
            for (int i = 0; i < answers.size(); i++) {
                if (!((AnswerItem) answers.get(i)).getYourAnswer().equalsIgnoreCase("")) {
                    attemptedCount++;
                }
            }
            attemptQuestionTextView.setText("Attempted Question: " + attemptedCount);
            basePath = sectionPath;
            questionIds = new String[questions.size()];
            questionPaths = new String[questions.size()];
            // questionIds and questionPaths share indexes with questions. For example, section
            // path "s1" and file "q3.xml" give "s1/q3.xml".
            for (int i = 0; i < questions.size(); i++) {
                questionIds[i] = ((Question2) questions.get(i)).getQuestionFileName();
                questionPaths[i] = basePath + "/" + questionIds[i];
            }
            SummaryAdapter2 summaryAdatper;
            // In dark mode the adapter gets the PDF names from the "pdflist" extra in place of the
            // built question paths.
            if (AppConfig.isDarkMode) {
                /* Prepare PDF List */
                String tempPdf[] = new String[pdfList.size()];
                // toArray with a presized String array returns that same array filled, giving
                // String[] rather than Object[].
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
        // Dismissing a still-showing dialog before the activity goes away avoids leaking its
        // window.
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
        // A child started with request code 1 that answers with result code 1 makes this screen
        // pass result 1 to its own caller and finish, closing the chain in one step.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1, new Intent());
            finish();
        }
    }

    // Shows a non-cancelable message dialog whose OK button is handled by ContinueClickListener
    static void showMessageDialog(ReviseWiseBeforeSummary summary, Intent intent, SharedPreferences.Editor editor,
            Activity activity, String message) {
        // Not cancelable, so Back and outside taps cannot close it. Only the OK view can, through
        // ContinueClickListener, which gets the intent and editor to act on. The congratulation
        // line is hidden so only the message shows.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        TextView congratsView = (TextView) dialog.findViewById(R.id.congratz);
        TextView okButton = (TextView) dialog.findViewById(R.id.okButton);
        ((TextView) dialog.findViewById(R.id.details)).setText(message);
        dialog.show();
        congratsView.setVisibility(View.GONE);
        okButton.setOnClickListener(new ContinueClickListener(summary, dialog, activity, intent, editor));
    }

    public final void saveTestResults() {
        // The singleton is reset and then fetched again, so the items added below are the only
        // ones in it.
        ExamState.getInstance().reset();
        ExamState exam = ExamState.getInstance();
        timetaken = 0;
        int status = 0;
        for (int i = 0; i < answers.size(); i++) {
            QuestionAnswer qap = new QuestionAnswer();
            qap.setQuestion(((AnswerItem) answers.get(i)).getAnswer());
            qap.setTopic(((AnswerItem) answers.get(i)).getQuestionFileName());
            qap.setPosition(((AnswerItem) answers.get(i)).getQuestionId());
            // The equality check runs first, so an empty answer whose key is also empty counts as
            // correct. Otherwise, an empty answer is skipped (status 2) and any other answer is
            // wrong (status 0). The three counters are fields that start at 0 and are not reset
            // here, so each call adds to them.
            if (((AnswerItem) answers.get(i)).getYourAnswer().equalsIgnoreCase(((AnswerItem) answers.get(i)).getAnswer())) {
                correctCount++;
                status = 1;
            } else if (((AnswerItem) answers.get(i)).getYourAnswer().equalsIgnoreCase("")) {
                status = 2;
                skippedCount++;
            } else if (!((AnswerItem) answers.get(i)).getYourAnswer().equalsIgnoreCase(((AnswerItem) answers.get(i)).getAnswer())) {
                wrongCount++;
                status = 0;
            }
            // Only in light mode is the per-question flag from ReviseFlagStore2 read, and it is
            // stored in the item's difficulty.
            if (!AppConfig.isDarkMode) {
                int flagged = app.getTestDao().getFlag(((AnswerItem) answers.get(i)).getTestId(), ((AnswerItem) answers.get(i)).getSectionId(), ((AnswerItem) answers.get(i)).getQuestionId());
                qap.setDifficulty(flagged);
            }
            qap.setMarks(status);
            // The question's time goes on in milliseconds, as the test screen sends it.
            qap.setTimestamp(((AnswerItem) answers.get(i)).getTimeSpent());
            qap.setAnswer(((AnswerItem) answers.get(i)).getYourAnswer());
            qap.setScore(((AnswerItem) answers.get(i)).getMarks());
            qap.setExplanation("");
            qap.setHint("");
            qap.setStatus(testId);
            // The total is in seconds. For example, 75500 ms adds 75.5.
            timetaken = timetaken + (((AnswerItem) answers.get(i)).getTimeSpent() / 1000.0);
            exam.addItem(qap);
        }
        String finishedDateTime = prefs.getString("datetime", "");
        String userEmail = prefs.getString("userEmail", "");
        int testChapterId = app.getStatsDao().getCourseId(testBookId);
        int subjectId = app.getStatsDao().getSubjectId(testBookId);
        // Total allowed duration for the test, read from TestDao in either mode.
        double totalTime =app.getUserDao().getTestDuration(String.valueOf(testId),testBookId);
        Vector answerVector;
        if (AppConfig.isDarkMode) {
            answerVector = app.getChapterDao().getTests(testId, testBookId);
        } else {
            answerVector = app.getUserDao().getTests(testId, testBookId);
        }
        // Each record's solution string is split on ";" into groups, and every group's flag starts
        // true. Because answersel is overwritten per record, only the last record's groups are
        // used below.
        if (!answerVector.isEmpty()) {
            for (int i = 0; i < answerVector.size(); i++) {
                answersel = ((TestRecord) answerVector.get(i)).getSolutionToBeSubmited().split(";");
                answercheck = new boolean[answersel.length];
                for (int k = 0; k < answersel.length; k++) {
                    answercheck[k] = true;
                }
            }
        }
        // A group's flag turns false once any matching question is answered wrong and stays false.
        // Matching is by whole id within the group text, so id 4 does not match a group containing 14.
        // elapsedTotal sums the marks of the correct answers that score, as saveTestProgress does.
        if (!answers.isEmpty()) {
            // Example: groups {"3,5", "8"}, q3 correct with 2 marks, then q5 wrong, then q9
            // correct with 1 mark. q3 adds 2 while group 0's flag is still true, q5 turns the flag
            // false, and q9 matches no group and adds 1, giving 3. Order matters: marks already
            // added are kept when a later wrong answer closes the group. A question matching two
            // open groups adds its marks once for each.
            for (int j = 0; j < answers.size(); j++) {
                AnswerItem qp = (AnswerItem) answers.get(j);
                if (answersel != null && answersel.length != 0) {
                    boolean inGroup = false;
                    for (int i = 0; i < answersel.length; i++) {
                        if (answersel[i].matches("(?s).*(?<!\\d)" + String.valueOf(qp.getQuestionId()) + "(?!\\d).*")) {
                            inGroup = true;
                            if (answercheck[i]) {
                                if (qp.getYourAnswer().equalsIgnoreCase(qp.getAnswer())) {
                                    elapsedTotal = elapsedTotal + qp.getMarks();
                                    answercheck[i] = true;
                                } else {
                                    answercheck[i] = false;
                                }
                            }
                        } else {
                            // A question in no group is counted only at the last group index, and
                            // only if no earlier group matched. That way an ungrouped correct
                            // answer adds its marks exactly once.
                            if (!inGroup && i == answersel.length - 1 && qp.getYourAnswer().equalsIgnoreCase(qp.getAnswer())) {
                                elapsedTotal = elapsedTotal + qp.getMarks();
                            } else {

                            }
                        }
                    }
                } else {
                    if (qp.getYourAnswer().equalsIgnoreCase(qp.getAnswer())) {
                        elapsedTotal = elapsedTotal + qp.getMarks();
                    } else {

                    }

                }
            }
        }
        // The ExamState setters receive these values: setRatio the grouped score, setFlagged
        // correct plus wrong, setBonus correct, setUnanswered the total number of answers,
        // setReviewed wrong, setSkipped the book id, and setWrong the maximum marks.
        exam.setLevel(testId);
        exam.setRatio(elapsedTotal);
        exam.setAttempted(testChapterId);
        exam.setTitle(userEmail);
        exam.setAnswered(subjectId);
        exam.setComment(finishedDateTime);
        exam.setFlagged(correctCount + wrongCount);
        exam.setBonus(correctCount);
        exam.setUnanswered(answers.size());
        // The casts to long drop fractions. For example, 75.5 seconds taken is stored as 75.
        exam.setStartTime((long) totalTime);
        exam.setEndTime((long) timetaken);
        exam.setNote(chronometer.getText().toString());
        exam.setReviewed(wrongCount);
        exam.setSkipped(testBookId);
        exam.setDescription(testTitle);
        exam.setWrong(maxMarks);
        exam.setCorrect(penaltyCount);
        exam.setScore(hintCount);
    }


    /**
     * Keeps answers that are non-empty and differ from the key, ignoring case. Only answer, given
     * answer, question file, solution file and question id are copied. Any exception ends the loop
     * silently, leaving the items gathered so far.
     */
    public final void collectWrongAnswers() {
        try {
            wrongAnswers = new Vector();
            for (int i = 0; i < answers.size(); i++) {
                if (!((AnswerItem) answers.get(i)).getYourAnswer().equalsIgnoreCase(((AnswerItem) answers.get(i)).getAnswer())) {
                    if (!((AnswerItem) answers.get(i)).getYourAnswer().equalsIgnoreCase("")) {
                        AnswerItem tempRecord = new AnswerItem();
                        tempRecord.setAnswer(((AnswerItem) answers.get(i)).getAnswer());
                        tempRecord.setYourAnswer(((AnswerItem) answers.get(i)).getYourAnswer());
                        tempRecord.setQuestionFileName(((AnswerItem) answers.get(i)).getQuestionFileName());
                        tempRecord.setSolutionFileName(((AnswerItem) answers.get(i)).getSolutionFileName());
                        tempRecord.setQuestionId(((AnswerItem) answers.get(i)).getQuestionId());
                        wrongAnswers.add(tempRecord);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps only answers left empty, copying the same five fields as collectWrongAnswers. The
     * vector is replaced on each call, so repeated calls do not duplicate entries.
     */
    public final void collectSkippedAnswers() {
        try {
            skippedAnswers = new Vector();
            for (int i = 0; i < answers.size(); i++) {
                if (((AnswerItem) answers.get(i)).getYourAnswer().equalsIgnoreCase("")) {
                    AnswerItem tempRecord = new AnswerItem();
                    tempRecord.setAnswer(((AnswerItem) answers.get(i)).getAnswer());
                    tempRecord.setYourAnswer(((AnswerItem) answers.get(i)).getYourAnswer());
                    tempRecord.setQuestionFileName(((AnswerItem) answers.get(i)).getQuestionFileName());
                    tempRecord.setSolutionFileName(((AnswerItem) answers.get(i)).getSolutionFileName());
                    tempRecord.setQuestionId(((AnswerItem) answers.get(i)).getQuestionId());
                    skippedAnswers.add(tempRecord);
                }
            }
        } catch (Exception e) {
        }
    }
}
