package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a plain status response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message} in the singleton {@link TestRecord}.
 */
final class StatusHandler implements ResponseHandler {

    @Override
    public void handle(ApiRequest request) {
        RemoteApi.lastStatusCode = request.statusCode;
        if (request.statusCode != HttpURLConnection.HTTP_OK) {
            return;
        }

        String response = request.body;
        try {
            TestRecord record = TestRecord.getInstance();
            JSONObject jObject = new JSONObject(response);
            record.setSubject(jObject.getString("ack"));
            record.setTopic(jObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
