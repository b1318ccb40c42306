/*
 * After a test ends, loads its questions and shows them in a summary list, filtered by a radio
 * group. With "custom" in the title, the questions come from the attempt DAO's flagged questions;
 * otherwise they come from the test DAO by test id. Missing fields are filled from the result DAO,
 * and each user answer is taken from PreferenceCache, keyed by the question's index as a string.
 * Parallel arrays of question and solution names and of sectionPath-based paths feed
 * FlagSummaryAdapter. The three collect methods overwrite those shared arrays and basePath with
 * one subset, so the arrays always describe the subset collected last.
 */
package com.privovan.revise;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alberix.revise.adapter.FlagSummaryAdapter;
import com.alberix.revise.database.model.Question;
import com.alberix.revise.database.model.Question2;
import com.alberix.revise.model.PreferenceCache;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;
import java.util.ArrayList;

/** @description Shows the questions of a finished test, which can be filtered into correct, wrong and
 *              unanswered ones. */
public class ReviseWiseFlagAfterEndTest extends Activity {
    /**
     * Index i in each of these four arrays refers to the same question.
     */
    String[] questionPaths = null;
    String[] answerPaths = null;
    String[] questionNames = null;
    String[] answerNames = null;
    ListView summaryList = null;
    String basePath = "";
    String sectionPath = "";
    int testId;
    /**
     * A raw list holding Question objects; the collect methods cast each element.
     */
    ArrayList questions = null;
    ArrayList correctAnswers = null;
    ArrayList wrongAnswers = null;
    ArrayList unansweredQuestions = null;
    private ReviseWiseApplication application = null;
    FlagSummaryAdapter adapter = null;
    String title = "";

    /**
     * A question counts as correct when its cached answer equals the stored answer, ignoring case.
     * Each match is copied into a new Question with answer, user answer, file names and id. For
     * example, answers A, B, C with cache {"0":"a","1":"C"} give one correct (index 0). The shared
     * arrays are then resized to that count.
     */
    public final void collectCorrectAnswers() {
        correctAnswers = new ArrayList();
        int count = 0;
        for (int i = 0; i < questions.size(); i++) {
            String questionNum = String.valueOf(i);
            String value = (String) PreferenceCache.getInstance().getValues().get(questionNum);
            if (value != null) {
                if (value.equalsIgnoreCase(((Question) questions.get(i)).getAnswer())) {
                    count++;
                    Question secquestions = new Question();
                    secquestions.setAnswer(((Question) questions.get(i)).getAnswer());
                    secquestions.setUserAnswer(value);
                    secquestions.setQuestionFileName(((Question) questions.get(i)).getQuestionFileName());
                    secquestions.setSolutionFileName(((Question) questions.get(i)).getSolutionFileName());
                    secquestions.setQuestionId(((Question) questions.get(i)).getQuestionId());
                    correctAnswers.add(secquestions);
                }
            }
        }

        // basePath is reset to sectionPath, and each path is built as basePath + "/" + file name.
        basePath = sectionPath;

        questionNames = new String[count];
        answerNames = new String[count];

        questionPaths = new String[count];
        answerPaths = new String[count];

        // count equals the number of added questions, so indexes into the list and the arrays line
        // up.
        for (int i = 0; i < count; i++) {

            questionNames[i] = ((Question) correctAnswers.get(i)).getQuestionFileName();
            answerNames[i] = ((Question) correctAnswers.get(i)).getSolutionFileName();

            questionPaths[i] = basePath + "/" + questionNames[i];
            answerPaths[i] = basePath + "/" + answerNames[i];
        }

    }

