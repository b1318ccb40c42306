/*
 * Runs when the flag button is pressed for the current question of ReviseWisePDFActivity. It first
 * resolves the question's section. It then reads the stored flag state from the attempt store
 * under AppConfig.isDarkMode, or from the test store otherwise, and branches on that state. The
 * same mode check chooses the store for the lookup, the insert and the delete, so all three act on
 * one store in a given mode.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

/**
 * Toggles the question's flag. A nonzero addFlag result writes the question's flag row, turns it
 * red and records the question in pendingQuestions; zero removes the flag and turns it green.
 */
final class FlagQuestionClickListener implements View.OnClickListener {
	final ReviseWisePDFActivity activity;

	FlagQuestionClickListener(ReviseWisePDFActivity owner) {
		activity=owner;
	}

	@Override
	public final void onClick(View view) {
		// With sectionIdsArray present, each question carries its own section id; when it is null,
		// the activity's single sectionId is used.
		if(activity.sectionIdsArray != null) {
			activity.bookSectionId = ReviseWisePDFActivity.questionList.get(activity.questionIndex).getSectionId();
		}
		else {
			activity.bookSectionId = activity.sectionId;
		}

		// isDarkMode adds and removes through the revision flag store, otherwise through
		// getFlagDao.
		if(AppConfig.isDarkMode) {
			activity.flagState = activity.app.getAttemptDao().getFlag(activity.testId, activity.bookSectionId, activity.questionId);
		}
		else {
			activity.flagState = activity.app.getTestDao().getFlag(activity.testId, activity.bookSectionId, activity.questionId);
		}

		if(activity.flagState != 0) {
			int slashIndex = activity.currentPath.lastIndexOf("/");
			activity.currentPath.substring(0, slashIndex);
			// The id is added on each flagging click, and nothing here removes it when the flag is
			// later cleared.
			activity.pendingQuestions.add(Integer.valueOf(ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId()));
			Question2 q = ReviseWisePDFActivity.questionList.get(activity.questionIndex);
			if(AppConfig.isDarkMode) {
				// The dark-mode insert passes currentPath as its last argument, while the other
				// insert passes the question's option count there; both pass an empty string and
				// "button" in the same positions.
				activity.app.getAttemptDao().insertFlag(activity.category, activity.testTitle, activity.sections, activity.testId, activity.bookSectionId, q.getAnswer(), q.getCategory(), q.getDifficultyLevel(),
						q.getHintFileName(), q.getQuestionId(), q.getMarks(), q.getQuestionFileName(), q.getSolutionFileName(), "", q.getQuestionTitle(), q.getDirectionFileName(), "button", activity.testBookId, activity.currentPath);
			}
			else {
				activity.app.getTestDao().insertRecord(activity.category, activity.testTitle, activity.sections, activity.testId, activity.bookSectionId, q.getAnswer(), q.getCategory(), q.getDifficultyLevel(),
						q.getHintFileName(), q.getQuestionId(), q.getMarks(), q.getQuestionFileName(), q.getSolutionFileName(), "", q.getQuestionTitle(), q.getDirectionFileName(), "button", activity.testBookId, q.getNoOfOptions());
			}
			Toast.makeText(activity, "This question has been flagged as Important. It will be now available in \"Revision\" section also.", Toast.LENGTH_SHORT).show();
			activity.flagButton.setBackgroundResource(R.drawable.flag_red);
		}
		else {
			if(AppConfig.isDarkMode) {
				// The delete is keyed by question id, test id, section id and testBookId.
				activity.app.getAttemptDao().deleteQuestion(ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), activity.testId, activity.bookSectionId, activity.testBookId);
			}
			else {
				activity.app.getTestDao().deleteQuestion(ReviseWisePDFActivity.questionList.get(activity.questionIndex).getQuestionId(), activity.testId, activity.bookSectionId, activity.testBookId);
			}
			activity.flagButton.setBackgroundResource(R.drawable.flag_green);
		}
	}
}
