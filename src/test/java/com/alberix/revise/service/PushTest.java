/*
 * Checks the push path against a backend started fresh for each test. A data message handed to
 * MyFirebaseMessagingService must post notification 1, whose tap intent starts RWSplash with the
 * text under "pushMsg", and a later message must replace it. An opened-message broadcast handled
 * by customPushHandler must start the same screen with the message. Notices fetched through
 * RemoteApi must fill the list in PushListShowActivity. setUp points RemoteApi.baseUrl at the new
 * backend so every app request lands there, and tearDown stops the backend.
 */
package com.alberix.revise.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;
import com.google.firebase.messaging.RemoteMessage;
import com.privovan.revise.PushListShowActivity;
import com.privovan.revise.RWSplash;
import com.privovan.revise.customPushHandler;
import com.privovan.revise.backend.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Push messages become notifications opening the start screen; server notices list on the bell screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Recreated for every test; its base URL also hosts the image of the first push.
     */
    private BackendStub backend;

    @Before
    public void setUp() {
        backend = BackendStub.start();
        // RemoteApi.baseUrl is static, so it must be set before any code under test builds a
        // request; it is set again each time because each backend has its own URL.
        RemoteApi.baseUrl = backend.baseUrl();
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp can start a new one.
        backend.stop();
    }

    /**
     * Builds the data bundle that RemoteMessage wraps: a fixed sender, message id and title, the
     * given text under "message", and an "image" entry only when image is non-null, so the
     * no-image case sees the key absent rather than empty.
     */
    private static Bundle message(String text, String image) {
        Bundle data = new Bundle();
        data.putString("from", "sender-1");
        data.putString("google.message_id", "m-1");
        data.putString("title", "New mock test");
        data.putString("message", text);
        if (image != null) {
            data.putString("image", image);
        }
        return data;
    }

    @Test
    public void pushMessage_postsANotificationThatOpensTheStartScreen_withAndWithoutImage() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // The image URL points at the backend started in setUp; the EXTRA_PICTURE check below
        // shows the service loaded the image into the notification.
        service.onMessageReceived(new RemoteMessage(message("Mock 3 is live", backend.baseUrl() + "images/cover103.png")));
        // Id 1 is read directly because the service is expected to post each push under that one
        // id.
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("New mock test", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The content intent is a PendingIntent; its shadow returns the Intent it wraps, so the
        // target class and extras can be checked without firing it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(RWSplash.class.getName(), open.getComponent().getClassName());
        assertEquals("Mock 3 is live", open.getStringExtra("pushMsg"));

        service.onMessageReceived(new RemoteMessage(message("Results are out", null)));
        shown = shadowOf(manager).getNotification(1); // replaces the first
        // One entry, not two, shows the second push reused id 1 instead of adding a notification.
        assertEquals(1, shadowOf(manager).size());
        assertNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("Results are out", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("pushMsg"));
    }

    @Test
    public void openedPushWithoutCustomData_stillStartsTheAppWithTheMessage() {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("message", "Mock 3 is live");
        // The action and the extra key are the same string; the payload map holds only "message"
        // and no other data.
        Intent opened = new Intent("com.lansavio.MSG_OPEN").putExtra("com.lansavio.MSG_OPEN", payload);
        Application app = RuntimeEnvironment.getApplication();
        // onReceive is called directly on a new handler, so no broadcast registration is involved;
        // the launch it makes is read back from the application shadow.
        new customPushHandler().onReceive(app, opened);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(RWSplash.class.getName(), launch.getComponent().getClassName());
        assertEquals("Mock 3 is live", launch.getStringExtra("pushMsg"));
    }

    @Test
    public void bell_listsTheServerNotifications() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No looper wait runs between this fetch and opening the list, so the row checks below
        // pass only if AppConfig.notificationTexts is already filled when the call returns.
        RemoteApi.fetchNotifications(host);
        Activity list = Robolectric.buildActivity(PushListShowActivity.class).setup().get();
        ListView view = list.findViewById(R.id.listview);
        // The row count is tied to AppConfig.notificationTexts rather than a literal, so it
        // follows whatever the fetch stored.
        assertEquals(AppConfig.notificationTexts.size(), view.getAdapter().getCount());
        // Building row 0 through the adapter needs at least one notice and checks that its text
        // lands in headerTextView.
        View row = view.getAdapter().getView(0, null, view);
        assertEquals("CTET Paper-1 mock tests are now available in the shop.",
                ((TextView) row.findViewById(R.id.headerTextView)).getText().toString());
    }
}
