package com.privovan.revise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.alberix.revise.network.RemoteApi;
import com.privovan.revise.backend.BackendStub;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the start, home, account and profile tests: the stand-in server, the app's preferences, driving tasks. */
final class AppSteps {
    private AppSteps() {}

    static BackendStub backend() {
        // an installed app is signed (RWHomeLogin logs its key hash)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        BackendStub backend = BackendStub.start();
        RemoteApi.baseUrl = backend.baseUrl();
        return backend;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("revisewise", Context.MODE_PRIVATE);
    }

    static ReviseWiseApplication app() {
        return (ReviseWiseApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until done holds (background tasks post their results to it). */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The next activity a started, waiting for it. */
    static Intent started(Activity a) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Lets the page the activity opened for a result (a sign-in page) answer, and hands the answer back. */
    static void answer(Activity from, Class<? extends Activity> page) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity p = Robolectric.buildActivity(page, asked.intent).create().get();
        shadowOf(from).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The custom_dialog (a dialog with an OK button) showing last, or null. */
    static Dialog dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(com.ctet.revise.R.id.okButton) != null) return d;
        }
        return null;
    }

    static String dialogText(Dialog d, int id) {
        View v = d.findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
