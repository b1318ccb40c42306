package com.alberix.revise.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.model.Report;
import com.alberix.revise.model.ScoreRecord;
import com.alberix.revise.model.TestRecord;
import com.alberix.revise.model.TestResult;
import com.alberix.revise.util.AppConfig;
import com.privovan.revise.ReviseWiseApplication;
import com.privovan.revise.backend.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Each RemoteApi call family against the backend stand-in, with its handler's effect. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRemoteApiTest {
    private static final String EMAIL = "asha@example.com";
    private BackendStub backend;
    private Activity activity;
    private ReviseWiseApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        backend = BackendStub.start();
        RemoteApi.baseUrl = backend.baseUrl();
        TestRecord.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = (ReviseWiseApplication) activity.getApplication();
        prefs = activity.getSharedPreferences("revisewise", 0);
        assertEquals(200, RemoteApi.registerBoot(activity, prefs.edit()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String ack() {
        return TestRecord.getInstance().getSubject();
    }

    @Test
    public void startUpSync_storesDeviceVersionTaxNotificationsPagesAndCatalogue() {
        String uuid = prefs.getString("uuid", "");
        assertTrue(backend.devices().containsKey(uuid));
        assertTrue(prefs.getBoolean("deviceRegister", false));

        assertEquals(200, RemoteApi.fetchContentVersion(activity));
        assertEquals(1, TestRecord.getInstance().getTimestamp());
        assertEquals(backend.baseUrl() + "app/images/promo.png", TestRecord.getInstance().getCode());
        RemoteApi.fetchServiceTax(activity);
        assertEquals(0.18, AppConfig.scoreFactor, 1e-9);
        RemoteApi.fetchNotifications(activity);
        assertEquals(2, AppConfig.allItems.size());
        RemoteApi.fetchOtherPages(activity);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ctetAbout/About CTET.html").length() > 0);

        assertEquals(200, RemoteApi.fetchContent(activity));
        assertEquals("0", ack());
        assertEquals(1, prefs.getLong("version", 0));
        assertTrue(app.getStatsDao().existsTestBook(103));
        assertTrue(app.getQuestionDao().existsBook(101)); // free books are owned at once
    }

    @Test
    public void account_registerSignInProfileAndPasswords() {
        assertEquals(200, RemoteApi.registerUser(EMAIL, "secret1", activity));
        assertEquals("0", ack());
        assertEquals(backend.user(EMAIL).get("key"), prefs.getString("key", ""));
        assertEquals("secret1", prefs.getString("pwd", ""));
        assertTrue(prefs.getBoolean("userRegister", false));
        assertEquals(EMAIL, backend.devices().get(prefs.getString("uuid", "")));

        // refused: wrong password (ack "1", message kept for the toast, userRegister cleared)
        assertEquals(200, RemoteApi.signIn(EMAIL, "wrong", activity));
        assertEquals("1", ack());
        assertEquals("Invalid e-mail or password.", TestRecord.getInstance().getTopic());
        assertFalse(prefs.getBoolean("userRegister", true));
        assertEquals(200, RemoteApi.signIn(EMAIL, "secret1", activity));
        assertEquals("0", ack());

        assertEquals(200, RemoteApi.updateProfile("Asha", "9876543210", "Paper 2", "KV School", "Delhi", "",
                "JPEG", 10, activity));
        assertEquals("0", ack());
        assertEquals(200, RemoteApi.fetchProfile(activity));
        assertEquals("Asha", prefs.getString("user_name", ""));
        assertEquals("9876543210", prefs.getString("user_phone", ""));
        assertEquals(10, prefs.getInt("class_position", 0));
        assertEquals(2, prefs.getInt("paperValue", 0));
        assertTrue(prefs.getBoolean("UserProfileFullOffline", false));

        assertEquals(200, RemoteApi.changePassword(EMAIL, "newpass", "newpass", activity));
        assertEquals("newpass", backend.user(EMAIL).get("password"));
        assertEquals(200, RemoteApi.resetPassword(EMAIL, activity));
        assertEquals("0", ack());
        assertNotEquals("newpass", backend.user(EMAIL).get("password"));

        assertEquals(200, RemoteApi.loginWithSocial("ravi@example.com", "Ravi", "token", "g-7", activity, "google"));
        assertEquals("0", ack());
        assertEquals("google", backend.user("ravi@example.com").get("loginType"));
        assertEquals(backend.user("ravi@example.com").get("key"), prefs.getString("key", ""));
    }

    @Test
    public void userDataSyncAndAnalysis_bringServerResultsAndOwnedBooks() {
        RemoteApi.registerUser(EMAIL, "secret1", activity);
        RemoteApi.fetchContent(activity);
        for (int marks : new int[] {4, 8}) {
            assertEquals(200, RemoteApi.submitOfflineTestResult(activity, EMAIL, 7, 1, 1001, 10, marks, 6, 2,
                    4, 600, 300, "1700000000000", new ArrayList(), 0, 4, 0, 101, ""));
        }
        assertEquals(String.valueOf(backend.submittedResults().get(1).get("resultId")),
                TestRecord.getInstance().getLevel());

        app.getAnswerDao().insertUser(EMAIL, "0");
        backend.recordPayment(EMAIL, 103);
        AppConfig.favourites.add("stale");
        assertEquals(200, RemoteApi.fetchUserData(activity, app));
        assertEquals(Arrays.asList("5001", "5002"), AppConfig.favourites); // listed once, stale entry gone
        assertFalse(prefs.getBoolean("TestSyncDone", true));
        assertEquals("0", app.getQuestionDao().getStatus(103)); // the bought book is owned, to download
        assertEquals(9001, app.getHistoryDao().getTransactionId(103));

        assertEquals(200, RemoteApi.syncTestResults(activity));
        assertTrue(TestRecord.getInstance().getTopic().contains("\"resultId\":5002"));

        ArrayList out = new ArrayList();
        int[] counts = RemoteApi.fetchAnalysis(activity, app, "101", out, new ArrayList<>(Arrays.asList("1001")));
        assertEquals(0, counts[0]);
        assertEquals(200, counts[1]);
        assertEquals(1, out.size());
        assertEquals(6, ((TestResult) out.get(0)).getMarks()); // average
        assertEquals(8, ((TestResult) out.get(0)).getAttempted()); // maximum
        // a test nobody took: refused, the chart is not drawn
        assertEquals(1, RemoteApi.fetchAnalysis(activity, app, "101", new ArrayList(),
                new ArrayList<>(Arrays.asList("1002")))[0]);
    }

    @Test
    public void shop_productStatusCouponPaymentAndRestore() {
        RemoteApi.registerUser(EMAIL, "secret1", activity);
        CartItem paid = new CartItem();
        paid.setBookId(103);
        paid.setBookName("Mock");
        paid.setPrice(200);
        CartItem free = new CartItem();
        free.setBookId(101);

        assertEquals(200, RemoteApi.checkProducts(new ArrayList<>(Arrays.asList(paid, free)), activity));
        assertEquals(Arrays.asList("101"), TestRecord.entries);
        RemoteApi.checkProducts(new ArrayList<>(Arrays.asList(paid)), activity);
        assertTrue(TestRecord.entries.isEmpty()); // an earlier check does not block this cart

        ArrayList<ScoreRecord> prices = RemoteApi.applyCoupon(new ArrayList<>(Arrays.asList(103)), "MOCK50", activity);
        assertEquals("0", ack());
        assertEquals(50, prices.get(0).getCorrectCount()); // half of the selling price 99
        prices = RemoteApi.applyCoupon(new ArrayList<>(Arrays.asList(103)), "NOPE", activity);
        assertEquals("1", ack());
        assertEquals("Invalid coupon code.", TestRecord.getInstance().getTopic());
        assertEquals(0, prices.get(0).getCorrectCount());

        // unpaid: refused and nothing recorded; after the billing provider's payment: recorded
        RemoteApi.submitPayment(EMAIL, 3, "tok", "order-1", new ArrayList<>(Arrays.asList(paid)), activity, 1);
        assertEquals("1", ack());
        backend.recordPayment(EMAIL, 103);
        assertEquals(200, RemoteApi.submitPayment(EMAIL, 3, "tok", "order-1",
                new ArrayList<>(Arrays.asList(paid)), activity, 1));
        assertEquals("0", ack());
        assertEquals("order-1", backend.purchases().get(0).get("orderId"));

        for (int run = 0; run < 2; run++) {
            assertEquals(200, RemoteApi.restoreAll(EMAIL, "secret1", activity));
            assertEquals("0", ack());
            assertEquals(1, Report.entries.size()); // this restore's transactions only
        }
        Report restored = (Report) Report.entries.get(0);
        assertEquals(103, ((com.alberix.revise.model.QuestionStats) restored.getQuestions().get(0)).getAttempts());
        RemoteApi.restoreAll(EMAIL, "secret1", activity);
        assertEquals("1", ack()); // the restore limit
    }

    @Test
    public void failures_nonOkStatusAndNoServerTakeTheirOwnPaths() {
        ReviseWiseApplication a = app;
        for (String base : new String[] {backend.baseUrl() + "missing/", "http://127.0.0.1:1/"}) {
            RemoteApi.baseUrl = base;
            TestRecord.getInstance().setSubject("0");
            int status = RemoteApi.signIn(EMAIL, "x", activity);
            assertNotEquals(200, status);
            assertEquals(status, RemoteApi.lastStatusCode);
            assertEquals("0", ack()); // nothing parsed

            assertNotEquals(200, RemoteApi.changePassword(EMAIL, "a", "a", activity));
            assertEquals("Time Out", TestRecord.getInstance().getTopic());

            ArrayList<ScoreRecord> prices = RemoteApi.applyCoupon(new ArrayList<>(Arrays.asList(103)), "CTET10", activity);
            assertEquals("1", ack()); // a stale "0" would price every item at 0
            assertEquals(1, prices.size());

            int[] counts = RemoteApi.fetchAnalysis(activity, a, "101", new ArrayList(), new ArrayList());
            assertEquals(-1, counts[0]);
            assertEquals(status, counts[1]);
        }
        assertEquals(-1, RemoteApi.lastStatusCode);
    }
}
