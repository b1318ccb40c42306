// Stands in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage
// (obfuscated getter names kept, as the app calls them): one received message read from the
// extras of the delivery intent.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    /** getFrom: the sender. */
    public String a() {
        return extras.getString("from");
    }

    /** getData: the message's data payload (the string extras that are not delivery fields). */
    public Map<String, String> b() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals("from") && !key.equals("collapse_key")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
