/*
 * Robolectric tests of restoring purchases from the shelf. restore() taps the restore button,
 * confirms the dialog and drains the fixture, so the server call and its reply complete. One test
 * records a payment for book 103 on the backend and expects three things: the stored transaction,
 * a DownloadUpdatedBookService start carrying the book's details, and the toast and restored-books
 * dialog once the service replies. The other restores three times and expects the server's limit
 * message and no service start.
 */
package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.TextView;

import com.alberix.revise.service.DownloadUpdatedBookService;
import com.ctet.revise.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Restoring the purchased books of a registered user from the shelf. */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    /**
     * Each test assigns this to its own signed-in fixture, and it must be set before tearDown
     * runs.
     */
    BookFixture f;

    @After
    public void tearDown() {
        f.stop();
    }

    ReviseWiseSFOMyBooksActivity restore() {
        ReviseWiseSFOMyBooksActivity shelf = f.shelf("mockTests");
        shelf.findViewById(R.id.restoreButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        f.drain();
        return shelf;
    }

    @Test
    public void restoredPurchasesAreRecordedAndDownloadedAgain() {
        f = new BookFixture().signedIn();
        f.backend.recordPayment(BookFixture.EMAIL, 103);
        ReviseWiseSFOMyBooksActivity shelf = restore();

        // The restore stored the backend's payment for book 103 as a local transaction.
        assertTrue(f.app.getHistoryDao().hasTransaction("103"));
        Intent download = shadowOf(shelf).getNextStartedService();
        assertEquals(DownloadUpdatedBookService.class.getName(), download.getComponent().getClassName());
        assertEquals(103, download.getIntExtra("testBookId", 0));
        assertEquals(9001, download.getIntExtra("transactionId", 0));
        assertEquals(3, download.getIntExtra("purchaseType", 0));
        assertEquals("CTET Paper-1 Full Mock Tests", download.getStringExtra("bookName"));
        assertEquals(7, download.getIntExtra("courseId", 0));
        ((ResultReceiver) download.getParcelableExtra("receiver")).send(8344, new Bundle());
        // Sending code 8344 through the receiver in the intent plays the service's reply; the
        // toast and dialog show how the shelf handles it.
        assertEquals("Book download is completed", ShadowToast.getTextOfLatestToast());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Following books are restored\nCTET Paper-1 Full Mock Tests",
                ((TextView) done.findViewById(R.id.details)).getText().toString());
    }

    @Test
    public void aRefusedRestoreShowsTheServerMessage() {
        f = new BookFixture().signedIn();
        // The first two restores use up the two allowed by the server, so the third is refused and
        // starts no download.
        restore();
        restore();
        ReviseWiseSFOMyBooksActivity shelf = restore();
        assertEquals("You can restore your content only 2 times, and the limit has been reached.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shelf).getNextStartedService());
    }
}
