/*
 * Robolectric tests drive the home screen and the screens reached from it. A backend stub is
 * started before each case and stopped after it. Each case opens an activity through the shared
 * step helpers and taps a tile, drawer row or action bar view. It then checks the intent the
 * shadow activity captured, the stored preferences, or the dialog on screen. Preferences written
 * before an activity opens decide which buttons, prompts and drawer targets appear, so in each
 * case the order of writes and opens matters.
 */
package com.privovan.revise;

import static com.privovan.revise.AppSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import com.ctet.revise.R;
import com.privovan.revise.backend.BackendStub;
import java.io.File;
import java.io.FileWriter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen, its drawer and action bar, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Created fresh for each case, so calls recorded in one case never show up in another case's
     * call log.
     */
    private BackendStub backend;

    @Before
    public void setUp() {
        // Assigned before every case so that tearDown has a stub to stop.
        backend = backend();
    }

    @After
    public void tearDown() {
        // @After runs whether the case passed or failed, so the stub is stopped in both cases.
        backend.stop();
    }

    @Test
    public void tilesOpenTheShelfOfTheirCategory() {
        ReviseWiseHome home = open(ReviseWiseHome.class);
        // Each row holds the view id to tap, the expected "createtest" extra and the expected
        // "titleCon" extra. Two ids, mockTestsMenu and mockTestsTile, lead to the same category,
        // so both are checked.
        Object[][] tiles = {{R.id.studyMenu, "learn", "Study"}, {R.id.practiceMenu, "practice", "Practice"},
            {R.id.mockTestsMenu, "mockTests", "Mock Tests"}, {R.id.mockTestsTile, "mockTests", "Mock Tests"},
            {R.id.previousYearPapersMenu, "previousYearPapers", "Previous Year Papers"},
            {R.id.allIndiaMockTests, "AllIndiamockTests", "All India Mock Tests"}};
        // One home instance serves every row. getNextStartedActivity removes the intent it
        // returns, so each pass reads the intent started by its own click, not an earlier one.
        for (Object[] tile : tiles) {
            click(home, (Integer) tile[0]);
            Intent i = shadowOf(home).getNextStartedActivity();
            assertEquals(ReviseWiseSFOMyBooksActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(tile[1], i.getStringExtra("createtest"));
            assertEquals(tile[2], i.getStringExtra("titleCon"));
        }
    }

    /**
     * Opens a new activity of the given class and clicks the drawer row with id equal to its
     * position. The row view is passed as null, so only the position and id reach the click
     * listener. Returns whatever that click started.
     */
    private static Intent drawerItem(Class<? extends HomeActivity> cls, int position) {
        HomeActivity a = open(cls);
        ListView list = a.findViewById(R.id.left_drawer);
        list.performItemClick(null, position, position);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void drawerItemsReachTheirScreens() {
        ReviseWiseHome home = open(ReviseWiseHome.class);
        // the action bar's home button opens and closes the drawer
        View drawer = home.findViewById(R.id.left_drawer);
        // The drawer starts hidden. Two presses of the home item show it and then hide it again.
        assertEquals(View.GONE, drawer.getVisibility());
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, drawer.getVisibility());
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.GONE, drawer.getVisibility());

        // Rows 0 and 1 are checked from FirstActivity and SecondActivity; the later rows are
        // checked from the home screen.
        assertEquals(ReviseWiseHome.class.getName(), drawerItem(FirstActivity.class, 0).getComponent().getClassName());
        assertEquals(ReportActivity.class.getName(), drawerItem(SecondActivity.class, 1).getComponent().getClassName());
        assertEquals(RWFlagBookRack.class.getName(), drawerItem(ReviseWiseHome.class, 2).getComponent().getClassName());
        // profile and log in need a login first
        assertEquals(RWHomeLogin.class.getName(), drawerItem(ReviseWiseHome.class, 3).getComponent().getClassName());
        assertEquals(AboutScreenActivity.class.getName(), drawerItem(ReviseWiseHome.class, 4).getComponent().getClassName());
        // Row 5 starts a dial action, so only the action is checked, not a component.
        assertEquals(Intent.ACTION_DIAL, drawerItem(ReviseWiseHome.class, 5).getAction());
        // Row 6 starts an intent that carries the mail intent in EXTRA_INTENT, as a chooser does.
        // The test unwraps it and checks the action and subject.
        Intent mail = drawerItem(ReviseWiseHome.class, 6).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Feedback For CTET", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // While userRegister is unset, row 7, like row 3, leads to the login screen.
        assertEquals(RWHomeLogin.class.getName(), drawerItem(ReviseWiseHome.class, 7).getComponent().getClassName());
        // commit() writes synchronously, so the new activity opened by the next drawerItem call
        // reads userRegister as true, and row 3 now leads to the profile.
        prefs().edit().putBoolean("userRegister", true).commit();
        assertEquals(UserProfileActivity.class.getName(), drawerItem(ReviseWiseHome.class, 3).getComponent().getClassName());
    }

    @Test
    public void actionBarShowsBadgeAndOpensNotificationsAndRegistration() {
        // notificationTexts is static and shared across cases. Clearing it before adding one entry
        // makes the badge read exactly "1".
        com.alberix.revise.util.AppConfig.notificationTexts.clear();
        com.alberix.revise.util.AppConfig.notificationTexts.add("Results are out");
        ReviseWiseHome home = open(ReviseWiseHome.class);
        // The action bar's custom view holds the badge, the notification icon and the logInButton.
        View bar = home.getActionBar().getCustomView();
        assertEquals("1", ((android.widget.TextView) bar.findViewById(R.id.badgeCount)).getText().toString());
        bar.findViewById(R.id.notification).performClick();
        assertEquals(PushListShowActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.logInButton).performClick();
        assertEquals(RWHomeRegister.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // R.id.loginButton is the home layout's own button and opens the login screen, while the
        // bar's logInButton opens registration.
        click(home, R.id.loginButton);
        assertEquals(RWHomeLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeLogoutClearsLoginAndSwapsButtons() {
        // With both flags set, the home opens with logout shown and login hidden.
        prefs().edit().putBoolean("userRegister", true).putBoolean("login", true).commit();
        ReviseWiseHome home = open(ReviseWiseHome.class);
        assertEquals(View.GONE, home.loginButton.getVisibility());
        click(home, R.id.logoutButton);
        // Logout asks for confirmation first. Pressing okButton clears both flags and swaps the
        // buttons without reopening the activity.
        dialog().findViewById(R.id.okButton).performClick();
        // The default passed to getBoolean is true, so reading false proves the value was written
        // as false, not just removed.
        assertFalse(prefs().getBoolean("userRegister", true));
        assertFalse(prefs().getBoolean("login", true));
        assertEquals(View.VISIBLE, home.loginButton.getVisibility());
        assertEquals(View.GONE, home.logoutButton.getVisibility());
    }

    @Test
    public void homeShowsTheLoginWhenTheLoginScreenFinishesBackToIt() {
        // setup() brings the activity to resumed before the preference changes, as happens when
        // the login screen is opened over it.
        ActivityController<ReviseWiseHome> c = Robolectric.buildActivity(ReviseWiseHome.class).setup();
        prefs().edit().putBoolean("userRegister", true).commit(); // signed in on the login screen
        // The full trip back through restart and resume lets the home read userRegister again. The
        // checks show the button states follow the value read on return, not the one read in
        // onCreate.
        c.pause().stop().restart().start().resume();
        assertEquals(View.GONE, c.get().loginButton.getVisibility());
        assertEquals(View.VISIBLE, c.get().getSupportActionBar().getCustomView().findViewById(R.id.logOutButton).getVisibility());
    }

    @Test
    public void syncPromptLoadsServerResultsAndRestartsHome() throws Exception {
        // The user is registered at the stub so the sync request has an account to answer for.
        backend.addUser("ravi@example.com", "secret1");
        // A signed-in email with TestSyncDone false is the state in which the home shows the sync
        // prompt on open.
        prefs().edit().putBoolean("userRegister", true).putString("userEmail", "ravi@example.com")
                .putBoolean("TestSyncDone", false).commit();
        ReviseWiseHome home = open(ReviseWiseHome.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button runs the sync, sets TestSyncDone and starts the home again;
        // started() reads that intent.
        assertEquals(ReviseWiseHome.class.getName(), started(home).getComponent().getClassName());
        assertTrue(prefs().getBoolean("TestSyncDone", false));
        // The stub logs each call as method plus path, so this checks the exact POST request that
        // was made.
        assertTrue(backend.calls().contains("POST /ws/result/sync"));
    }

    @Test
    public void profilePromptAndPromotionAreShownOnStart() {
        // A registered user and no ComingFromApp extra make the home show the complete-profile
        // prompt.
        prefs().edit().putBoolean("userRegister", true).commit();
        ReviseWiseHome home = open(ReviseWiseHome.class);
        Dialog d = dialog();
        assertEquals(home.getString(R.string.complete_profile), dialogText(d, R.id.congratz));
        d.findViewById(R.id.okButton).performClick();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // back from the profile: no prompt
        open(ReviseWiseHome.class, new Intent(home, ReviseWiseHome.class).putExtra("ComingFromApp", true));
        assertNull(dialog());

        // With registration off and a promotion URL served by the stub, the promotion dialog shows
        // instead, and its okButton dismisses it.
        prefs().edit().putBoolean("userRegister", false).putString("promotionUrl", backend.baseUrl() + "app/images/promo.png").commit();
        open(ReviseWiseHome.class);
        Dialog promo = dialog();
        assertNotNull(promo);
        promo.findViewById(R.id.okButton).performClick();
        assertFalse(promo.isShowing());
    }

    @Test
    public void aboutListsSavedPagesAndOpensThem() throws Exception {
        // The about screen lists the files of the "ctetAbout" folder in external storage. A file
        // name without ".html" becomes the row title, so "Exam Pattern.html" is listed as "Exam
        // Pattern".
        File dir = new File(Environment.getExternalStorageDirectory(), "ctetAbout");
        dir.mkdirs();
        // try-with-resources closes the writer, so the content is on disk before the activity
        // reads the folder.
        try (FileWriter w = new FileWriter(new File(dir, "Exam Pattern.html"))) {
            w.write("<p>150 questions</p>");
        }
        AboutScreenActivity about = open(AboutScreenActivity.class);
        ListView list = about.findViewById(R.id.aboutList);
        // One file in the folder gives exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals("Exam Pattern", page.getStringExtra("title"));
        ReviseWiseWebView web = open(ReviseWiseWebView.class, page);
        assertEquals(page.getStringExtra("url"), shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(page.getStringExtra("url").startsWith("file://"));
    }
}
