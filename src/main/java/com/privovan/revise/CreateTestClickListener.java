/*
 * Turns the two seek bars and the chosen chapters on CreateTestChaptersScreen into test settings
 * and saves those settings to preferences. It starts CreateTestChaptersTask only when at least one
 * chapter is selected.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

import com.alberix.revise.database.model.TestItem;

import java.util.ArrayList;

final class CreateTestClickListener
	implements android.view.View.OnClickListener
{
	CreateTestClickListener(CreateTestChaptersScreen createTestChaptersScreen)
	{
		screen = createTestChaptersScreen;
	}

	@Override
	public final void onClick(View view)
	{
		// Progress 0 to 30 maps to Easy, 31 to 75 to Medium, and anything higher to Difficult. For
		// example, 50 gives Medium.
		int i = screen.difficultySeekBar.getProgress();
		if(i >= 0 && i <= 30)
			screen.difficulty = "Easy";
		else if(i > 30 && i <= 75)
			screen.difficulty = "Medium";
		else
			screen.difficulty = "Difficult";
		// The same bands set the question count to 10, 15 or 20. For example, 80 gives 20.
		int j = screen.questionsSeekBar.getProgress();
		if(j >= 0 && j <= 30)
			screen.questionCount = 10;
		else if(j > 30 && j <= 75)
			screen.questionCount = 15;
		else
			screen.questionCount = 20;
		screen.editor.putString("difficulty_level", screen.difficulty);
		screen.editor.putInt("number_of_questions", screen.questionCount);
		screen.editor.commit();
		// The arrays and lists are rebuilt on every click, so earlier picks don't carry over.
		// chapterMap is keyed by chapter index. For each selected index, its value goes to counts
		// and chapters, and the matching test chapter's book id goes to scores, chapterTitles and
		// title. With ids 7 and 9 selected, title gains "7,9,".
		screen.counts = new int[screen.chapterNames.length];
		screen.scores = new int[screen.chapterNames.length];
		screen.chapters = new ArrayList();
		screen.chapterTitles = new ArrayList();
		int k = 0;
		while(k < screen.chapterNames.length)
		{
			if(screen.chapterMap.containsKey(k))
			{
				screen.counts[k] = ((Integer) screen.chapterMap.get(k)).intValue();
				System.out.println((new StringBuilder("values ")).append(screen.counts[k]).toString());
				screen.chapters.add(Integer.valueOf(screen.counts[k]));
				screen.scores[k] = ((TestItem)screen.testChapters.get(k)).getBookId();
				screen.chapterTitles.add(Integer.valueOf(screen.scores[k]));
				System.out.println((new StringBuilder("test ids ")).append(screen.scores[k]).append(screen.chapterNames[k]).toString());
				screen.title = (new StringBuilder(String.valueOf(screen.title))).append(screen.scores[k]).append(",").toString();
			}
			k++;
		}

		// With no chapter selected, the click only shows a toast.
		if(screen.chapters.size() == 0)
			Toast.makeText(screen.getApplicationContext(), "Please select chapters", Toast.LENGTH_LONG).show();
		else
		{
			(new CreateTestChaptersTask(screen)).execute(new String[0]);
		}
	}

	final CreateTestChaptersScreen screen;
}
