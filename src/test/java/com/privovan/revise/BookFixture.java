package com.privovan.revise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.network.RemoteApi;
import com.ctet.revise.R;
import com.privovan.revise.backend.BackendStub;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test support for the shelf, download and shop tests: the backend stand-in, a synced catalogue, a user, task draining. */
final class BookFixture {
    static final String EMAIL = "reader@example.com";
    final List<Runnable> tasks = new ArrayList<>();
    final BackendStub backend;
    final ReviseWiseApplication app = (ReviseWiseApplication) RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("revisewise", 0);
    final Activity host;

    /** Starts the stand-in and syncs device, catalogue and service tax as the splash does. */
    BookFixture() {
        backend = BackendStub.start();
        RemoteApi.baseUrl = backend.baseUrl();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteApi.registerBoot(host, prefs.edit());
        RemoteApi.fetchContentVersion(host);
        RemoteApi.fetchContent(host);
        RemoteApi.fetchServiceTax(host);
        prefs.edit().putInt("class_position", 7).commit();
    }

    /** Registers and signs the user in (server account, content key, login flags). */
    BookFixture signedIn() {
        RemoteApi.registerUser(EMAIL, "secret1", host);
        prefs.edit().putBoolean("login", true).commit();
        return this;
    }

    /** Runs queued AsyncTasks and main-looper work until nothing is left. */
    void drain() {
        shadowOf(Looper.getMainLooper()).idle();
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        drain();
        return activity;
    }

    /** The activity the intent starts, built and drained. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Row i of a list, bound by the list's adapter. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps row i of a list as the user does. */
    static void tap(ListView list, int i) {
        list.performItemClick(row(list, i), i, i);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The lock / download state icon of a shelf row. */
    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.lockStatus)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the first book of a shelf. */
    static void tapBook(ReviseWiseSFOMyBooksActivity shelf) {
        row(shelf.bookListView, 0).findViewById(R.id.shelfLayout).performClick();
    }

    /** Taps the first book of a category's shelf, answers Yes to the download and lets it finish. */
    void download(String category) {
        tapBook(shelf(category));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        drain();
    }

    ReviseWiseSFOMyBooksActivity shelf(String category) {
        Intent i = new Intent(app, ReviseWiseSFOMyBooksActivity.class);
        i.putExtra("createtest", category);
        i.putExtra("titleCon", category);
        return open(ReviseWiseSFOMyBooksActivity.class, i);
    }

    void stop() {
        backend.stop();
    }
}
