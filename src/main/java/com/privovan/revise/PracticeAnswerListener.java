/*
 * Checks the answer held in subtitle against the current question's stored answer, ignoring case,
 * and reports the result on screen and in the answer counters for userEmail. It then colours the
 * marker for the current position, reveals the solution when there is one, and swaps the check
 * button for the next button. Questions come from the activity's static questions list, indexed by
 * currentIndex, so currentIndex must be a valid position in it.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.ImageView;

import com.ctet.revise.R;

final class PracticeAnswerListener implements View.OnClickListener {
    final ReviseWisePracticeActivity activity;

    PracticeAnswerListener(ReviseWisePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.radioGroup.setVisibility(View.GONE);
        activity.currentFile = ReviseWisePracticeActivity.questions.get(activity.currentIndex).getQuestionFileName();
        activity.contentId = ReviseWisePracticeActivity.questions.get(activity.currentIndex).getSolutionFileName();
        String answer2 = ReviseWisePracticeActivity.questions.get(activity.currentIndex).getAnswer();
        activity.answerStatusView.setVisibility(View.VISIBLE);
        // idx records the outcome for the marker colour below: 1 for right, 0 otherwise.
        int idx;
        // Any mismatch takes the wrong branch. Inside it, an empty subtitle is counted as
        // unattempted instead of wrong.
        if (answer2.equalsIgnoreCase(activity.subtitle)) {
            activity.answerStatusView.setText("Right Answer !!");
            idx = 1;
            activity.app.getAnswerDao().incrementRightAnswers(activity.userEmail);
        } else {
            activity.answerStatusView.setText("Wrong Answer !! Right Answer - " + answer2);
            // Only wrong or unattempted answers are saved here, with "button" passed as the third
            // argument.
            activity.saveAnswer(activity.testTitle, activity.sectionName, "button");
            if (activity.subtitle.length() > 0) {
                activity.app.getAnswerDao().incrementWrongAnswers(activity.userEmail);
            } else {
                activity.app.getAnswerDao().incrementUnattemptedQuestions(activity.userEmail);
            }
            idx = 0;
        }
        int pos = activity.currentIndex;
        ImageView qImage1 = (ImageView) activity.findViewById(R.id.question1);
        ImageView qImage2 = (ImageView) activity.findViewById(R.id.question2);
        ImageView qImage3 = (ImageView) activity.findViewById(R.id.question3);
        ImageView qImage4 = (ImageView) activity.findViewById(R.id.question4);
        ImageView qImage5 = (ImageView) activity.findViewById(R.id.question5);
        // Only positions 0 to 4 have marker images. For example, currentIndex 2 colours question3
        // green or red, and an index of 5 or more colours nothing.
        switch (pos) {
            case 0:
                if (idx != 0) {
                    qImage1.setBackgroundResource(R.drawable.green_oval_practice);
                } else {
                    qImage1.setBackgroundResource(R.drawable.red_practice);
                }

                break;
            case 1:
                if (idx != 0) {
                    qImage2.setBackgroundResource(R.drawable.green_oval_practice);
                } else {
                    qImage2.setBackgroundResource(R.drawable.red_practice);
                }
                break;
            case 2:
                if (idx != 0) {
                    qImage3.setBackgroundResource(R.drawable.green_oval_practice);
                } else {
                    qImage3.setBackgroundResource(R.drawable.red_practice);
                }

                break;
            case 3:
                if (idx != 0) {
                    qImage4.setBackgroundResource(R.drawable.green_oval_practice);
                } else {
                    qImage4.setBackgroundResource(R.drawable.red_practice);
                }
                break;
            case 4:
                if (idx != 0) {
                    qImage5.setBackgroundResource(R.drawable.green_oval_practice);
                } else {
                    qImage5.setBackgroundResource(R.drawable.red_practice);
                }
                // Reaching position 4 also relabels the next button "Practice More".
                activity.nextButton.setText("Practice More");
                break;
        }

        // The literal text "null" and an empty name both mean there is no solution, so the
        // solution views stay hidden. Otherwise the file is loaded relative to sectionPath; for
        // example, "s1" and "sol3.html" give "s1/sol3.html".
        if (!activity.contentId.equalsIgnoreCase("null") && activity.contentId.length() > 0) {
            activity.seeSolutionView.setVisibility(View.VISIBLE);
            activity.solutionLayout.setVisibility(View.VISIBLE);
            ReviseWisePracticeActivity.loadSolution(activity, activity.sectionPath + "/" + activity.contentId);
        }
        // After the swap, moving on with nextButton is the only step offered here.
        activity.checkAnswerButton.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.VISIBLE);
    }
}
