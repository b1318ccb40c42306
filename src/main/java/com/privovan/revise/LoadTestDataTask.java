/*
 * Runs the end-of-test work for ReviseWisePDFActivity as an AsyncTask. onPreExecute shows a
 * progress dialog. doInBackground reloads the questions, derives the counts, writes statistics and
 * starts SubmitResultService. onPostExecute dismisses the dialog, stores the obtained marks, picks
 * a comment by percentage band and hands an intent for RWResultScreen to showMessageDialog. The
 * steps share state only through activity fields, and AppConfig.isDarkMode picks the data source
 * in both the background and post steps.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.service.SubmitResultService;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;

import java.util.Vector;

final class LoadTestDataTask extends AsyncTask {

    final ReviseWisePDFActivity activity;

    private LoadTestDataTask(ReviseWisePDFActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    LoadTestDataTask(ReviseWisePDFActivity activity, byte ignored) { this(activity); }

    @Override
    protected final Object doInBackground(Object params[]) {
        // deleteTest is called for this test and test book before the question list is reloaded.
        activity.app.getTestDao().deleteTest(activity.testId, activity.testBookId);
        // Both queries are keyed by testId and AppConfig.correctCount; the non-dark-mode query
        // also takes testBookId.
        if(AppConfig.isDarkMode) {
            activity.questions = activity.app.getSettingsDao().getReportItems(activity.testId, AppConfig.correctCount);
        } else {
            activity.questions = activity.app.getProgressDao().getEntriesForTestBook(activity.testId, AppConfig.correctCount, activity.testBookId);
        }

        // Collect the items whose given answer matches the correct one
        activity.skipped = new Vector();
        for(int i = 0; i < activity.questions.size(); i++) {
            if(activity.questions.get(i).getYourAnswer().equalsIgnoreCase(activity.questions.get(i).getAnswer())) {
                // Only the answer, given answer, question id, marks and file name are copied into
                // the new AnswerItem.
                AnswerItem answerItem = new AnswerItem();
                answerItem.setAnswer(activity.questions.get(i).getAnswer());
                answerItem.setYourAnswer(activity.questions.get(i).getYourAnswer());
                answerItem.setQuestionId(activity.questions.get(i).getQuestionId());
                answerItem.setMarks(activity.questions.get(i).getMarks());
                answerItem.setQuestionFileName(activity.questions.get(i).getQuestionFileName());
                activity.skipped.add(answerItem);
            }
        }
        // The counts below read the skipped, answered and unattempted lists after these three
        // calls return.
        activity.answeredQuestions();
        activity.skippedQuestions();
        activity.saveTestProgress();

        activity.pendingCount = activity.skipped.size();
        activity.correctCount = activity.answered.size();
        activity.wrongCount = activity.unattempted.size();
        // i is the sum of the three counts, for example 4 + 3 + 2 = 9, and is recorded as the
        // number of questions attempted.
        int i = activity.pendingCount + activity.correctCount + activity.wrongCount;
        // totalTime is narrowed to int and stored as attemptCount.
        activity.attemptCount = (int) activity.totalTime;
        // With an empty email, stats go to "guestUser", and a row with score "0" is created for
        // that user if none exists.
        if(activity.userEmail.length() == 0) {
            activity.userEmail = "guestUser";
            if(!activity.app.getAnswerDao().hasUser(activity.userEmail)) {
                activity.app.getAnswerDao().insertUser(activity.userEmail, "0");
            }
        }
        // These rows are recorded under userEmail, which by this point is "guestUser" if it was
        // empty.
        activity.app.getAnswerDao().recordTestResult(activity.pendingCount, activity.correctCount, activity.wrongCount, activity.attemptCount, activity.userEmail);
        activity.app.getAnswerDao().recordQuestionsAttempted(i, activity.userEmail);
        // The result row stores testTitle, score and totalMarks, with a fixed 0 as the fourth
        // argument.
        activity.app.getSubjectDao().insertResult(activity.testTitle, activity.score, activity.totalMarks, 0);
        // SubmitResultService is started only after all the writes above.
        Intent serviceIntent = new Intent(activity, SubmitResultService.class);
        activity.startService(serviceIntent);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Void taskResult = (Void)result;
        activity.loadingDialog.dismiss();
        activity.app.getUserDao().updateObtainedMarks(activity.testId, activity.score, activity.testBookId);
        String commentText = "";
        // The score is expressed as a percentage of AppConfig.totalQuestions. For example, 18 of
        // 20 gives 90.0, which lands in the band from 90 up to but not including 100.
        activity.elapsedScore = (activity.score * 100D) / (double)AppConfig.totalQuestions;
        // The bands are checked from the top. A percentage above 100, or NaN, matches none of them
        // and leaves commentText empty.
        if(activity.elapsedScore == 100D) {
            commentText = CommonUtils.getRandomStringResource(activity, 3, 1);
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
        // secId is added only for a non-null, non-empty array, while sectionId is added in every
        // case.
        if(activity.sectionIdsArray != null && activity.sectionIdsArray.length != 0) {
            resultIntent.putExtra("secId", activity.sectionIdsArray);
        }
        resultIntent.putExtra("sectionId", activity.sectionId);
        resultIntent.putExtra("test_title", activity.testTitle);
        resultIntent.putExtra("testBookId", activity.testBookId);
        resultIntent.putExtra("timeTaken", activity.timer.getText().toString());
        resultIntent.putExtra("obtMarks", activity.score);
        resultIntent.putExtra("attemptID", AppConfig.correctCount);
        // pdflist carries recordedPaths when AppConfig.isDarkMode is set, and selectedSections
        // otherwise.
        resultIntent.putStringArrayListExtra("pdflist", AppConfig.isDarkMode ? activity.recordedPaths : activity.selectedSections);
        resultIntent.putExtra("testIdArray", activity.testIds);
        resultIntent.putExtra("sectionPathArray", activity.sectionPaths);
        resultIntent.putExtra("noq", activity.maxQuestions);
        // The result screen is not started here. The intent, the editor and the comment text go to
        // showMessageDialog.
        ReviseWisePDFActivity.showMessageDialog(activity, resultIntent, activity.editor, activity, commentText);
        super.onPostExecute(taskResult);
    }

    @Override
    protected final void onPreExecute() {
        // The dialog is kept on the activity so that onPostExecute can dismiss it after the
        // background work.
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setMessage("Collecting the test data....");
        activity.loadingDialog.show();
        super.onPreExecute();
    }
}
