/*
 * Records the HTTP status in RemoteApi.lastStatusCode. On a 200 reply it stores the JSON "ack" as
 * TestRecord's subject and "message" as its topic.
 */
package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Generic callback for requests that only need ack + message.
 */
final class GenericAckHandler implements ResponseHandler {
    GenericAckHandler() {}

    @Override
    public final void handle(ApiRequest req) {
        RemoteApi.lastStatusCode = req.statusCode;
        if (req.statusCode == HttpURLConnection.HTTP_OK) {
            String body = req.body;
            try {
                TestRecord record = TestRecord.getInstance();
                JSONObject root = new JSONObject(body);
                // If "message" is missing, the exception is printed after the subject has already
                // been replaced. The subject and topic can then come from different responses.
                record.setSubject(root.getString("ack"));
                record.setTopic(root.getString("message"));
            } catch (JSONException e) { e.printStackTrace(); }
        }
    }
}
