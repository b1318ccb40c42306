/*
 * Prepares a synopsis session: behind dialog 0 it loads the test's questions, writes one deferred
 * progress record per question with today's date, then opens ReviseWiseNewPDFActivity with the
 * section and test details. pageIndex carries the attempt number from the record loop into the
 * attemptId extra.
 */
package com.privovan.revise;

import android.content.Intent;
import android.os.AsyncTask;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.database.model.SectionInfo;

import java.util.Calendar;
import java.util.Collections;

final class SynopsisSaveTask extends AsyncTask {

    private SynopsisSaveTask(ReviseWiseSynopsis synopsis) {
        super();
        this.synopsis = synopsis;
    }

    SynopsisSaveTask(ReviseWiseSynopsis synopsis, byte tag) {
        this(synopsis);
    }

    @Override
    protected final Object doInBackground(Object objs[]) {
        // With more than one section, all questions of sectionIds are loaded; otherwise random
        // questions of the first section only. results must hold at least one entry, since get(0)
        // is read here and in onPostExecute.
        if (synopsis.results.size() > 1)
            synopsis.questionList = synopsis.app.getResultDao().getTestQuestions(synopsis.testId, synopsis.sectionIds, synopsis.testBookId, null);
        else
            synopsis.questionList = synopsis.app.getResultDao().getRandomQuestions(synopsis.testId, ((SectionInfo) synopsis.results.get(0)).getSectionId(), synopsis.testBookId, null, 0, "");
        Calendar cal = Calendar.getInstance();
        // Calendar field 2 is the month, counted from 0, so 1 is added; 5 is the day of the month
        // and 1 the year. The result reads month/day/year followed by one space.
        String date = (cal.get(2) + 1) + "/" + cal.get(5) + "/" + cal.get(1) + " ";
        for (int j = 0; j < synopsis.questionList.size(); j++)
            if (synopsis.app.getProgressDao().hasQuestionRecord(synopsis.testId, ((Question2) synopsis.questionList.get(j)).getQuestionId(), synopsis.testBookId)) {
                // a further attempt gets the next number after the highest one stored
                int max = ((Integer) Collections.max(synopsis.app.getProgressDao().getAttemptIds(synopsis.testId, ((Question2) synopsis.questionList.get(j)).getQuestionId()))).intValue();
                // For example, stored attempt ids 1 and 2 give max 2, so the new record is attempt
                // 3. pageIndex is shared, so after the loop it holds the number from the last
                // question that had records, or its earlier value if none had.
                synopsis.pageIndex = max + 1;
                // Apart from the attempt number, both branches write the same fields, including
                // the "defer" status string.
                synopsis.app.getProgressDao().insertRecord(synopsis.testId, synopsis.testBookId, ((Question2) synopsis.questionList.get(j)).getSectionId(), ((Question2) synopsis.questionList.get(j)).getQuestionId(), 0L, "", ((Question2) synopsis.questionList.get(j)).getAnswer(), 0, ((Question2) synopsis.questionList.get(j)).getCategory(), ((Question2) synopsis.questionList.get(j)).getDifficultyLevel(), ((Question2) synopsis.questionList.get(j)).getHintFileName(), 0.0D, ((Question2) synopsis.questionList.get(j)).getQuestionFileName(), ((Question2) synopsis.questionList.get(j)).getSolutionFileName(), ((Question2) synopsis.questionList.get(j)).getKeywords(), "defer", synopsis.pageIndex, ((Question2) synopsis.questionList.get(j)).getProficiency(), ((Question2) synopsis.questionList.get(j)).getSkill(), date, ((Question2) synopsis.questionList.get(j)).getNoOfOptions());
            } else
                synopsis.app.getProgressDao().insertRecord(synopsis.testId, synopsis.testBookId, ((Question2) synopsis.questionList.get(j)).getSectionId(), ((Question2) synopsis.questionList.get(j)).getQuestionId(), 0L, "", ((Question2) synopsis.questionList.get(j)).getAnswer(), 0, ((Question2) synopsis.questionList.get(j)).getCategory(), ((Question2) synopsis.questionList.get(j)).getDifficultyLevel(), ((Question2) synopsis.questionList.get(j)).getHintFileName(), 0.0D, ((Question2) synopsis.questionList.get(j)).getQuestionFileName(), ((Question2) synopsis.questionList.get(j)).getSolutionFileName(), ((Question2) synopsis.questionList.get(j)).getKeywords(), "defer", 1, ((Question2) synopsis.questionList.get(j)).getProficiency(), ((Question2) synopsis.questionList.get(j)).getSkill(), date, ((Question2) synopsis.questionList.get(j)).getNoOfOptions());

        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        // Dialog 0 shown in onPreExecute is dismissed before the next screen opens.
        synopsis.dismissDialog(0);
        Intent intent = new Intent(synopsis, ReviseWiseNewPDFActivity.class);
        intent.putExtra("sectionIdsArray", synopsis.sectionIds);
        intent.putExtra("sectionNamesArray", synopsis.sectionNames);
        intent.putExtra("sectionPath", synopsis.filePath);
        intent.putExtra("sectionId", ((SectionInfo) synopsis.results.get(0)).getSectionId());
        intent.putExtra("testId", synopsis.testId);
        intent.putExtra("t_category", synopsis.categoryName);
        intent.putExtra("test_title", synopsis.title);
        intent.putExtra("section_name", synopsis.description);
        intent.putExtra("testBookId", synopsis.testBookId);
        // attemptId is the pageIndex left by the record loop.
        intent.putExtra("attemptId", synopsis.pageIndex);
        intent.putExtra("testBookCategory", synopsis.testCategory);
        intent.putExtra("testMarks", synopsis.maxScore);
        // Request code 1 returns the PDF screen's result to the synopsis activity.
        synopsis.startActivityForResult(intent, 1);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        synopsis.showDialog(0);
    }

    final ReviseWiseSynopsis synopsis;
}
