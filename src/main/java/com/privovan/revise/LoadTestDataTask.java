package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.service.SubmitResultService;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;

import java.util.Vector;

/**
 * Gathers test results in the background behind a progress dialog. It records stats and score,
 * starts SubmitResultService, then opens the result screen.
 */
final class LoadTestDataTask extends AsyncTask {

    final ReviseWisePDFActivity activity;

    private LoadTestDataTask(ReviseWisePDFActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is unused; it only gives access to the private constructor.
     */
    LoadTestDataTask(ReviseWisePDFActivity activity, byte ignored) { this(activity); }

    @Override
    protected final Object doInBackground(Object params[]) {
        activity.app.getQuestionTable().resetTest(activity.testId, activity.testBookId);
        // AppConfig.isDarkMode picks the attempt table or the result table. AppConfig.correctCount
        // is the same value later sent as attemptID.
        if(AppConfig.isDarkMode) {
            activity.questions = activity.app.getAttemptTable().getAnswers(activity.testId, AppConfig.correctCount);
        } else {
            activity.questions = activity.app.getResultTable().getAnswers(activity.testId, AppConfig.correctCount, activity.testBookId);
        }

        // Collect the items whose given answer matches the correct one
        activity.skipped = new Vector();
        for(int i = 0; i < activity.questions.size(); i++) {
            // Case is ignored, so "a" matches "A".
            if(activity.questions.get(i).getUserAnswer().equalsIgnoreCase(activity.questions.get(i).getCorrectAnswer())) {
                AnswerItem answerItem = new AnswerItem();
                answerItem.setCorrectAnswer(activity.questions.get(i).getCorrectAnswer());
                answerItem.setUserAnswer(activity.questions.get(i).getUserAnswer());
                answerItem.setQuestionId(activity.questions.get(i).getQuestionId());
                answerItem.setMarks(activity.questions.get(i).getMarks());
                answerItem.setQuestionText(activity.questions.get(i).getQuestionText());
                activity.skipped.add(answerItem);
            }
        }
        activity.collectAnsweredQuestions();
        activity.collectSkippedQuestions();
        activity.saveTestProgress();

        // After the collectors run, skipped, answered and unattempted fill the three counters.
        // Their sum goes to updateTotal, e.g. 5 + 3 + 2 = 10.
        activity.pendingCount = activity.skipped.size();
        activity.correctCount = activity.answered.size();
        activity.wrongCount = activity.unattempted.size();
        int i = activity.pendingCount + activity.correctCount + activity.wrongCount;
        // totalTimeMs is narrowed to int and stored as attemptCount.
        activity.attemptCount = (int) activity.totalTimeMs;
        // With an empty email, stats go to "guestUser", and that user's score is reset to "0" if
        // the row exists.
        if(activity.userEmail.length() == 0) {
            activity.userEmail = "guestUser";
            if(activity.app.getUserTable().hasUser(activity.userEmail)) {
                activity.app.getUserTable().setUserScore(activity.userEmail, "0");
            }
        }
        activity.app.getUserTable().updateStats(activity.pendingCount, activity.correctCount, activity.wrongCount, activity.attemptCount, activity.userEmail);
        activity.app.getUserTable().updateTotal(i, activity.userEmail);
        // The last argument to addScore is always 0 here.
        activity.app.getScoreHistoryTable().addScore(activity.testTitle, activity.scoreTotal, activity.totalMarks, 0);
        Intent serviceIntent = new Intent(activity, SubmitResultService.class);
        activity.startService(serviceIntent);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Void taskResult = (Void)result;
        // Runs on the UI thread, so the dialog from onPreExecute is dismissed here.
        activity.loadingDialog.dismiss();
        activity.app.getTestScoreTable().saveScore(activity.testId, activity.scoreTotal, activity.testBookId);
        String commentText = "";
        // Percentage of AppConfig.totalQuestions, e.g. 45 of 50 gives 90.0 and falls in the 90–100
        // band. A zero total or a result above 100 matches no band, so commentText stays empty.
        activity.elapsedScore = ((double)activity.scoreTotal * 100D) / (double)AppConfig.totalQuestions;
        if(activity.elapsedScore == 100D) {
            commentText = CommonUtils.getRandomStringResource(activity, 20, 25);
        } else if(activity.elapsedScore < 100D && activity.elapsedScore >= 90D) {
            commentText = CommonUtils.getRandomStringResource(activity, 4, 5);
        } else if(activity.elapsedScore < 90D && activity.elapsedScore >= 80D) {
            commentText = CommonUtils.getRandomStringResource(activity, 4, 10);
        } else if(activity.elapsedScore < 80D && activity.elapsedScore >= 70D) {
            commentText = CommonUtils.getRandomStringResource(activity, 4, 15);
        } else if(activity.elapsedScore < 70D) {
            commentText = CommonUtils.getRandomStringResource(activity, 6, 20);
        }
        Intent resultIntent = new Intent(activity, RWResultScreen.class);
        resultIntent.putExtra("sectionPath", activity.sectionPath);
        resultIntent.putExtra("testId", activity.testId);
        // secId is sent only for a non-empty array.
        if(activity.sectionIdsArray != null && activity.sectionIdsArray.length != 0) {
            resultIntent.putExtra("secId", activity.sectionIdsArray);
        }
        resultIntent.putExtra("sectionId", activity.sectionId);
        resultIntent.putExtra("test_title", activity.testTitle);
        resultIntent.putExtra("testBookId", activity.testBookId);
        resultIntent.putExtra("timeTaken", activity.stopwatch.getText().toString());
        resultIntent.putExtra("obtMarks", activity.scoreTotal);
        resultIntent.putExtra("attemptID", AppConfig.correctCount);
        // pdflist follows the same isDarkMode switch as the answer source.
        resultIntent.putStringArrayListExtra("pdflist", AppConfig.isDarkMode ? activity.recordedPaths : activity.selectedSections);
        resultIntent.putExtra("testIdArray", activity.testIds);
        resultIntent.putExtra("sectionPathArray", activity.sectionPaths);
        resultIntent.putExtra("noq", activity.numberOfQuestions);
        activity.showResultScreen(resultIntent, activity.prefsEditor, activity, commentText);
        super.onPostExecute(taskResult);
    }

    @Override
    protected final void onPreExecute() {
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setMessage("Collecting the test data....");
        activity.loadingDialog.show();
        super.onPreExecute();
    }
}
