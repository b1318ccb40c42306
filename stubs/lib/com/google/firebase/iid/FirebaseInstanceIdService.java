// Stands in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService: the service the
// token event (action com.google.firebase.INSTANCE_ID_EVENT) is delivered to; it calls
// onTokenRefresh on a worker thread.
package com.google.firebase.iid;

import android.app.IntentService;
import android.content.Intent;

public class FirebaseInstanceIdService extends IntentService {

    public FirebaseInstanceIdService() {
        super("FirebaseInstanceIdService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ("com.google.firebase.INSTANCE_ID_EVENT".equals(intent.getAction())) {
            onTokenRefresh();
        }
    }

    /** Called when the instance token changes. */
    public void onTokenRefresh() {
    }
}