    /**
     * A question is wrong only when the cached value is present, non-empty and differs from the
     * stored answer, ignoring case. With the example cache above, index 1 is wrong, and index 2,
     * having no entry, is not counted here.
     */
    public final void collectWrongAnswers() {
        wrongAnswers = new ArrayList();
        int count = 0;
        for (int i = 0; i < questions.size(); i++) {
            String questionNum = String.valueOf(i);
            String value = (String) PreferenceCache.getInstance().getValues().get(questionNum);
            if (value != null) {
                if (!value.equalsIgnoreCase(((Question) questions.get(i)).getAnswer())
                        && !value.equalsIgnoreCase("")) {
                    count++;
                    Question secquestions = new Question();
                    secquestions.setAnswer(((Question) questions.get(i)).getAnswer());
                    secquestions.setUserAnswer(value);
                    secquestions.setQuestionFileName(((Question) questions.get(i)).getQuestionFileName());
                    secquestions.setSolutionFileName(((Question) questions.get(i)).getSolutionFileName());
                    secquestions.setQuestionId(((Question) questions.get(i)).getQuestionId());
                    wrongAnswers.add(secquestions);
                }
            }
        }

        basePath = sectionPath;

        questionNames = new String[count];
        answerNames = new String[count];
        questionPaths = new String[count];
        answerPaths = new String[count];

        for (int i = 0; i < count; i++) {
            questionNames[i] = ((Question) wrongAnswers.get(i)).getQuestionFileName();
            answerNames[i] = ((Question) wrongAnswers.get(i)).getSolutionFileName();
            questionPaths[i] = basePath + "/" + questionNames[i];
            answerPaths[i] = basePath + "/" + answerNames[i];
        }

    }

    /**
     * Both a missing cache entry and an empty string count as unanswered. For questions with a
     * non-empty stored answer, each index therefore lands in exactly one of the correct, wrong or
     * unanswered lists.
     */
    public final void collectUnanswered() {
        unansweredQuestions = new ArrayList();
        int count = 0;

        for (int i = 0; i < questions.size(); i++) {
            String questionNum = String.valueOf(i);
            String value = (String) PreferenceCache.getInstance().getValues().get(questionNum);
            if (value == null) {

                count++;
                Question secquestions = new Question();
                secquestions.setAnswer(((Question) questions.get(i)).getAnswer());
                secquestions.setUserAnswer(value);
                secquestions.setQuestionFileName(((Question) questions.get(i)).getQuestionFileName());
                secquestions.setSolutionFileName(((Question) questions.get(i)).getSolutionFileName());
                secquestions.setQuestionId(((Question) questions.get(i)).getQuestionId());
                unansweredQuestions.add(secquestions);
            } else if (value.equalsIgnoreCase("")) {
                count++;
                Question secquestions = new Question();
                secquestions.setAnswer(((Question) questions.get(i)).getAnswer());
                secquestions.setUserAnswer(value);
                secquestions.setQuestionFileName(((Question) questions.get(i)).getQuestionFileName());
                secquestions.setSolutionFileName(((Question) questions.get(i)).getSolutionFileName());
                secquestions.setQuestionId(((Question) questions.get(i)).getQuestionId());
                unansweredQuestions.add(secquestions);
            }
        }

        basePath = sectionPath;

        questionNames = new String[count];
        answerNames = new String[count];
        questionPaths = new String[count];
        answerPaths = new String[count];

        for (int i = 0; i < count; i++) {
            questionNames[i] = ((Question) unansweredQuestions.get(i)).getQuestionFileName();
            answerNames[i] = ((Question) unansweredQuestions.get(i)).getSolutionFileName();
            questionPaths[i] = basePath + "/" + questionNames[i];
            answerPaths[i] = basePath + "/" + answerNames[i];
        }

    }

