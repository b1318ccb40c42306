/*
 * Response handler that stores the HTTP status in RemoteApi.lastStatusCode. For a 200 reply it
 * copies the body's "ack" and "message" strings into the shared TestRecord as its subject and
 * topic.
 */
package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Only parses ack and message; does not touch SharedPreferences.
 */
final class AckSyncHandler implements ResponseHandler {
    AckSyncHandler() {}

    @Override
    public final void handle(ApiRequest req) {
        RemoteApi.lastStatusCode = req.statusCode;
        // Any other status leaves TestRecord as it was; only lastStatusCode changes.
        if (req.statusCode == HttpURLConnection.HTTP_OK) {
            String body = req.body;
            try {
                TestRecord record = TestRecord.getInstance();
                JSONObject root = new JSONObject(body);
                record.setSubject(root.getString("ack"));
                record.setTopic(root.getString("message"));
            } catch (JSONException e) { e.printStackTrace(); }
        }
    }
}
