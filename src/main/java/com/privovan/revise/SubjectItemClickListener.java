/*
 * Handles a tap on a subject row. It stores the row's text as the book folder name and looks up
 * the matching id. If the book is recorded in the question table, it either extracts the test at
 * once or asks first: purchase type "1" runs DownloadTestTask directly, using the folder name as
 * the title. Any other type shows a Yes/No dialog whose Yes starts the book download through
 * DownloadConfirmListener and whose No only closes the dialog. If the book is not recorded, the
 * tap only updates the two screen fields.
 */
package com.privovan.revise;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.database.model.TestItem;
import com.ctet.revise.R;

// Opens the selected subject's test: extracts it right away, or asks before downloading it.
final class SubjectItemClickListener implements AdapterView.OnItemClickListener {
        final ReviseWiseFlagSubjectscreen screen;
        final ListView subjectList;

         SubjectItemClickListener(ReviseWiseFlagSubjectscreen screen, ListView subjectList) {
            this.screen = screen;
            this.subjectList = subjectList;
        }

        public final void onItemClick(AdapterView<?> parent, View v, int position,
                                      long id) {

            // Each list item must be a String, or the cast throws. The value serves as both the
            // folder name and the test title.
            screen.bookFolder = (String) subjectList.getItemAtPosition(position);
            String email = screen.prefs.getString("userEmail", "");

            if (email.equals("")) {

            }

                // The id is looked up by this title within the current testBookId.
                screen.bookId = screen.app.getUserDao().getTestIdByTitle(screen.bookFolder,
                        screen.testBookId);

                // Nothing further happens for a book that is not recorded in the question table.
                if (screen.app.getQuestionDao().existsBook(screen.testBookId)) {
                    if (screen.app.getStatsDao()
                            .getPurchaseType(screen.testBookId)
                            .equalsIgnoreCase("1")) {

                        // The screen is passed twice: once as the subject screen whose fields the
                        // task fills, and once as the activity that owns the task's progress
                        // dialog.
                        new DownloadTestTask(screen, screen,
                                screen.bookFolder).execute();
                    } else {
                        // The stored book record supplies every field the download task needs if
                        // the user confirms.
                        TestItem testexist = screen.app.getQuestionDao()
                                .getBook(screen.testBookId);

                        final Dialog dialog = new Dialog(screen);
                        /** Setting layout for dialog box */
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog);
                        // The dialog cannot be cancelled, so only Yes or No closes it.
                        dialog.setCancelable(false);
                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        window.setLayout(
                                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        final Button buttonOk = (Button) dialog
                                .findViewById(R.id.okButton);
                        final Button cancelDialog = (Button) dialog
                                .findViewById(R.id.cancle);
                        cancelDialog.setVisibility(View.VISIBLE);
                        TextView heading = (TextView) dialog
                                .findViewById(R.id.congratz);
                        // The same custom_dialog layout as the logout question, with the details
                        // text hidden and the cancel button shown.
                        heading.setText("Do you want to download this content ?");
                        TextView tevDownloadDetails = (TextView) dialog
                                .findViewById(R.id.details);
                        tevDownloadDetails.setVisibility(View.GONE);
                        buttonOk.setText("Yes");
                        dialog.show();
                        final TestItem finalizedtestexist = testexist;

                        buttonOk.setOnClickListener(new DownloadConfirmListener(screen,
                                dialog, finalizedtestexist));

                        cancelDialog.setOnClickListener(new DialogDismissListener2(screen,
                                dialog));
                    }
                }
        }
    }
