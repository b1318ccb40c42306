/*
 * Handles replies where a failed request must be reported. A 200 reply copies "ack" and "message"
 * into TestRecord as subject and topic. Any other status sets the topic to "Time Out" and leaves
 * the subject as it was.
 */
package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Parses ack and message; reports a time out for any other status code.
 */
final class TimeoutAckHandler implements ResponseHandler {
    TimeoutAckHandler() {}

    @Override
    public final void handle(ApiRequest req) {
        RemoteApi.lastStatusCode = req.statusCode;
        if (req.statusCode == HttpURLConnection.HTTP_OK) {
            String body = req.body;
            try {
                TestRecord record = TestRecord.getInstance();
                JSONObject root = new JSONObject(body);
                record.setSubject(root.getString("ack"));
                record.setTopic(root.getString("message"));
            } catch (JSONException e) { e.printStackTrace(); }
        } else {
            // Every non-200 status, 201 or 500 alike, is shown as "Time Out". The real code is
            // still available in RemoteApi.lastStatusCode.
            TestRecord.getInstance().setTopic("Time Out");
        }
    }
}
