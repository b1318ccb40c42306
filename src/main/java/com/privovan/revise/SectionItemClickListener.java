/*
 * Opens the questions screen for the tapped section, passing the screen's test id and the section
 * name at that row.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// Opens the questions of the selected section.
final class SectionItemClickListener implements AdapterView.OnItemClickListener {
        final ReviseWiseFlagSection screen;

         SectionItemClickListener(ReviseWiseFlagSection screen) {
            this.screen = screen;
        }

        public final void onItemClick(AdapterView<?> parent, View v, int position,
                long id) {
            Intent questionsIntent = new Intent(screen,
                    ReviseWiseFlagQuestionsScreen.class);
            questionsIntent.putExtra("testId", screen.testId);
            // The row position indexes sectionNames directly, so the list rows must follow the
            // order of that array.
            questionsIntent.putExtra("sectionTitle",
                    screen.sectionNames[position]);
            screen.startActivity(questionsIntent);

        }
    }
