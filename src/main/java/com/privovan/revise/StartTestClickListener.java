/*
 * Reads the test's sections from the score store into the synopsis screen's results. It then fills
 * two parallel arrays with each section's id, as a string, and its title, takes the first title as
 * the description, and starts SynopsisSaveTask.
 */
package com.privovan.revise;

import android.view.View;

import com.alberix.revise.database.model.SectionInfo;

/**
 * Starts the test of the synopsis: its sections are read, then SynopsisSaveTask prepares the
 * attempt and opens the first question.
 */
final class StartTestClickListener implements View.OnClickListener {
    final ReviseWiseSynopsis synopsis;

    StartTestClickListener(ReviseWiseSynopsis synopsis) {
        this.synopsis = synopsis;
    }

    @Override
    public final void onClick(View view) {
        synopsis.results = synopsis.app.getScoreDao().getSections(synopsis.testId);
        synopsis.sectionIds = new String[synopsis.results.size()];
        synopsis.sectionNames = new String[synopsis.results.size()];
        for (int i = 0; i < synopsis.results.size(); i++) {
            SectionInfo section = (SectionInfo) synopsis.results.get(i);
            synopsis.sectionIds[i] = String.valueOf(section.getSectionId());
            synopsis.sectionNames[i] = section.getSectionTitle();
        }
        // Index 0 needs at least one section; for a test with none this throws
        // ArrayIndexOutOfBoundsException and no task starts.
        synopsis.description = synopsis.sectionNames[0];
        new SynopsisSaveTask(synopsis, (byte) 0).execute();
    }
}
