/*
 * Drives the revision flow end to end under Robolectric. Questions flagged through the fixture
 * appear under the flag rack, and tapping a test extracts it and lists its flagged questions. The
 * viewer then re-attempts them by priority, and submitting opens the result screen with its
 * filters. Each test gets a fresh ResultScreensFixture and an emptied PreferenceCache, the static
 * store where the viewer keeps answers by question position. Navigation is checked by reading the
 * intent each screen starts and building the next activity from it, so screens are visited in the
 * order a user reaches them.
 */
package com.privovan.revise;

import static com.privovan.revise.ResultScreensFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.alberix.revise.model.PreferenceCache;
import com.alberix.revise.notepad.NoteEdit;
import com.ctet.revise.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Revision: flagged books, their tests, the flagged questions, re-attempting them, the result. */
@RunWith(RobolectricTestRunner.class)
public class RevisionTest {
    /**
     * Recreated for every test: it gives access to the app and lets tests flag questions and
     * download books. It must be stopped in tearDown.
     */
    private ResultScreensFixture f;

    @Before
    public void setUp() {
        f = new ResultScreensFixture();
        // PreferenceCache is static, so answers written by one test would otherwise be read by the
        // next; the viewer test asserts its keys "0" and "1".
        PreferenceCache.clearValues();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    /**
     * Runs pending main-looper work first, since a screen may start its next activity from a
     * posted task. getNextStartedActivity then removes and returns the oldest started intent, or
     * null if there is none; the missing-archive test relies on that null.
     */
    private static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Wrong, skipped, wrong and a noted question of test 2001, as the finished test left them. */
    private void flagFourQuestions() {
        // Arguments are the question index, the stored answer and the kind of flag. Index 1 is
        // never flagged, so indexes 0, 2, 3 and 4 give four flagged rows.
        f.flagged(0, "b", "test");
        f.flagged(2, "", "test");
        f.flagged(3, "c", "test");
        f.flagged(4, "c", "notepad");
    }

    /**
     * Builds the intent the flagged-question viewer expects: the test's extracted folder under
     * mydir, its title, position 0, and a priority that picks which flagged questions it walks.
     * With the four flags, priority 0 shows four, 1 shows two and 2 shows one, as the viewer test
     * asserts.
     */
    private Intent viewer(int priority) {
        return new Intent(f.app, ReviseWiseFlagPdfViewer.class).putExtra("testId", ResultScreensFixture.TEST)
                .putExtra("path", new File(f.app.getDir("mydir", 0), ResultScreensFixture.TITLE).getPath())
                .putExtra("title", ResultScreensFixture.TITLE).putExtra("priority", priority).putExtra("position", 0);
    }

    /**
     * The option index maps to the stored answer letter: checking child 0 stores "a" and child 1
     * stores "b".
     */
    private static void choose(ReviseWiseFlagPdfViewer viewer, int option) {
        ((RadioButton) ((RadioGroup) viewer.findViewById(R.id.radio_group)).getChildAt(option)).setChecked(true);
    }

    /**
     * Native graphics and a 360dp-wide screen are needed so the row measurement below gives real
     * pixel widths.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void flagRack_groupsFlaggedBooks_subjectsExtractTheTest_andListItsFlaggedQuestions() throws Exception {
        flagFourQuestions();
        f.download(ResultScreensFixture.PYP_BOOK);
        RWFlagBookRack rack = Robolectric.buildActivity(RWFlagBookRack.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the PYP book holds flags, so the rack has one section.
        assertEquals(1, rack.sectionList.size());
        rack.testListView.expandGroup(0);
        // With group 0 expanded, flat position 1 is its first child, the downloaded book; position
        // 0 is the group header itself.
        rack.testListView.performItemClick(null, 1, 0);
        Intent subjects = next(rack);
        assertEquals(ResultScreensFixture.PYP_BOOK, subjects.getIntExtra("testBookId", 0));
        assertEquals("1", subjects.getStringExtra("purchaseType"));

        ReviseWiseFlagSubjectscreen screen = Robolectric.buildActivity(ReviseWiseFlagSubjectscreen.class, subjects).setup().get();
        ListView tests = screen.findViewById(R.id.subjectListView);
        // The test title sits at adapter position 1, the same position tapped next.
        assertEquals(ResultScreensFixture.TITLE, tests.getAdapter().getItem(1));
        tests.performItemClick(null, 1, 1);
        Intent flagged = next(screen);
        assertEquals(ResultScreensFixture.TEST, flagged.getIntExtra("testId", 0));
        assertEquals(ResultScreensFixture.TITLE, flagged.getStringExtra("title"));
        // Tapping the test extracts its archive into a folder named after the title under mydir,
        // the path the viewer intent also uses.
        assertTrue(new File(f.app.getDir("mydir", 0), ResultScreensFixture.TITLE + "/q1.html").isFile());

        ReviseWiseFlagQuestionsScreen list = Robolectric.buildActivity(ReviseWiseFlagQuestionsScreen.class, flagged).setup().get();
        ListView questions = list.findViewById(R.id.flagQuestionsList);
        // One row per flagged question.
        assertEquals(4, questions.getAdapter().getCount());
        // A ListView has no child views until it is laid out; populateItems creates them so that
        // getChildAt returns rows.
        shadowOf(questions).populateItems();
        // Row 3 is the question flagged with the notepad kind, and it shows the note button.
        assertEquals(View.VISIBLE, questions.getChildAt(3).findViewById(R.id.f_showNote).getVisibility());
        // at 360dp the correct answer, Note and Revise all fit in the row
        View row = questions.getAdapter().getView(3, null, questions);
        // The row is measured at the window's width with free height and then laid out. This lets
        // the test check that the correct-answer text gets a non-zero width and that the Revise
        // button ends inside its parent.
        int width = list.getWindow().getDecorView().getWidth();
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, width, row.getMeasuredHeight());
        assertTrue(row.findViewById(R.id.f_correctAnsTextView).getWidth() > 0);
        View reviseButton = row.findViewById(R.id.click);
        assertTrue(reviseButton.getRight() <= ((View) reviseButton.getParent()).getWidth());
        questions.getChildAt(3).findViewById(R.id.f_showNote).performClick();
        Intent note = next(list);
        assertEquals(NoteEdit.class.getName(), note.getComponent().getClassName());
        // The note editor receives the id of the question in row 3.
        assertEquals(20015, note.getIntExtra("q_id", 0));
        // Tapping a row opens the viewer at that row's position. The Revise button instead starts
        // at position 0 with the same title.
        questions.getChildAt(2).performClick();
        assertEquals(2, next(list).getIntExtra("position", -1));
        list.findViewById(R.id.revisionButton).performClick();
        Intent revise = next(list);
        assertEquals(0, revise.getIntExtra("position", -1));
        assertEquals(flagged.getStringExtra("title"), revise.getStringExtra("title"));
    }

    @Test
    public void subjects_aMissingOrCorruptArchiveShowsFileNotFoundAndOpensNoQuestions() throws Exception {
        flagFourQuestions();
        f.download(ResultScreensFixture.PYP_BOOK);
        // The archive path comes from the book record, so deleting or overwriting that file
        // simulates a lost or damaged download.
        File archive = new File(f.app.getQuestionDao().getBookPath(ResultScreensFixture.PYP_BOOK));
        Intent subjects = new Intent().putExtra("bookName", "PYP").putExtra("testBookId", ResultScreensFixture.PYP_BOOK)
                .putExtra("purchaseType", "1");
        // The first pass deletes the file and the second writes 200 zero bytes. In both cases the
        // tap must show the file-not-found toast and start no activity.
        for (byte[] content : new byte[][] {null, new byte[200]}) {
            if (content == null) archive.delete(); else Files.write(archive.toPath(), content);
            ReviseWiseFlagSubjectscreen screen = Robolectric.buildActivity(ReviseWiseFlagSubjectscreen.class, subjects).setup().get();
            ((ListView) screen.findViewById(R.id.subjectListView)).performItemClick(null, 1, 1);
            assertNull(next(screen));
            assertEquals(f.app.getString(R.string.file_not_found), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void viewer_walksAllWrongOrUnattempted_keepsAnswers_andSubmitsToTheResult() {
        flagFourQuestions();
        ReviseWiseFlagPdfViewer all = Robolectric.buildActivity(ReviseWiseFlagPdfViewer.class, viewer(0)).setup().get();
        assertEquals("  Q: 1/4", text(all, R.id.noOfQuestionTextView));
        choose(all, 0);
        all.findViewById(R.id.nextButton).performClick();
        assertEquals("  Q: 2/4", text(all, R.id.noOfQuestionTextView));
        choose(all, 1);
        // Moving between questions keeps the choices: position 0 holds "a" and position 1 holds
        // "b".
        all.findViewById(R.id.previousButton).performClick();
        assertEquals("  Q: 1/4", text(all, R.id.noOfQuestionTextView));
        assertEquals("a", PreferenceCache.getValues().get("0"));
        assertEquals("b", PreferenceCache.getValues().get("1"));

        ((Spinner) all.findViewById(R.id.selectType)).setSelection(1);
        // Choosing spinner entry 1 starts a new viewer carrying priority 1; built from that
        // intent, it shows 1/2.
        shadowOf(Looper.getMainLooper()).idle();
        Intent wrong = shadowOf(all).getNextStartedActivity();
        assertEquals(1, wrong.getIntExtra("priority", 0));
        assertEquals("  Q: 1/2", text(Robolectric.buildActivity(ReviseWiseFlagPdfViewer.class, wrong).setup().get(),
                R.id.noOfQuestionTextView));
        // Priority 2 narrows the walk to a single question.
        assertEquals("  Q: 1/1", text(Robolectric.buildActivity(ReviseWiseFlagPdfViewer.class, viewer(2)).setup().get(),
                R.id.noOfQuestionTextView));

        // Answers for positions 0 and 1 are written to the cache just before submitting; the
        // result screen's counts below are checked against them.
        PreferenceCache.putValue("0", "a");
        PreferenceCache.putValue("1", "b");
        all.findViewById(R.id.submitButton).performClick();
        // Submitting sets result code 1 on the viewer and starts the result screen.
        assertEquals(1, shadowOf(all).getResultCode());
        Intent result = shadowOf(all).getNextStartedActivity();
        assertEquals(ReviseWiseFlagAfterEndTest.class.getName(), result.getComponent().getClassName());
        ReviseWiseFlagAfterEndTest after = Robolectric.buildActivity(ReviseWiseFlagAfterEndTest.class, result).setup().get();
        RadioGroup filter = after.findViewById(R.id.radiogroup);
        // Each radio button filters the summary list: buttons 2 and 3 leave one row each and
        // button 4 leaves two. Button 1 is checked again before the rows are populated and tapped.
        filter.check(R.id.radiobutton2);
        assertEquals(1, after.summaryList.getAdapter().getCount());
        filter.check(R.id.radiobutton3);
        assertEquals(1, after.summaryList.getAdapter().getCount());
        filter.check(R.id.radiobutton4);
        assertEquals(2, after.summaryList.getAdapter().getCount());
        filter.check(R.id.radiobutton1);
        shadowOf(after.summaryList).populateItems();
        after.summaryList.getChildAt(0).findViewById(R.id.showsolutions).performClick();
        // The first row's solution button opens s1.html inside the section folder that was passed
        // to the result screen.
        assertEquals(result.getStringExtra("sectionPath") + "/s1.html", next(after).getStringExtra("pdfname"));
    }

    /** Revision as the user reaches it: the flag rack's PYP group, the book's tests, the test's flagged questions. */
    private int flaggedInRevision() {
        RWFlagBookRack rack = Robolectric.buildActivity(RWFlagBookRack.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no section there is no child row to tap, and next() would return null, so zero is
        // returned before any group is expanded.
        if (rack.sectionList.isEmpty()) {
            return 0;
        }
        rack.testListView.expandGroup(0);
        rack.testListView.performItemClick(null, 1, 0);
        ReviseWiseFlagSubjectscreen subjects = Robolectric.buildActivity(ReviseWiseFlagSubjectscreen.class, next(rack)).setup().get();
        ((ListView) subjects.findViewById(R.id.subjectListView)).performItemClick(null, 1, 1);
        ReviseWiseFlagQuestionsScreen list = Robolectric.buildActivity(ReviseWiseFlagQuestionsScreen.class, next(subjects)).setup().get();
        // The whole chain of screens is rebuilt on each call, so the count reflects the flags
        // stored at that moment.
        return ((ListView) list.findViewById(R.id.flagQuestionsList)).getAdapter().getCount();
    }

    @Test
    public void flaggingDuringATest_listsTheQuestionUnderItsBook_unflaggingRemovesIt() throws Exception {
        // The test as its synopsis opens it: the first tap flags, the second unflags.
        f.download(ResultScreensFixture.PYP_BOOK);
        // The synopsis needs the position, test, book, category, createTest and storage-path
        // extras; its test button starts the question screen.
        Intent synopsis = new Intent(f.app, ReviseWiseSynopsis.class).putExtra("posi", 0)
                .putExtra("testId", ResultScreensFixture.TEST).putExtra("testBookId", ResultScreensFixture.PYP_BOOK)
                .putExtra("testBookCategory", "PYP").putExtra("createTest", "test")
                .putExtra("internalMemoryPath", f.app.getDir("mydir", 0).getPath());
        ReviseWiseSynopsis screen = Robolectric.buildActivity(ReviseWiseSynopsis.class, synopsis).setup().get();
        screen.findViewById(R.id.testButton).performClick();
        ReviseWiseNewPDFActivity test = Robolectric.buildActivity(ReviseWiseNewPDFActivity.class, next(screen)).setup().get();
        // Before any tap nothing is flagged, so the rack is empty and the helper returns 0.
        assertEquals(0, flaggedInRevision());
        test.flagButton.performClick();
        // The flag button's background resource reports the state: red once flagged, green after
        // the second tap.
        assertEquals(R.drawable.flag_red, shadowOf(test.flagButton.getBackground()).getCreatedFromResId());
        // Each tap stores or removes the flag at once, and the freshly built revision screens see
        // the change.
        assertEquals(1, flaggedInRevision());
        test.flagButton.performClick();
        assertEquals(R.drawable.flag_green, shadowOf(test.flagButton.getBackground()).getCreatedFromResId());
        assertEquals(0, flaggedInRevision());
    }

    @Test
    public void bookWithNoFlaggedQuestions_showsEmptyGroupsAndNoTests() {
        RWFlagBookRack rack = Robolectric.buildActivity(RWFlagBookRack.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without flags all three backing lists are empty, yet the adapter still reports three
        // groups.
        assertEquals(0, rack.sectionList.size() + rack.testList.size() + rack.freeBooks.size());
        assertEquals(3, rack.testListView.getExpandableListAdapter().getGroupCount());

        ReviseWiseFlagSubjectscreen subjects = Robolectric.buildActivity(ReviseWiseFlagSubjectscreen.class,
                new Intent().putExtra("bookName", "PYP").putExtra("testBookId", ResultScreensFixture.PYP_BOOK)
                        .putExtra("purchaseType", "1")).setup().get();
        // Opened directly with the book's extras, the subject screen lists no tests.
        assertEquals(0, ((ListView) subjects.findViewById(R.id.subjectListView)).getAdapter().getCount());
    }
}
