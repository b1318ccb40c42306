/*
 * Runs RWSplash against a local BackendStub and checks where it leads. Online, it registers the
 * device, syncs content and starts the home screen. Offline, with an unreachable server, with a
 * refused storage permission or with a push message, it takes the matching detour and still ends
 * on home. Helpers from AppSteps open activities, read started intents, preferences and dialogs,
 * and poll with until. Storage permission is granted before each test, so only the test that
 * denies it sees the permission path.
 */
package com.privovan.revise;

import static com.privovan.revise.AppSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;
import com.privovan.revise.backend.BackendStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start: RWSplash syncs with the server and opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private BackendStub backend;

    @Before
    public void setUp() {
        backend = backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Offline is modelled as having no active network; online is a connected Wi-Fi network.
     */
    private static void network(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void splashRegistersSyncsCatalogueAndOpensHome() {
        // A normal start registers the device, stores content version 1 and two notification
        // texts, and posts to the course list endpoint.
        RWSplash splash = open(RWSplash.class);
        Intent next = started(splash);
        assertEquals(ReviseWiseHome.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(prefs().getBoolean("deviceRegister", false));
        assertEquals(1L, prefs().getLong("version", 0));
        assertEquals(2, AppConfig.notificationTexts.size());
        assertTrue(backend.calls().contains("POST /ws/content/courses"));
    }

    @Test
    public void offlineShowsRetryAndRetrySyncs() {
        network(false);
        RWSplash splash = open(RWSplash.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.content_not_updated), shadowOf(alert).getMessage().toString());
        // The network is restored before retry is pressed, so the retry completes the sync and
        // reaches home with version 1.
        network(true);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ReviseWiseHome.class.getName(), started(splash).getComponent().getClassName());
        assertEquals(1L, prefs().getLong("version", 0));
    }

    @Test
    public void failedServerStillEndsOnHomeWithoutContent() {
        // Nothing listens on port 1 of the loopback address, so every request fails. The splash
        // still opens home, leaving device registration unset and the version at 0.
        RemoteApi.baseUrl = "http://127.0.0.1:1/";
        RWSplash splash = open(RWSplash.class);
        assertEquals(ReviseWiseHome.class.getName(), started(splash).getComponent().getClassName());
        assertFalse(prefs().getBoolean("deviceRegister", false));
        assertEquals(0L, prefs().getLong("version", 0));
    }

    @Test
    public void refusedStoragePermissionOffersRetryOrHome() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RWSplash splash = open(RWSplash.class);
        // The splash asks for storage permission first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by calling the callback directly with request code 1.
        splash.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // Cleared so that started() returns only what follows the dialog button.
        shadowOf(splash).clearNextStartedActivities();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.storage_permission_needed), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(ReviseWiseHome.class.getName(), started(splash).getComponent().getClassName());
        // No backend call is made once the permission is refused.
        assertTrue(backend.calls().isEmpty());
    }

    @Test
    public void pushMessageIsShownBeforeTheSync() {
        RWSplash splash = open(RWSplash.class, new Intent(RuntimeEnvironment.getApplication(), RWSplash.class)
                .putExtra("pushMsg", "New mock test is live"));
        Dialog d = dialog();
        assertEquals("New mock test is live", dialogText(d, R.id.details));
        // The message dialog appears before any backend call; the sync and the home screen follow
        // only after OK.
        assertTrue(backend.calls().isEmpty());
        d.findViewById(R.id.okButton).performClick();
        assertEquals(ReviseWiseHome.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void unsentPaymentIsResubmittedAfterTheSplash() {
        backend.addUser("asha@example.com", "secret1");
        backend.recordPayment("asha@example.com", 103);
        // Sets up a registered user who is signed in and owns book 103, which the resubmission
        // needs.
        prefs().edit().putString("userEmail", "asha@example.com").putBoolean("deviceRegister", true).commit();
        ReviseWiseApplication app = app();
        app.getQuestionDao().insertBook("0", "CTET Paper-1 Full Mock Tests", "p", "u", 103, "3", "t", "Mock", "z", 0, "", "", 7);
        // a purchase whose submission never reached the server: transaction 0, payment status 0
        app.getHistoryDao().insertTransaction(103, 0, "CTET Paper-1 Full Mock Tests", 149, 3, "order-token", "2024-06-01", 0,
                "Mock", "", "", "");
        // started() consumes the home intent. The resubmission happens afterwards, so until polls
        // for the submit call and the sent token.
        RWSplash splash = open(RWSplash.class);
        started(splash);
        until(() -> backend.calls().contains("POST /ws/payment/submit"));
        until(() -> "order-token".equals(backend.purchases().get(0).get("token")));
        // The value stored right after the token in the transaction row is sent as orderId.
        assertEquals("2024-06-01", backend.purchases().get(0).get("orderId"));
    }
}
