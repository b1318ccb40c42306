/*
 * Runs RemoteApi against a local BackendStub, then against two failing addresses. It checks what
 * each call leaves in the shared TestRecord singleton and the static lastStatusCode. setUp clears
 * the singleton and must register with the stub (status 200) before any other call.
 */
package com.alberix.revise.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.alberix.revise.model.ScoreRecord;
import com.alberix.revise.model.TestRecord;
import com.privovan.revise.ReviseWiseApplication;
import com.privovan.revise.backend.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A server that answers with an error, or none at all: each RemoteApi call family takes its own failure path. */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiTest {
    private static final String EMAIL = "asha@example.com";
    private BackendStub backend;
    private Activity activity;
    private ReviseWiseApplication app;

    @Before
    public void setUp() {
        backend = BackendStub.start();
        RemoteApi.baseUrl = backend.baseUrl();
        // TestRecord is a process-wide singleton; clearing it stops another test's values from
        // meeting these assertions.
        TestRecord.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = (ReviseWiseApplication) activity.getApplication();
        assertEquals(200, RemoteApi.registerBoot(activity, activity.getSharedPreferences("revisewise", 0).edit()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String ack() {
        return TestRecord.getInstance().getSubject();
    }

    @Test
    public void failures_nonOkStatusAndNoServerTakeTheirOwnPaths() {
        // The first base reaches the stub on a path it does not serve, giving an HTTP error; port
        // 1 on loopback has no server, so the connection itself fails.
        for (String base : new String[] {backend.baseUrl() + "missing/", "http://127.0.0.1:1/"}) {
            RemoteApi.baseUrl = base;
            // Seeding "0" lets the check below see whether signIn parsed anything into the
            // subject.
            TestRecord.getInstance().setSubject("0");
            int status = RemoteApi.signIn(EMAIL, "x", activity);
            assertNotEquals(200, status);
            assertEquals(status, RemoteApi.lastStatusCode);
            assertEquals("0", ack()); // nothing parsed

            assertNotEquals(200, RemoteApi.changePassword(EMAIL, "a", "a", activity));
            assertEquals("Time Out", TestRecord.getInstance().getTopic());

            ArrayList<ScoreRecord> prices = RemoteApi.applyCoupon(new ArrayList<>(Arrays.asList(103)), "CTET10", activity);
            // Even on failure applyCoupon sets the subject to "1" and returns one price for the
            // one id sent.
            assertEquals("1", ack()); // a stale "0" would price every item at 0
            assertEquals(1, prices.size());

            int[] counts = RemoteApi.fetchAnalysis(activity, app, "101", new ArrayList(), new ArrayList());
            // fetchAnalysis returns -1 in the first slot and the call's status code in the second.
            assertEquals(-1, counts[0]);
            assertEquals(status, counts[1]);
        }
        // The loop ends on the unreachable base, so -1 is what a failed connection leaves here,
        // and the same -1 was what counts[1] matched there.
        assertEquals(-1, RemoteApi.lastStatusCode);
    }
}
