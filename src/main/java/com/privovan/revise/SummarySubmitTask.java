/*
 * Finishes a test in the background and moves on to the result screen. onPreExecute shows a
 * progress dialog. doInBackground loads the attempt's answers, tallies them through the owning
 * ReviseWiseBeforeSummary, stores the results and starts SubmitResultService. onPostExecute
 * dismisses the dialog, works out a percentage and hands the result intent to a message dialog.
 * All counts and inputs are fields on that activity, which this task reads and writes in place.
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

final class SummarySubmitTask extends AsyncTask
{
	private SummarySubmitTask(ReviseWiseBeforeSummary reviseWiseBeforeSummary)
	{
		summary = reviseWiseBeforeSummary;
	}

	/**
	 * The byte argument is not used; this constructor only delegates to the private one.
	 */
	SummarySubmitTask(ReviseWiseBeforeSummary reviseWiseBeforeSummary, byte marker)
	{
		this(reviseWiseBeforeSummary);
	}

	@Override
	protected final Object doInBackground(Object...aobj)
	{
		int i;
		// The answers go into a static field on ReviseWiseBeforeSummary. They are loaded from one
		// of two DAOs, chosen by AppConfig.isDarkMode, and both loads are keyed by the test id and
		// AppConfig.correctCount.
		if(AppConfig.isDarkMode)
			ReviseWiseBeforeSummary.answers = summary.app.getSettingsDao().getReportItems(summary.testId, AppConfig.correctCount);
		else
			ReviseWiseBeforeSummary.answers = summary.app.getProgressDao().getEntriesForTestBook(summary.testId, AppConfig.correctCount, summary.testBookId);
		summary.pendingAnswers = new Vector();
		int k = 0;
		// copy every answer whose given value matches the correct one
		do
		{
			if(k >= ReviseWiseBeforeSummary.answers.size())
				break;
			// Because the match uses equalsIgnoreCase, "a" and "A" count as equal. Each match is
			// copied into a new AnswerItem with five fields. pendingAnswers is replaced with a new
			// Vector before the loop rather than cleared.
			if(((AnswerItem)ReviseWiseBeforeSummary.answers.get(k)).getYourAnswer().equalsIgnoreCase(((AnswerItem)ReviseWiseBeforeSummary.answers.get(k)).getAnswer()))
			{
				AnswerItem answeritem = new AnswerItem();
				answeritem.setAnswer(((AnswerItem)ReviseWiseBeforeSummary.answers.get(k)).getAnswer());
				answeritem.setYourAnswer(((AnswerItem)ReviseWiseBeforeSummary.answers.get(k)).getYourAnswer());
				answeritem.setQuestionFileName(((AnswerItem)ReviseWiseBeforeSummary.answers.get(k)).getQuestionFileName());
				answeritem.setSolutionFileName(((AnswerItem)ReviseWiseBeforeSummary.answers.get(k)).getSolutionFileName());
				answeritem.setQuestionId(((AnswerItem)ReviseWiseBeforeSummary.answers.get(k)).getQuestionId());
				summary.pendingAnswers.add(answeritem);
			}
			k++;
		} while(true);
		summary.collectWrongAnswers();
		summary.collectSkippedAnswers();
		summary.saveTestResults();
		// i is the sum of the correct, wrong and skipped counts, for example 12 + 5 + 3 = 20, and
		// it is recorded as the number of questions attempted. attemptedCount takes timetaken cast
		// to int, which drops any fraction.
		i = summary.correctCount + summary.wrongCount + summary.skippedCount;
		summary.attemptedCount = (int)summary.timetaken;
		// A user with no email is recorded as "guestUser". That user row is inserted only if it
		// does not exist yet.
		if(summary.userEmail.length() == 0)
		{
			summary.userEmail = "guestUser";
			if(!summary.app.getAnswerDao().hasUser(summary.userEmail))
				summary.app.getAnswerDao().insertUser(summary.userEmail, "0");
		}
		summary.app.getAnswerDao().recordTestResult(summary.correctCount, summary.wrongCount, summary.skippedCount, summary.attemptedCount, summary.userEmail);
		summary.app.getAnswerDao().recordQuestionsAttempted(i, summary.userEmail);
		summary.app.getSubjectDao().insertResult(summary.testTitle, summary.elapsedTotal, summary.maxMarks, 0);
		Intent intent = new Intent(summary, SubmitResultService.class);
		summary.startService(intent);
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		summary.progressDialog.dismiss();
		summary.app.getUserDao().updateObtainedMarks(summary.testId, summary.elapsedTotal, summary.testBookId);
		// The score is the marks as a percentage of AppConfig.totalQuestions; for example, 18 of
		// 20 gives 90.0, which falls in the 90 to 100 band. Each band picks the arguments for
		// getRandomStringResource. A score above 100, or NaN when both values are 0, matches none
		// of the ranges and reaches the last branch.
		summary.score = summary.elapsedTotal * 100.0 / AppConfig.totalQuestions;
		String s1;
		if(summary.score == 100D)
		{
			s1 = CommonUtils.getRandomStringResource(summary, 3, 1);
		} else
		if(summary.score < 100D && summary.score >= 90D)
		{
			s1 = CommonUtils.getRandomStringResource(summary, 4, 5);
		} else
		if(summary.score < 90D && summary.score >= 80D)
		{
			s1 = CommonUtils.getRandomStringResource(summary, 4, 10);
		} else
		if(summary.score < 80D && summary.score >= 70D)
		{
			s1 = CommonUtils.getRandomStringResource(summary, 4, 15);
		} else
		if(summary.score < 70D)
		{
			s1 = CommonUtils.getRandomStringResource(summary, 6, 20);
		} else
		{
			s1 = CommonUtils.getRandomStringResource(summary, 3, 1);
		}
		Intent intent = new Intent(summary, RWResultScreen.class);
		intent.putExtra("sectionPath", summary.sectionPath);
		intent.putExtra("testId", summary.testId);
		// secId is added only for a non-null, non-empty array; every other extra is always set.
		if(summary.sectionIdArray != null && summary.sectionIdArray.length != 0)
			intent.putExtra("secId", summary.sectionIdArray);
		intent.putExtra("sectionId", summary.sectionId);
		intent.putExtra("test_title", summary.testTitle);
		intent.putExtra("testBookId", summary.testBookId);
		// The time taken is passed as the chronometer's displayed text, not as a number.
		intent.putExtra("timeTaken", summary.chronometer.getText().toString());
		intent.putExtra("obtMarks", summary.elapsedTotal);
		intent.putExtra("attemptID", AppConfig.correctCount);
		intent.putStringArrayListExtra("pdflist", summary.pdfList);
		intent.putExtra("testIdArray", summary.testIds);
		intent.putExtra("sectionPathArray", summary.sectionPathArray);
		intent.putExtra("noq", summary.numberOfQuestions);
		intent.putExtra("testMarks", summary.maxMarks);
		// The intent and the chosen message go to the dialog; this task does not start the result
		// activity itself.
		ReviseWiseBeforeSummary.showMessageDialog(summary, intent, summary.prefsEditor, summary, s1);
		super.onPostExecute((Void)obj);
	}

	@Override
	protected final void onPreExecute()
	{
		// Runs on the UI thread before doInBackground; onPostExecute dismisses this dialog.
		summary.progressDialog = new ProgressDialog(summary);
		summary.progressDialog.setMessage("Collecting the test data....");
		summary.progressDialog.show();
		super.onPreExecute();
	}

	final ReviseWiseBeforeSummary summary;
}
