/*
 * Checks downloading an owned book from the practice shelf against the backend that BookFixture
 * starts: one download completes, one loses the backend partway, and one is cancelled from its
 * progress dialog. Each test signs in a fresh fixture, starts the download, then drains the queued
 * tasks and checks the toast, the book's status string ("1" once downloaded, "0" otherwise) and,
 * on success, the zip file and the shelf icon.
 */
package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.alberix.revise.network.RemoteApi;
import com.ctet.revise.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Downloading an owned book from the shelf: success with progress, a failure, a cancel. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    BookFixture f;
    /**
     * A finished download leaves book101.zip here on external storage; only the success test reads
     * it.
     */
    File zip = new File(Environment.getExternalStorageDirectory(), "ReviseWise/book101.zip");

    @Before
    public void setUp() {
        f = new BookFixture().signedIn();
    }

    @After
    public void tearDown() {
        // Stops the backend each test started.
        f.stop();
    }

    /** Taps the practice shelf's book and answers Yes; returns the download's progress dialog. */
    ProgressDialog startDownload() {
        // After Yes the ProgressDialog is the latest dialog and is showing, but the download has
        // not run, since the fixture holds AsyncTasks in its queue until drain().
        BookFixture.tapBook(f.shelf("practice"));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        return progress;
    }

    @Test
    public void anOwnedBookDownloadsWithProgressAndBecomesOpenable() {
        ProgressDialog progress = startDownload();
        // Draining runs the queued download to its end, so the progress reaches 100 and the dialog
        // closes.
        f.drain();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        assertEquals("1", f.app.getQuestionDao().getStatus(101));
        assertTrue(zip.length() > 0);
        assertEquals(R.drawable.open, BookFixture.icon(BookFixture.row(f.shelf("practice").bookListView, 0)));
        // A later catalogue sync (the splash, on a new content version) keeps it downloaded.
        RemoteApi.fetchContent(f.host);
        assertEquals(R.drawable.open, BookFixture.icon(BookFixture.row(f.shelf("practice").bookListView, 0)));
    }

    @Test
    public void aFailedDownloadTellsTheUserAndLeavesTheBookToDownload() {
        ProgressDialog progress = startDownload();
        // The backend stops before the queued task runs, so the download's requests fail when
        // drained.
        f.stop();
        f.drain();
        assertFalse(progress.isShowing());
        assertEquals("Some Error Occurred. Try again after sometime or contact customer support.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", f.app.getQuestionDao().getStatus(101));
    }

    @Test
    public void aCancelledDownloadIsNotRecordedAsDownloaded() {
        ProgressDialog progress = startDownload();
        // The negative button cancels before drain runs the queued task.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        f.drain();
        assertEquals("Download Was Cancelled.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", f.app.getQuestionDao().getStatus(101));
    }
}
