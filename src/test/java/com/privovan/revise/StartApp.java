/*
 * Starts the app's launcher activity under Robolectric against a local backend stub, then reports
 * what a user would see on the screen after the splash. The test points RemoteApi at the stub,
 * grants storage permission and builds the activity named by the package's launch intent. It then
 * pumps the main looper until that activity starts another one or 600 rounds pass, and builds the
 * next activity by hand if there is one. It prints each shown TextView of the screen and of a
 * dialog still showing, renders the decor view to target/screen.png, and stops the backend in
 * finally even when a step fails.
 */
package com.privovan.revise;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alberix.revise.network.RemoteApi;
import com.privovan.revise.backend.BackendStub;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app like a user: mvn -q test -Dtest=StartApp (prints the screen, writes target/screen.png). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        // RemoteApi.baseUrl is a static field, so it must point at the stub before any activity is
        // built, because the splash begins syncing as soon as it starts.
        RemoteApi.baseUrl = backend.baseUrl();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the user allows storage access when asked
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Resolving the launcher through the package manager keeps the test free of a
            // hard-coded activity name; a package with no launcher activity yields a null intent
            // here, and the next line then throws a NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so the
            // splash's background sync is already running when this returns.
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            // the splash syncs with the server on a background thread, then opens the next screen
            Intent next = null;
            // Each round runs the pending main-thread work and then checks for a started intent;
            // the 50 ms sleep gives the background thread time to finish, which caps the wait at
            // 600 × 50 ms = 30 s of sleeping, after which the splash itself is reported.
            for (int i = 0; i < 600 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) Thread.sleep(50);
            }
            System.out.println("application: " + app.getClass().getName() + ", launcher: " + cls.getName());
            if (next != null) {
                System.out.println("splash done, opens: " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextCls =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // Robolectric only records the intent the splash started and does not launch it,
                // so the next activity is built here from that same intent.
                activity = Robolectric.buildActivity(nextCls, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("screen: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The latest dialog may already have been dismissed, which is why it is printed only
            // while isShowing() is true.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog on top:");
                printTexts(dialog.getWindow().getDecorView());
            }

            // The size is taken from the laid-out decor view: the Config qualifiers give a 360 ×
            // 640 dp screen at xhdpi (2×), so a full-screen view is 720 × 1280 pixels, and NATIVE
            // graphics mode makes draw() produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream does not create the target directory, so that directory must
            // already exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks the tree depth-first and prints each TextView whose whole ancestor chain is visible
     * (isShown); Buttons are printed as well, because they are TextViews.
     */
    private static void printTexts(View v) {
        if (v instanceof TextView && v.isShown()) System.out.println("text: " + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
