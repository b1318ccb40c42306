/*
 * Rebuilds the post-test summary list whenever the answer filter radio group changes. The chosen
 * button picks either the full question list or the correct, wrong or unanswered subset collected
 * on the owning ReviseWiseFlagAfterEndTest. File names and paths are written into arrays held on
 * that activity. A new FlagSummaryAdapter is then built from those arrays and attached to the
 * activity's summary list. All state lives on the activity, so the listener only reads and
 * rewrites its fields.
 */
package com.privovan.revise;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.alberix.revise.adapter.FlagSummaryAdapter;
import com.alberix.revise.database.model.Question;
import com.ctet.revise.R;

final class AnswerFilterListener
	implements android.widget.RadioGroup.OnCheckedChangeListener
{
	AnswerFilterListener(ReviseWiseFlagAfterEndTest reviseWiseFlagAfterEndTest, RadioGroup radiogroup)
	{
		test = reviseWiseFlagAfterEndTest;
		group = radiogroup;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		// The id is read from the group kept at construction, not from the callback's arguments.
		// An id that matches no case leaves the current adapter in place.
		int j = group.getCheckedRadioButtonId();
		switch(j)
		{
		case R.id.radiobutton1:
			// This branch sizes all four arrays to the full question list. Each path is basePath,
			// a slash and the file name, so base "s" with "q1.pdf" gives "s/q1.pdf".
			test.basePath = test.sectionPath;
			test.questionNames = new String[test.questions.size()];
			test.answerNames = new String[test.questions.size()];
			test.questionPaths = new String[test.questions.size()];
			test.answerPaths = new String[test.questions.size()];
			for(int k = 0; k < test.questions.size(); k++)
			{
				test.questionNames[k] = ((Question)test.questions.get(k)).getQuestionFileName();
				test.answerNames[k] = ((Question)test.questions.get(k)).getSolutionFileName();
				String s2 = test.basePath;
				test.questionPaths[k] = s2 + "/" + test.questionNames[k];
				test.answerPaths[k] = s2 + "/" + test.answerNames[k];
			}
			test.adapter = new FlagSummaryAdapter(test, test.questionNames, test.questionPaths, test.summaryList,
					test.answerPaths, test.questions, test.sectionPath, test.title);
			break;

		case R.id.radiobutton2:
			// collectCorrectAnswers fills correctAnswers before it is read. Only answerPaths is
			// reallocated to the subset size. The name arrays and questionPaths keep their earlier
			// length and must already have at least that many slots, as the radiobutton1 branch
			// sizes them to the full list. With 10 questions and 3 correct, slots 0 to 2 are
			// overwritten.
			test.collectCorrectAnswers();
			test.answerPaths = new String[test.correctAnswers.size()];
			for(int l = 0; l < test.correctAnswers.size(); l++)
			{
				test.questionNames[l] = ((Question)test.correctAnswers.get(l)).getQuestionFileName();
				test.answerNames[l] = ((Question)test.correctAnswers.get(l)).getSolutionFileName();
				String s9 = test.basePath;
				test.questionPaths[l] = s9 + "/" + test.questionNames[l];
				test.answerPaths[l] = s9 + "/" + test.answerNames[l];
			}
			// An empty subset still gets an adapter, built after a long toast tells the user there
			// is nothing to show.
			if(test.correctAnswers.isEmpty())
			{
				Toast.makeText(test, test.getString(R.string.no_correct), Toast.LENGTH_LONG).show();
			}
			test.adapter = new FlagSummaryAdapter(test, test.questionNames, test.questionPaths, test.summaryList,
					test.answerPaths, test.correctAnswers, test.sectionPath, test.title);
			test.adapter.notifyDataSetChanged();
			break;

		case R.id.radiobutton3:
			// Same steps as the correct branch, run over wrongAnswers after collectWrongAnswers
			// fills it.
			test.collectWrongAnswers();
			test.answerPaths = new String[test.wrongAnswers.size()];
			for(int j1 = 0; j1 < test.wrongAnswers.size(); j1++)
			{
				test.questionNames[j1] = ((Question)test.wrongAnswers.get(j1)).getQuestionFileName();
				test.answerNames[j1] = ((Question)test.wrongAnswers.get(j1)).getSolutionFileName();
				test.questionPaths[j1] = test.basePath + "/" + test.questionNames[j1];
				test.answerPaths[j1] = test.basePath + "/" + test.answerNames[j1];
			}
			if(test.wrongAnswers.isEmpty())
			{
				Toast.makeText(test, test.getString(R.string.no_wrong), Toast.LENGTH_LONG).show();
			}
			test.adapter = new FlagSummaryAdapter(test, test.questionNames, test.questionPaths, test.summaryList,
					test.answerPaths, test.wrongAnswers, test.sectionPath, test.title);
			test.adapter.notifyDataSetChanged();
			break;

		case R.id.radiobutton4:
			// Same steps over unansweredQuestions. This branch attaches the adapter itself and
			// returns, instead of falling through to the shared call at the end.
			test.collectUnanswered();
			test.answerPaths = new String[test.unansweredQuestions.size()];
			for(int l1 = 0; l1 < test.unansweredQuestions.size(); l1++)
			{
				test.questionNames[l1] = ((Question)test.unansweredQuestions.get(l1)).getQuestionFileName();
				test.answerNames[l1] = ((Question)test.unansweredQuestions.get(l1)).getSolutionFileName();
				test.questionPaths[l1] = test.basePath + "/" + test.questionNames[l1];
				test.answerPaths[l1] = test.basePath + "/" + test.answerNames[l1];
			}
			if(test.unansweredQuestions.isEmpty())
			{
				Toast.makeText(test, test.getString(R.string.no_unattempt), Toast.LENGTH_LONG).show();
			}
			test.adapter = new FlagSummaryAdapter(test, test.questionNames, test.questionPaths, test.summaryList,
					test.answerPaths, test.unansweredQuestions, test.sectionPath, test.title);
			test.adapter.notifyDataSetChanged();
			test.summaryList.setAdapter(test.adapter);
			return;

		default:
			return;
		}
		// Only the first three branches reach this call.
		test.summaryList.setAdapter(test.adapter);
	}

	final RadioGroup group;
	final ReviseWiseFlagAfterEndTest test;
}
