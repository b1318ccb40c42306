/*
 * Submits exam results to the server and records them locally when the server returns 200.
 * onHandleIntent first resends each child of the unsubmitted report held in the revision store,
 * then submits the current ExamState. For each accepted submission it stores one report row per
 * question. The row gets flag 1 and the TestRecord level when the TestRecord subject is "0",
 * otherwise flag 0 and level "0". After the current test is accepted, it may also save the score
 * percent for the level and adds this test's values to the running totals in the timer store.
 */
package com.alberix.revise.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alberix.revise.model.ExamResult;
import com.alberix.revise.model.ExamState;
import com.alberix.revise.model.LayoutBounds;
import com.alberix.revise.model.QuestionAnswer;
import com.alberix.revise.model.QuestionEntry;
import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.privovan.revise.ReviseWiseApplication;

import java.util.ArrayList;

public class SubmitResultService extends IntentService {

	public SubmitResultService() {
		super("SubmitResultService");
	}

	public SubmitResultService(String name) {
		super(name);
	}

	/* to get whether test is perfect or not */
	private static int isPerfect(ExamState examState) {
		// Returns 1 only when bonus*100/unanswered, in integer division, is exactly 100, e.g.
		// bonus 10 of 10. With bonus 199 of 200 it gives 19900/200 = 99, so 0. An unanswered count
		// of 0 throws ArithmeticException.
		int perfect = 0;
		if (((examState.getBonus() * 100) / examState.getUnanswered()) == 100) {

			perfect = 1;
		}
		return perfect;
	}

	/* to get whether test is pass or not */
	private static int isPassing(ExamState examState) {
		// Returns 1 for a truncated percent from 80 through 99, e.g. bonus 8 of 10 gives 80. A
		// result of 100 counts as perfect, not passing, so isPerfect and isPassing are never both
		// 1.
		int passing = 0;
		if (((examState.getBonus() * 100) / examState.getUnanswered()) >= 80
				&& ((examState.getBonus() * 100) / examState.getUnanswered()) < 100) {

			passing = 1;
		}
		return passing;
	}

	/* to get total score percent */
	private static int scorePercent(ExamState examState) {

		// Integer division truncates: bonus 2 of unanswered 3 gives 200/3 = 66.
		return ((examState.getBonus() * 100) / examState.getUnanswered());
	}

