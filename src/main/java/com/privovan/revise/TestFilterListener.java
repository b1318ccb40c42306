/*
 * Refilters the test summary list when a radio button is checked: all results, correct, wrong or
 * skipped entries. Each case fills parallel arrays of question file names, solution file names and
 * their paths under basePath, then builds a new SummaryAdapter over them and sets it on
 * summaryList.
 */
package com.privovan.revise;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.alberix.revise.adapter.SummaryAdapter;
import com.alberix.revise.database.model.AnswerItem;
import com.ctet.revise.R;

final class TestFilterListener
        implements android.widget.RadioGroup.OnCheckedChangeListener {

    @Override
    @SuppressWarnings("unchecked")
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        // The switch reads the checked id from the stored group, not the i argument; an id
        // matching no case leaves the list unchanged.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radiobutton1:
                // Only this case sets basePath and allocates all four arrays at results' size; the
                // other cases reuse the names, fileNames and itemPaths arrays and basePath as they
                // stand.
                test.basePath = test.sectionPath;
                test.names = new String[test.results.size()];
                test.fileNames = new String[test.results.size()];
                test.itemPaths = new String[test.results.size()];
                test.documentPaths = new String[test.results.size()];
                for (int k = 0; k < test.results.size(); k++) {
                    test.names[k] = test.results.get(k).getQuestionFileName();
                    test.fileNames[k] = test.results.get(k).getSolutionFileName();
                    // Paths are basePath, a slash and the file name; for example basePath "/s" and
                    // name "q1.html" give "/s/q1.html".
                    test.itemPaths[k] = test.basePath + "/" + test.names[k];
                    test.documentPaths[k] = test.basePath + "/" + test.fileNames[k];
                }
                test.adapter = new SummaryAdapter(test, test.names, test.itemPaths, test.summaryList, test.documentPaths, test.results, test.sectionPath, test.test_title);
                test.summaryList.setAdapter(test.adapter);
                break;

            case R.id.radiobutton2:
                // loadCorrectEntries refreshes correctEntries before its size is read.
                test.loadCorrectEntries();
                // Only documentPaths is resized to the filtered count; the other arrays keep their
                // earlier length, and their slots past that count are left as they were.
                test.documentPaths = new String[test.correctEntries.size()];
                for (int l = 0; l < test.correctEntries.size(); l++) {
                    test.names[l] = (test).correctEntries.get(l).getQuestionFileName();
                    test.fileNames[l] = (test).correctEntries.get(l).getSolutionFileName();
                    test.itemPaths[l] = test.basePath + "/" + test.names[l];
                    test.documentPaths[l] = test.basePath + "/" + test.fileNames[l];
                }

                // The toast only informs; the adapter below is still rebuilt and set for the empty
                // selection.
                if (test.correctEntries.isEmpty())
                    Toast.makeText(test, test.getString(R.string.no_correct), Toast.LENGTH_LONG).show();
                test.adapter = new SummaryAdapter(test, test.names, test.itemPaths, test.summaryList, test.documentPaths, test.correctEntries, test.sectionPath, test.test_title);

                // notifyDataSetChanged runs on the fresh adapter before it is attached to
                // summaryList.
                test.adapter.notifyDataSetChanged();
                test.summaryList.setAdapter(test.adapter);
                break;

            case R.id.radiobutton3:
                // Same steps as the correct case, over wrongEntries from loadWrongEntries.
                test.loadWrongEntries();
                test.documentPaths = new String[test.wrongEntries.size()];
                for (int i1 = 0; i1 < test.wrongEntries.size(); i1++) {
                    test.names[i1] = (test).wrongEntries.get(i1).getQuestionFileName();
                    test.fileNames[i1] = (test).wrongEntries.get(i1).getSolutionFileName();
                    test.itemPaths[i1] = test.basePath + "/" + test.names[i1];
                    test.documentPaths[i1] = test.basePath + "/" + test.fileNames[i1];
                }
                if (test.wrongEntries.isEmpty())
                    Toast.makeText(test, test.getString(R.string.no_wrong), Toast.LENGTH_LONG).show();
                test.adapter = new SummaryAdapter(test, test.names, test.itemPaths, test.summaryList, test.documentPaths, test.wrongEntries, test.sectionPath, test.test_title);
                test.adapter.notifyDataSetChanged();
                test.summaryList.setAdapter(test.adapter);
                break;

            case R.id.radiobutton4:
                // Same steps again over skippedEntries; returning here ends the method just as
                // break would.
                test.loadSkippedEntries();
                test.documentPaths = new String[test.skippedEntries.size()];
                for (int j1 = 0; j1 < test.skippedEntries.size(); j1++) {
                    test.names[j1] = (test).skippedEntries.get(j1).getQuestionFileName();
                    test.fileNames[j1] = (test).skippedEntries.get(j1).getSolutionFileName();
                    test.itemPaths[j1] = test.basePath + "/" + test.names[j1];
                    test.documentPaths[j1] = test.basePath + "/" + test.fileNames[j1];
                }
                if (test.skippedEntries.isEmpty())
                    Toast.makeText(test, test.getString(R.string.no_unattempt), Toast.LENGTH_LONG).show();
                test.adapter = new SummaryAdapter(test, test.names, test.itemPaths, test.summaryList, test.documentPaths, test.skippedEntries, test.sectionPath, test.test_title);
                test.adapter.notifyDataSetChanged();
                test.summaryList.setAdapter(test.adapter);
                return;
        }
    }

    final ReviseWiseafterEndTest test;

    /**
     * The group whose checked id drives the switch.
     */
    final RadioGroup group;

    TestFilterListener(ReviseWiseafterEndTest test, RadioGroup radiogroup) {
        this.test = test;
        group = radiogroup;
    }
}
