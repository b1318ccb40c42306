/*
 * Opens the practice screen for a tapped row of the section list. The row position indexes the
 * screen's parallel sectionIds and sectionNames arrays, and the test, book, path, title and
 * category, the same for every row, are copied from the screen as extras.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens practice on the tapped section of the test.
 */
final class SectionClickListener implements AdapterView.OnItemClickListener {
    final ReviseWiseSection screen;
    final int testId;

    SectionClickListener(ReviseWiseSection screen, int testId) {
        this.screen = screen;
        this.testId = testId;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(screen, ReviseWisePracticeActivity.class);
        intent.putExtra("testId", testId);
        // Ids are held as strings, so each is parsed back to an int; a non-numeric entry throws
        // NumberFormatException before anything starts.
        intent.putExtra("sectionId", Integer.parseInt(screen.sectionIds[position]));
        intent.putExtra("section_name", screen.sectionNames[position]);
        intent.putExtra("sectionPath", screen.sectionPath);
        intent.putExtra("test_title", screen.sectionTitleBookTitle);
        intent.putExtra("testBookId", screen.bookId);
        intent.putExtra("t_category", screen.testCategory);
        screen.startActivityForResult(intent, 1);
    }
}
