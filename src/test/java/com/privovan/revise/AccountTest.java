/*
 * Drives the account screens through their UI against a fresh backend per test. Each test types
 * into fields, clicks buttons and waits with AppSteps.until for background requests to post their
 * results to the main looper. Outcomes are read from the "revisewise" preferences (login,
 * userRegister, key, loginType, userEmail, restore), from the app's DAOs, and from the backend's
 * recorded calls and user records. Google and Facebook sign-in go through SignInHubActivity and
 * FacebookActivity, whose static chosenAccount decides what they return, and AppSteps.answer hands
 * that result back to the screen that asked. Success usually shows as the OK dialog and failure as
 * the latest toast.
 */
package com.privovan.revise;

import static com.privovan.revise.AppSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.alberix.revise.service.DownloadUpdatedBookService;
import com.ctet.revise.R;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.privovan.revise.backend.BackendStub;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, registration, social sign-in, passwords, restore and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Started in setUp through AppSteps.backend(), which also gives the package a signature before
     * any screen opens.
     */
    private BackendStub backend;

    @Before
    public void setUp() {
        backend = backend();
    }

    @After
    public void tearDown() {
        // The chosenAccount fields are static, so a sign-in choice would carry into the next test
        // unless it is cleared here.
        SignInHubActivity.chosenAccount = null;
        FacebookActivity.chosenAccount = null;
        com.facebook.login.r.b();
        backend.stop();
    }

    /**
     * Opens a new login screen on each call and submits the form; click idles the looper once but
     * does not wait for the server, so callers wait with until.
     */
    private RWHomeLogin login(String email, String password) {
        RWHomeLogin login = open(RWHomeLogin.class);
        type(login, R.id.userNameEditText, email);
        type(login, R.id.passwordEditText, password);
        click(login, R.id.loginSubmitButton);
        return login;
    }

    @Test
    public void emailLoginStoresTheLoginAndProfile() {
        String key = backend.addUser("meera@example.com", "secret1");
        RWHomeLogin login = login("meera@example.com", "secret1");
        // The OK dialog appears only after the login and profile requests have been answered.
        until(() -> dialog() != null);
        assertTrue(prefs().getBoolean("login", false));
        assertTrue(prefs().getBoolean("userRegister", false));
        // The stored key must equal the one addUser returned, which shows it is taken from the
        // server reply.
        assertEquals(key, prefs().getString("key", ""));
        assertTrue(app().getAnswerDao().hasUser("meera@example.com"));
        assertTrue(backend.calls().contains("POST /ws/user/profile/get"));
        // Closing the dialog finishes the login screen.
        dialog().findViewById(R.id.okButton).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServerMessage() {
        backend.addUser("meera@example.com", "secret1");
        login("meera@example.com", "secret2");
        // The toast shows the server's own message text, not a local string.
        until(() -> "Invalid e-mail or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs().getBoolean("login", false));
    }

    @Test
    public void emptyOrMalformedEmailIsCaughtBeforeAnyRequest() {
        // Each toast is read straight after the click with no wait, so these checks run on the
        // main thread before any request: an empty e-mail, an address without a dotted domain,
        // then a 3-character password.
        RWHomeLogin login = login("", "secret1");
        assertEquals(login.getString(R.string.username_error), ShadowToast.getTextOfLatestToast());
        login("meera@example", "secret1");
        assertEquals(login.getString(R.string.email_format), ShadowToast.getTextOfLatestToast());
        login("meera@example.com", "abc");
        assertEquals(login.getString(R.string.pwd_length), ShadowToast.getTextOfLatestToast());
        // An empty call list shows that none of the three attempts reached the backend.
        assertTrue(backend.calls().isEmpty());
    }

    @Test
    public void addressWithACountryDomainLogsInAndResetsItsPassword() {
        // A two-part country domain such as .co.in must pass the local e-mail check for both login
        // and password reset.
        backend.addUser("ravi@mail.co.in", "secret1");
        login("ravi@mail.co.in", "secret1");
        until(() -> dialog() != null);
        assertTrue(prefs().getBoolean("login", false));
        assertEquals("ravi@mail.co.in", prefs().getString("userEmail", ""));

        RWResetPassword reset = open(RWResetPassword.class);
        type(reset, R.id.userNameEditText, "ravi@mail.co.in");
        click(reset, R.id.forgetButton);
        // The reset screen finishes itself once the server answers; the toast names the address.
        until(reset::isFinishing);
        assertEquals("A new password has been sent to ravi@mail.co.in.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginStillWorksAfterTheScreenIsRecreated() {
        backend.addUser("meera@example.com", "secret1");
        // recreate() tears the screen down and builds it again, so the fields and submit listener
        // used below belong to the new instance.
        RWHomeLogin login = Robolectric.buildActivity(RWHomeLogin.class).setup().recreate().get(); // e.g. a rotation
        type(login, R.id.userNameEditText, "meera@example.com");
        type(login, R.id.passwordEditText, "secret1");
        click(login, R.id.loginSubmitButton);
        until(() -> dialog() != null);
        assertTrue(prefs().getBoolean("login", false));
    }

    @Test
    public void googleLoginRunsTheSocialLoginAgainstTheServer() {
        RWHomeLogin login = open(RWHomeLogin.class);
        click(login, R.id.sign_in_button);
        // With chosenAccount null the sign-in page returns no account, and no request may follow.
        answer(login, SignInHubActivity.class); // no account chosen: nothing happens
        assertTrue(backend.calls().isEmpty());
        SignInHubActivity.chosenAccount = new GoogleSignInAccount("g-42", "g-token", "gita@example.com", "Gita");
        click(login, R.id.sign_in_button);
        answer(login, SignInHubActivity.class);
        until(() -> dialog() != null);
        // A social login stores loginType "google" and creates the backend user with the account's
        // id and display name.
        assertEquals("google", prefs().getString("loginType", ""));
        assertEquals("gita@example.com", prefs().getString("userEmail", ""));
        assertEquals("g-42", backend.user("gita@example.com").get("socialId"));
        assertEquals("Gita", backend.user("gita@example.com").get("name"));
    }

    @Test
    public void facebookLoginRunsTheSocialLoginAgainstTheServer() throws Exception {
        // Set before the click because the Facebook page reads it when answer builds that page.
        FacebookActivity.chosenAccount = new JSONObject().put("id", "fb-7").put("name", "Farah").put("email", "farah@example.com");
        RWHomeLogin login = open(RWHomeLogin.class);
        click(login, R.id.login_button);
        answer(login, FacebookActivity.class);
        until(() -> dialog() != null);
        assertTrue(prefs().getBoolean("login", false));
        assertEquals("farah@example.com", prefs().getString("userEmail", ""));
        assertEquals("fb-7", backend.user("farah@example.com").get("socialId"));
        assertEquals("Farah", backend.user("farah@example.com").get("name"));
    }

    @Test
    public void changePasswordFromTheLoginScreen() {
        backend.addUser("meera@example.com", "secret1");
        RWHomeLogin login = open(RWHomeLogin.class);
        click(login, R.id.changePwd);
        // The change-password screen is built from the intent the login screen started, so it gets
        // any extras that intent carries.
        RWChangePassword change = open(RWChangePassword.class, shadowOf(login).getNextStartedActivity());
        type(change, R.id.userNameEditText, "meera@example.com");
        type(change, R.id.userPass1, "better22");
        type(change, R.id.userPass2, "better22");
        // This screen reuses the forgetButton id for its submit button; both new-password fields
        // hold the same value.
        click(change, R.id.forgetButton);
        until(change::isFinishing);
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        assertEquals("better22", backend.user("meera@example.com").get("password"));
    }

    @Test
    public void forgotPasswordFromTheLoginScreen() {
        backend.addUser("meera@example.com", "secret1");
        RWHomeLogin login = open(RWHomeLogin.class);
        click(login, R.id.fpTxt);
        RWResetPassword reset = open(RWResetPassword.class, shadowOf(login).getNextStartedActivity());
        type(reset, R.id.userNameEditText, "meera@example.com");
        click(reset, R.id.forgetButton);
        until(reset::isFinishing);
        assertEquals("A new password has been sent to meera@example.com.", ShadowToast.getTextOfLatestToast());
        // The backend replaces the stored password, so the old one no longer matches.
        assertNotEquals("secret1", backend.user("meera@example.com").get("password"));
    }

    /**
     * Fills the registration form with a fixed matching password pair and submits it; the caller
     * waits for the result.
     */
    private RWHomeRegister register(String email) {
        RWHomeRegister reg = open(RWHomeRegister.class);
        type(reg, R.id.userNameEditText, email);
        type(reg, R.id.passwordEditText, "secret1");
        type(reg, R.id.cnfrmPasswordEditText, "secret1");
        click(reg, R.id.registerSubmitButton);
        return reg;
    }

    @Test
    public void registrationThenADuplicateIsRefused() {
        RWHomeRegister reg = register("neha@example.com");
        until(() -> dialog() != null);
        assertEquals("Registration successful.", dialogText(dialog(), R.id.congratz));
        assertTrue(prefs().getBoolean("userRegister", false));
        dialog().findViewById(R.id.okButton).performClick();
        // OK on the success dialog moves on to the login screen.
        assertEquals(RWHomeLogin.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        // The same e-mail a second time is refused by the backend, and its message shows as a
        // toast.
        register("neha@example.com");
        until(() -> "This e-mail is already registered. Please log in.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerSliderDotsFollowThePageAndGoogleSignsUp() {
        RWHomeRegister reg = open(RWHomeRegister.class);
        LinearLayout dots = reg.findViewById(R.id.viewPagerCountDots);
        // Three slider pages, one dot each.
        assertEquals(3, dots.getChildCount());
        int blue = reg.getResources().getColor(R.color.bookers_blue_text);
        // Going to page 2 first and then back to 1 checks that the highlight follows the page and
        // leaves the page just left.
        reg.viewPager.setCurrentItem(2);
        reg.viewPager.setCurrentItem(1);
        assertEquals(blue, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertNotEquals(blue, ((TextView) dots.getChildAt(2)).getCurrentTextColor());

        SignInHubActivity.chosenAccount = new GoogleSignInAccount("g-9", "g-token", "ira@example.com", "Ira");
        click(reg, R.id.sign_in_button);
        // The click must not rebuild the dots, so the count stays at three.
        assertEquals(3, dots.getChildCount());
        answer(reg, SignInHubActivity.class);
        until(() -> dialog() != null);
        assertEquals("google", prefs().getString("loginType", ""));
        assertEquals("ira@example.com", prefs().getString("userEmail", ""));
        // Google sign-up on the register screen creates the backend user the same way as on the
        // login screen.
        assertNotNull(backend.user("ira@example.com"));
    }

    @Test
    public void legacyLoginAndRegistrationScreens() {
        // The older screens get the int extra "total"; the same intent is reused for both, with
        // only its target class switched.
        Intent withTotal = new Intent(RuntimeEnvironment.getApplication(), RWRegistration.class).putExtra("total", 1);
        RWRegistration reg = open(RWRegistration.class, withTotal);
        type(reg, R.id.userNameEditText, "om@example.com");
        type(reg, R.id.passwordEditText, "secret1");
        type(reg, R.id.cnfrmPasswordEditText, "secret1");
        click(reg, R.id.registerSubmitButton);
        until(() -> dialog() != null);
        dialog().findViewById(R.id.okButton).performClick();
        // After OK the registration screen returns result code 1 to its caller and finishes.
        assertEquals(1, shadowOf(reg).getResultCode());
        assertTrue(reg.isFinishing());

        RWLogin login = open(RWLogin.class, withTotal.setClass(RuntimeEnvironment.getApplication(), RWLogin.class));
        type(login, R.id.userNameEditText, "om@example.com");
        type(login, R.id.passwordEditText, "secret1");
        click(login, R.id.loginSubmitButton);
        // The older login screen finishes on success instead of showing a dialog.
        until(login::isFinishing);
        assertTrue(prefs().getBoolean("login", false));
    }

    @Test
    public void restoreLoginBringsBackPurchasedBooks() {
        backend.addUser("sara@example.com", "secret1");
        // The recorded payment for book 103 is what the restore finds on the server.
        backend.recordPayment("sara@example.com", 103);
        // Granted before any screen opens, so the splash and the restore run with storage write
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        started(open(RWSplash.class)); // the catalogue only: this phone never downloaded the book
        RestoreLogin restore = open(RestoreLogin.class);
        type(restore, R.id.userNameEditText, "sara@example.com");
        type(restore, R.id.passwordEditText, "secret1");
        click(restore, R.id.loginSubmitButton);
        until(() -> dialog() != null && "Following books are restored".equals(dialogText(dialog(), R.id.congratz)));
        // The download service that the restore started carries the book's id, name and course id.
        Intent download = shadowOf(restore).getNextStartedService();
        assertEquals(103, download.getIntExtra("testBookId", 0));
        assertEquals("CTET Paper-1 Full Mock Tests", download.getStringExtra("bookName"));
        assertEquals(7, download.getIntExtra("courseId", 0));
        assertTrue(app().getHistoryDao().hasTransaction("103"));
        // The "restore" flag is set while the dialog is up, and pressing OK removes the key
        // entirely rather than setting it to false.
        assertTrue(prefs().getBoolean("restore", false));
        dialog().findViewById(R.id.okButton).performClick();
        assertFalse(prefs().contains("restore"));
        assertTrue(restore.isFinishing());

        // The service is run by hand with the captured intent; startCommand(0, 1) passes flags 0
        // and start id 1.
        Robolectric.buildService(DownloadUpdatedBookService.class, download).create().startCommand(0, 1);
        until(() -> "Book download is completed".equals(ShadowToast.getTextOfLatestToast()));
        // The question store's status for 103 changes to "1" once the download completes.
        assertEquals("1", app().getQuestionDao().getStatus(103));
        login("sara@example.com", "secret1"); // the restore login signs in for the restore alone
        until(() -> prefs().getBoolean("login", false));
        // The shelf is opened with "createtest" and "titleCon" both set to "mockTests"; its first
        // row must show the restored book's description.
        ReviseWiseSFOMyBooksActivity shelf = open(ReviseWiseSFOMyBooksActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReviseWiseSFOMyBooksActivity.class).putExtra("createtest", "mockTests").putExtra("titleCon", "mockTests"));
        until(() -> shelf.bookListView.getAdapter() != null);
        View row = shelf.bookListView.getAdapter().getView(0, null, shelf.bookListView);
        assertEquals("Two timed mock tests covering all sections of Paper-1.", ((TextView) row.findViewById(R.id.bookDesc)).getText().toString());
        row.findViewById(R.id.shelfLayout).performClick();
        // Tapping the shelf row starts the subject list; started waits for that launch, and the
        // list screen is built from the resulting intent.
        ReviseWiseSubjectList tests = open(ReviseWiseSubjectList.class, started(shelf));
        ListView list = tests.findViewById(R.id.subjectListView);
        // The list fills in the background, so the test waits until it holds its two entries.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(ReviseWiseSynopsis.class.getName(), started(tests).getComponent().getClassName());
    }

    /**
     * Marks the preferences as logged in with the given type, logs out through the action bar
     * button and its confirmation dialog, then checks that the app lands on ReviseWiseHome.
     */
    private void logout(String loginType) {
        prefs().edit().putBoolean("userRegister", true).putBoolean("login", true).putString("loginType", loginType).commit();
        FirstActivity screen = open(FirstActivity.class);
        screen.getActionBar().getCustomView().findViewById(R.id.logOutButton).performClick();
        Dialog d = dialog();
        d.findViewById(R.id.okButton).performClick();
        until(() -> screen.isFinishing());
        assertEquals(ReviseWiseHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Reading with a default of true means each flag must be present and false; a removed key
        // would fail the check.
        assertFalse(prefs().getBoolean("userRegister", true));
        assertFalse(prefs().getBoolean("login", true));
    }

    @Test
    public void logoutForEachLoginTypeEndsOnHome() throws Exception {
        // An empty loginType and then "google" are stored directly, without a real sign-in.
        logout("");
        logout("google");
        // Facebook sign-in is carried out for real so that a current AccessToken exists for the
        // logout to clear.
        FacebookActivity.chosenAccount = new JSONObject().put("id", "fb-7").put("name", "Farah").put("email", "farah@example.com");
        RWHomeLogin login = open(RWHomeLogin.class);
        click(login, R.id.login_button);
        answer(login, FacebookActivity.class);
        until(() -> dialog() != null);
        assertNotNull(AccessToken.getCurrentAccessToken());
        logout(prefs().getString("loginType", ""));
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
