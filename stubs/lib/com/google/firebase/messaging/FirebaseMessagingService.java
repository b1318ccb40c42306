// Stands in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService:
// the service the messaging event (action com.google.firebase.MESSAGING_EVENT) is delivered to;
// it hands each message to onMessageReceived on a worker thread.
package com.google.firebase.messaging;

import android.app.IntentService;
import android.content.Intent;

public class FirebaseMessagingService extends IntentService {

    public FirebaseMessagingService() {
        super("FirebaseMessagingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ("com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }

    /** Called for each received message. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