	/* to get total of all point accumulated in test */
	private static int calculatePoints(ExamState examState) {
		// Points are bonus times 10, plus 100 for a perfect test or 50 for a passing one. E.g.
		// bonus 8 of 10 passes and gives 80 + 50 = 130.
		if (isPerfect(examState) == 1) {
			return (examState.getBonus() * 10) + 100;
		} else if (isPassing(examState) == 1) {
			return (examState.getBonus() * 10) + 50;
		} else {
			return (examState.getBonus() * 10);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		ReviseWiseApplication application = (ReviseWiseApplication) getApplication();
		// Results held from earlier attempts are resent first. A null result or an empty title
		// skips this step. The store fills the shared ExamResult, so it starts empty on each run.
		ExamResult.instance = null;
		ExamResult examResult = application.getRevisionDao().getUnsubmittedReports();

		if (examResult != null) {

			// getTitle is called without a null check, so a stored result with no title throws
			// here.
			if (!examResult.getTitle().equalsIgnoreCase("")) {
				ArrayList examResults = examResult.getChildren();
				for (int index = 0; index < examResults.size(); index++) {

					// Each child is one held test. Its items are the per-question entries, read
					// below as QuestionEntry.
					ArrayList response = ((ExamResult) examResults
							.get(index)).getItems();

					int submitResult = RemoteApi.submitTestResult(
								((ExamResult) examResults.get(index)).getTitle(),
								((ExamResult) examResults.get(index)).getAttempted(),
								((ExamResult) examResults.get(index)).getAnswered(),
								((ExamResult) examResults.get(index)).getRank(),
								((ExamResult) examResults.get(index)).getFlagged(),
								((ExamResult) examResults.get(index)).getScore(),
								((ExamResult) examResults.get(index)).getReviewed(),
								((ExamResult) examResults.get(index)).getBonus(),
								((ExamResult) examResults.get(index)).getLevel(),
								((ExamResult) examResults.get(index)).getStartTime(),
								((ExamResult) examResults.get(index)).getEndTime(),
								((ExamResult) examResults.get(index)).getComment(), response,
								((ExamResult) examResults.get(index)).getCorrect(),
								((ExamResult) examResults.get(index)).getWrong(),
								((ExamResult) examResults.get(index)).getSkipped(),
								((ExamResult) examResults.get(index)).getSummary(),
								((ExamResult) examResults.get(index)).getNote());
					// Only a 200 reply records this child locally; any other code writes nothing,
					// and the loop goes on to the next child.
					if (submitResult == 200) {

						// The current TestRecord subject, not a field of the child, picks the
						// branch for each child.
						if (TestRecord.getInstance().getSubject().equalsIgnoreCase("0")) {
							String level = TestRecord.getInstance().getLevel();

							for (int resultIndex = 0; resultIndex < response
									.size(); resultIndex++) {
								// Writes one row per question: the child's summary fields
								// repeated, then that question's fields, flag 1, the child's note
								// and the TestRecord level.
								application.getRevisionDao().insertSubmitReport(
										((ExamResult) examResults.get(index)).getTitle(),
										((ExamResult) examResults.get(index)).getAttempted(),
										((ExamResult) examResults.get(index)).getAnswered(),
										((ExamResult) examResults.get(index)).getRank(),
										((ExamResult) examResults.get(index)).getFlagged(),
										((ExamResult) examResults.get(index)).getScore(),
										((ExamResult) examResults.get(index)).getReviewed(),
										((ExamResult) examResults.get(index)).getBonus(),
										((ExamResult) examResults.get(index)).getLevel(),
										((ExamResult) examResults.get(index)).getStartTime(),
										((ExamResult) examResults.get(index)).getEndTime(),
										((ExamResult) examResults.get(index)).getComment(),
										((QuestionEntry) response.get(resultIndex)).getPosition(),
										((QuestionEntry) response.get(resultIndex)).getQuestion(),
										((QuestionEntry) response.get(resultIndex)).getAnswer(),
										((QuestionEntry) response.get(resultIndex)).getMarks(),
										((QuestionEntry) response.get(resultIndex)).getTimestamp(),
										((QuestionEntry) response.get(resultIndex)).getExplanation(), 1,
										((ExamResult) examResults.get(index)).getNote(), level);
							}
						} else {

							for (int resultIndex = 0; resultIndex < response
									.size(); resultIndex++) {
								// Writes the same rows as the branch above, but with flag 0 and
								// level "0".
								application.getRevisionDao().insertSubmitReport(
										((ExamResult) examResults.get(index)).getTitle(),
										((ExamResult) examResults.get(index)).getAttempted(),
										((ExamResult) examResults.get(index)).getAnswered(),
										((ExamResult) examResults.get(index)).getRank(),
										((ExamResult) examResults.get(index)).getFlagged(),
										((ExamResult) examResults.get(index)).getScore(),
										((ExamResult) examResults.get(index)).getReviewed(),
										((ExamResult) examResults.get(index)).getBonus(),
										((ExamResult) examResults.get(index)).getLevel(),
										((ExamResult) examResults.get(index)).getStartTime(),
										((ExamResult) examResults.get(index)).getEndTime(),
										((ExamResult) examResults.get(index)).getComment(),
										((QuestionEntry) response.get(resultIndex)).getPosition(),
										((QuestionEntry) response.get(resultIndex)).getQuestion(),
										((QuestionEntry) response.get(resultIndex)).getAnswer(),
										((QuestionEntry) response.get(resultIndex)).getMarks(),
										((QuestionEntry) response.get(resultIndex)).getTimestamp(),
										((QuestionEntry) response.get(resultIndex)).getExplanation(),
										0,
										((ExamResult) examResults.get(index)).getNote(), "0");
							}
						}
					}
				}
				
			}
		}

		// The shared ExamState holds the test just finished. Its items are read as QuestionAnswer,
		// not QuestionEntry as for the held children.
		ExamState examState = ExamState.getInstance();
		ArrayList response = examState.getItems();
		int submitResult = RemoteApi.submitOfflineTestResult(context,
				examState.getTitle(), examState.getAttempted(),
				examState.getAnswered(), examState.getLevel(),
				examState.getUnanswered(), examState.getRatio(),
				examState.getFlagged(), examState.getReviewed(),
				examState.getBonus(), examState.getStartTime(),
				examState.getEndTime(), examState.getComment(), response,
				examState.getScore(), examState.getCorrect(),
				examState.getWrong(), examState.getSkipped(),
				examState.getSummary());

		// Unless this submission returns 200, nothing is stored locally and no totals change.
		if (submitResult == 200) {

			if (TestRecord.getInstance().getSubject().equalsIgnoreCase("0")) {
				String level = TestRecord.getInstance().getLevel();
				// Only in the subject "0" branch is the test title appended to the answer store
				// under the TestRecord level.
				application.getAnswerDao().appendResultId(level, examState.getTitle());
				for (int index = 0; index < response.size(); index++) {

					application.getRevisionDao().insertSubmitReport(
							examState.getTitle(),
							examState.getAttempted(),
							examState.getAnswered(),
							examState.getLevel(),
							examState.getUnanswered(),
							examState.getRatio(),
							examState.getFlagged(),
							examState.getReviewed(),
							examState.getBonus(),
							examState.getStartTime(),
							examState.getEndTime(),
							examState.getComment(),
							((QuestionAnswer) response.get(index)).getPosition(),
							((QuestionAnswer) response.get(index)).getQuestion(),
							((QuestionAnswer) response.get(index)).getAnswer(),
							((QuestionAnswer) response.get(index)).getMarks(),
							((QuestionAnswer) response.get(index)).getTimestamp(),
							((QuestionAnswer) response.get(index)).getExplanation(),
							1, examState.getNote(), level);
				}
			} else {

				for (int index = 0; index < response.size(); index++) {

					application.getRevisionDao().insertSubmitReport(
							examState.getTitle(),
							examState.getAttempted(),
							examState.getAnswered(),
							examState.getLevel(),
							examState.getUnanswered(),
							examState.getRatio(),
							examState.getFlagged(),
							examState.getReviewed(),
							examState.getBonus(),
							examState.getStartTime(),
							examState.getEndTime(),
							examState.getComment(),
							((QuestionAnswer) response.get(index)).getPosition(),
							((QuestionAnswer) response.get(index)).getQuestion(),
							((QuestionAnswer) response.get(index)).getAnswer(),
							((QuestionAnswer) response.get(index)).getMarks(),
							((QuestionAnswer) response.get(index)).getTimestamp(),
							((QuestionAnswer) response.get(index)).getExplanation(),
							0, examState.getNote(), "0");
				}
			}

			// Saves the score percent for the level only when it is 33 or below, overwriting any
			// entry already held for that level. E.g. bonus 3 of 10 gives 30, which is saved; 4 of
			// 10 gives 40, which is not.
			if (scorePercent(examState) <= 33) {
				if (application.getPdfDao().hasPercentage(
						examState.getLevel())) {
					application.getPdfDao().updatePercentage(
							examState.getLevel(),
							scorePercent(examState));
				} else {
					application.getPdfDao().insertPercentage(
							examState.getLevel(),
							scorePercent(examState));
				}

			}

			// perfect and passing are each 0 or 1 and never both 1, so at most one of their two
			// totals grows per test.
			int perfect = isPerfect(examState);

			int passing = isPassing(examState);

			int points = calculatePoints(examState);

			// Integer division leaves streak at 0 until points reach 10000. E.g. a perfect test
			// with bonus 990 gives 9900 + 100 = 10000 points and streak 1; bonus 8 gives 130 and
			// streak 0.
			int streak = calculatePoints(examState) / 10000;

			// With totals present, width gains 1 per test and height gains the flagged count.
			// left, top and right gain the bonus, the reviewed count and unanswered minus flagged
			// (unanswered 10, flagged 3 adds 7). bottom and the four paddings gain perfect,
			// passing, points and streak.
			if (application.getTimerDao().hasTotals()) {
				LayoutBounds oldLayout = application.getTimerDao().getTotals();
				application.getTimerDao().updateTotals(
						(oldLayout.getWidth() + 1),
						(oldLayout.getHeight() + examState.getFlagged()),
						(oldLayout.getLeft() + examState.getBonus()),
						(oldLayout.getTop() + examState.getReviewed()),
						(oldLayout.getRight() + (examState.getUnanswered() - examState
								.getFlagged())),
						(oldLayout.getBottom() + perfect),
						(oldLayout.getPaddingLeft() + passing),
						(oldLayout.getPaddingTop() + points),
						(oldLayout.getPaddingRight() + streak));
			} else {

				// With no totals yet, a row is created from this test's eight values, in the same
				// order as the update's arguments after the test count.
				application.getTimerDao().insertTestTotal(
						examState.getFlagged(),
						examState.getBonus(),
						examState.getReviewed(),
						(examState.getUnanswered() - examState.getFlagged()),
						perfect, passing, points, streak);
			}
			 
		}

	}

}