    /**
     * Custom tests delete the whole private "mydir" directory; otherwise only the sectionPath tree
     * is deleted recursively. The same title check decides where onCreate loaded the questions
     * from.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (title.toLowerCase().contains("custom")) {
            File f = new File(getDir("mydir", MODE_PRIVATE).getAbsolutePath());
            CommonUtils.deleteRecursively(f);
        } else {
            File f = new File(sectionPath);
            CommonUtils.deleteRecursively(f);
        }
        ReviseWiseFlagAfterEndTest.this.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception is only printed, leaving the list without an adapter if it happens before
        // setAdapter.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Bundle extras = getIntent().getExtras();

            setContentView(R.layout.summaryafter_flag);

            summaryList = (ListView) findViewById(R.id.summaryListAfter);

            application = (ReviseWiseApplication) getApplication();

            // sectionPath is the directory the question and solution paths are built under and the
            // one deleted on back press for non-custom titles.
            sectionPath = extras.getString("sectionPath");

            testId = extras.getInt("testId");
            title = extras.getString("title");

            TextView textTitle = (TextView) findViewById(R.id.titleTextView);
            textTitle.setText(title);

            if (title.toLowerCase().contains("custom")) {
                questions = application.getAttemptDao().getFlaggedQuestions(testId);
            } else {
                questions = application.getTestDao().getRecordsByTest(testId);
            }

            basePath = sectionPath;

            questionNames = new String[questions.size()];
            answerNames = new String[questions.size()];
            questionPaths = new String[questions.size()];
            answerPaths = new String[questions.size()];

            // Looks up each question's stored record by id and copies over only the fields that
            // are still null, so values already present are kept.
            for (int j = 0; j < questions.size(); j++) {
                Question2 q = application.getResultDao()
                        .getQuestionById(((Question) questions.get(j)).getQuestionId());

                // fill in missing question fields from the stored record
                if (((Question) questions.get(j)).getQuestionFileName() == null) {
                    ((Question) questions.get(j)).setQuestionFileName(q.getQuestionFileName());
                }
                if (((Question) questions.get(j)).getQuestionTitle() == null) {
                    ((Question) questions.get(j)).setQuestionTitle(q.getQuestionTitle());
                }
                if (((Question) questions.get(j)).getHintFileName() == null) {
                    ((Question) questions.get(j)).setHintFileName(q.getHintFileName());
                }
                if (((Question) questions.get(j)).getNumberOfOptions() == null) {
                    ((Question) questions.get(j)).setNumberOfOptions(q.getNoOfOptions());
                }
                if (((Question) questions.get(j)).getSolutionFileName() == null) {
                    ((Question) questions.get(j)).setSolutionFileName(q.getSolutionFileName());
                }

                // A missing cache entry becomes an empty user answer. The collect methods still
                // read the cache itself rather than these fields.
                String item = (String) PreferenceCache.getInstance().getValues().get(String.valueOf(j));
                if (item == null) {
                    ((Question) questions.get(j)).setUserAnswer("");
                } else {
                    ((Question) questions.get(j)).setUserAnswer(item);
                }
            }
            // Runs after the filling loop, so file names taken from the stored record are included
            // in the paths.
            for (int i = 0; i < questions.size(); i++) {
                questionNames[i] = ((Question) questions.get(i)).getQuestionFileName();
                answerNames[i] = ((Question) questions.get(i)).getSolutionFileName();
                questionPaths[i] = basePath + "/" + questionNames[i];
                answerPaths[i] = basePath + "/" + answerNames[i];
            }

            adapter = new FlagSummaryAdapter(ReviseWiseFlagAfterEndTest.this, questionNames, questionPaths,
                    summaryList, answerPaths, questions, sectionPath, title);
            summaryList.setAdapter(adapter);

            RadioGroup rg = (RadioGroup) findViewById(R.id.radiogroup);
            // AnswerFilterListener receives this activity and the group, so a change of filter can
            // call the collect methods above.
            rg.setOnCheckedChangeListener(new AnswerFilterListener(ReviseWiseFlagAfterEndTest.this, rg));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list reference and the shared arrays once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        summaryList = null;
        questionPaths = null;
        answerPaths = null;
        questionNames = null;
        answerNames = null;
        basePath = null;
    }
}
