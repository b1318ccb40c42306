/*
 * Lists the tests where the user scored weakly or strongly, chosen by the "whichanalysis" extra.
 * For each test id from the progress store, it takes the title from the user store and the
 * recorded answers from the progress store. It counts the answers that match the correct one and
 * turns the count into a whole-number percentage. Tests under 50 percent are weak, tests over 80
 * percent are strong, and only tests with a non-empty title are kept. Names and percentages go
 * into two parallel lists that feed ResultListAdapter.
 */
package com.privovan.revise;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.adapter.ResultListAdapter;
import com.alberix.revise.database.model.AnswerItem;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.Vector;

public class StrongWeakAreaActivity extends Activity {


    String analysisType;
    /**
     * Parallel to resultOfTestFromCategory: entry i here is the title whose percentage is entry i
     * there.
     */
    private ArrayList namesOfTestFromCategory = new ArrayList();
    ReviseWiseApplication app = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weak_strong_area);

        Bundle extras = getIntent().getExtras();
        // Any value other than "weakAreas" (case ignored) selects the strong-areas view.
        analysisType = extras.getString("whichanalysis");
        app = (ReviseWiseApplication) getApplication();


        TextView title = (TextView) findViewById(R.id.resultTitle);
        if (analysisType.equalsIgnoreCase("weakAreas")) {
            title.setText("Your Weak Areas");
        } else {
            title.setText("Your Strong Areas");
        }

        ArrayList testIds;
        ArrayList testIds1 = new ArrayList();
        testIds = app.getProgressDao().getTestIds();

        // The ids are cast to String below, so the progress store must return string ids.
        for (int i = 0; i < testIds.size(); i++) {
            testIds1.add(testIds.get(i));
        }

        ArrayList<Integer> resultOfTestFromCategory = new ArrayList<Integer>();
        for (int k = 0; k < testIds1.size(); k++) {

            int correct_ans = 0, total_test = 0;
            String testName = "";

            testName = app.getUserDao().getTitleByTestId((String) testIds1
                    .get(k));

            Vector<AnswerItem> itemResult;

            itemResult = app.getProgressDao().getAnswersForTest(
                    (String) testIds1.get(k));

            total_test = itemResult.size();

            for (int m = 0; m < itemResult.size(); m++) {

                        // An answer is correct only when the expected answer equals the user's
                        // answer exactly, with case counting.
                        if ((itemResult.get(m)).getAnswer()
                                .equals(itemResult.get(m).getYourAnswer())) {
                            correct_ans = correct_ans + 1;
                        }
            }

            int ratio;
            try {
                // percentage of correct answers; throws when the test has no answers
                ratio = correct_ans * 100 / total_test;

                // Example: 3 of 7 correct gives 300 / 7 = 42 under integer division, a weak area;
                // 6 of 7 gives 85, a strong area. Exactly 50 or exactly 80 goes in neither list.
                if (analysisType.equalsIgnoreCase("weakAreas")) {
                    if (ratio < 50
                            && testName.length() > 0) {

                        namesOfTestFromCategory.add(testName);
                        resultOfTestFromCategory.add(ratio);
                    }
                } else {
                    if (ratio > 80
                            && testName.length() > 0) {

                        namesOfTestFromCategory.add(testName);
                        resultOfTestFromCategory.add(ratio);
                    }
                }
            } catch (ArithmeticException e) {
                // A test with no recorded answers is skipped, and the loop goes on to the next id.
                e.printStackTrace();
            }
        }

        ListView list = (ListView) findViewById(R.id.LastAttemptedTestsList);


        ResultListAdapter adapter = new ResultListAdapter(this,
                namesOfTestFromCategory, resultOfTestFromCategory);
        list.setAdapter(adapter);
    }

}
