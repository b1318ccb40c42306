/*
 * Checks what each category shelf lists and where a tap on its first row leads, using
 * BookFixture's app and backend. Each test builds its own fixture, signed in or not, so the field
 * is assigned inside the tests and only stopped in tearDown. An owned book is first downloaded
 * through a confirm dialog and the fixture's drain. After that, the same tap routes to a different
 * screen depending on the shelf category.
 */
package com.privovan.revise;

import static com.privovan.revise.BookFixture.icon;
import static com.privovan.revise.BookFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.util.BookParcelable;
import com.ctet.revise.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Shelves per category and where a tap on a shelf row leads. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    /**
     * Assigned by each test, since one test needs a signed-out fixture.
     */
    BookFixture f;

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void eachCategoryShelfListsItsOwnedBooksThenTheBooksForSale() {
        f = new BookFixture().signedIn();
        // Each entry holds a shelf category, the title of its first row and the expected row
        // count.
        String[][] shelves = {{"learn", "Child Development and Pedagogy: Study Notes", "1"},
                {"practice", "Child Development and Pedagogy: Study Notes", "2"},
                {"previousYearPapers", "CTET Paper-1 Previous Year Questions", "1"},
                {"AllIndiamockTests", "CTET Paper-1 All India Mock Test", "1"}};
        for (String[] shelf : shelves) {
            ListView list = f.shelf(shelf[0]).bookListView;
            // The category serves as the failure message, so a failure names the shelf that
            // differs.
            assertEquals(shelf[0], Integer.parseInt(shelf[2]), list.getAdapter().getCount());
            assertEquals(shelf[1], text(BookFixture.row(list, 0), R.id.bookName));
            // Owned books on these shelves show the free icon.
            assertEquals(R.drawable.free, icon(BookFixture.row(list, 0)));
        }
        ListView mocks = f.shelf("mockTests").bookListView;
        assertEquals(2, mocks.getAdapter().getCount());
        // The mock-test shelf's first row is for sale, shown with its discounted price and the
        // lock icon.
        android.view.View locked = BookFixture.row(mocks, 0);
        assertEquals("CTET Paper-1 Full Mock Tests", text(locked, R.id.bookName));
        assertEquals("Two timed mock tests covering all sections of Paper-1.", text(locked, R.id.bookDesc));
        assertEquals("Rs.99.0", text(locked, R.id.bookPrice));
        assertEquals(R.drawable.lock, icon(locked));
    }

    @Test
    public void aLockedBookGoesToTheCartOnlyForASignedInUser() {
        f = new BookFixture();
        ReviseWiseSFOMyBooksActivity shelf = f.shelf("mockTests");
        // While signed out, tapping the locked book opens registration instead of the cart.
        BookFixture.tapBook(shelf);
        assertEquals(RWHomeRegister.class.getName(), shadowOf(shelf).getNextStartedActivity().getComponent().getClassName());

        // The same shelf activity is reused after signing in, and now the tap opens the cart.
        f.signedIn();
        BookFixture.tapBook(shelf);
        Intent cart = shadowOf(shelf).getNextStartedActivity();
        assertEquals(ReviseWiseBookCart.class.getName(), cart.getComponent().getClassName());
        // The extra's key is the parcelable class's full name. The book carries list price 149 and
        // discounted price 99, the value the shelf shows as Rs.99.0.
        BookParcelable book = cart.getParcelableExtra("com.alberix.revise.util.BookParcelable");
        assertEquals(103, book.getBookId());
        assertEquals(149.0, book.getPrice(), 0);
        assertEquals(99.0, book.getDiscountedPrice(), 0);
        assertEquals("3", book.getPurchaseType());
        // The shelf finishes once it hands the book to the cart.
        assertTrue(shelf.isFinishing());
    }

    @Test
    public void anOwnedBookAsksForItsDownloadThenOpensByShelf() {
        f = new BookFixture().signedIn();
        ReviseWiseSFOMyBooksActivity practice = f.shelf("practice");
        BookFixture.tapBook(practice);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to download this content ?", ((TextView) ask.findViewById(R.id.congratz)).getText().toString());
        // Confirming starts the download, and drain runs the pending background work before the
        // shelves are opened.
        ask.findViewById(R.id.okButton).performClick();
        f.drain();

        // The downloaded book, id 101, appears on several shelves; each category opens a different
        // screen with the same book id.
        String[][] routes = {{"practice", ReviseWiseChapterList.class.getName()},
                {"revision", ReviseWiseFlagSubjectscreen.class.getName()},
                {"report", RWReportList.class.getName()}};
        for (String[] route : routes) {
            ReviseWiseSFOMyBooksActivity shelf = f.shelf(route[0]);
            BookFixture.tapBook(shelf);
            Intent next = shadowOf(shelf).getNextStartedActivity();
            assertEquals(route[1], next.getComponent().getClassName());
            assertEquals(101, next.getIntExtra("testBookId", 0));
        }
        // a book without a chapter list goes straight to its exercises
        f.download("previousYearPapers");
        ReviseWiseSFOMyBooksActivity papers = f.shelf("previousYearPapers");
        BookFixture.tapBook(papers);
        Intent exercises = shadowOf(papers).getNextStartedActivity();
        assertEquals(ReviseWiseSubjectList.class.getName(), exercises.getComponent().getClassName());
        // The shelf category is passed on as createTest.
        assertEquals("previousYearPapers", exercises.getStringExtra("createTest"));

        // the free All India mock test downloads, and its test opens
        f.download("AllIndiamockTests");
        ReviseWiseSFOMyBooksActivity allIndia = f.shelf("AllIndiamockTests");
        BookFixture.tapBook(allIndia);
        // Builds the tests screen from the intent the shelf started. Tapping its first test and
        // draining then leads to the synopsis.
        ReviseWiseSubjectList tests = f.follow(allIndia);
        BookFixture.tap((ListView) tests.findViewById(R.id.subjectListView), 0);
        f.drain();
        assertEquals(ReviseWiseSynopsis.class.getName(), shadowOf(tests).getNextStartedActivity().getComponent().getClassName());
    }
}
