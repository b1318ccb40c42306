/*
 * Reads a percentage from the progress reply and turns it into a fraction. handle records ack and
 * message in the shared TestRecord and, only when ack is "0", sets AppConfig.scoreFactor.
 */
package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.util.AppConfig;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the progress response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message}; when {@code ack == "0"} sets
 * {@code AppConfig.scoreFactor = percentage / 100}.
 */
final class ProgressHandler implements ResponseHandler {

    @Override
    public void handle(ApiRequest request) {
        RemoteApi.lastStatusCode = request.statusCode;
        if (request.statusCode != HttpURLConnection.HTTP_OK) {
            return;
        }

        String response = request.body;
        StringBuffer lResponse = new StringBuffer(request.body);
        try {
            TestRecord mRecord = TestRecord.getInstance();
            JSONObject jObject = new JSONObject(response);

            mRecord.setSubject(jObject.getString("ack"));
            mRecord.setTopic(jObject.getString("message"));

            if (jObject.getString("ack").equalsIgnoreCase("0")) {
                // Dividing by 100 gives a fraction: percentage 75 sets 0.75. A non-zero ack leaves
                // the previous factor in place.
                AppConfig.scoreFactor = jObject.getDouble("percentage") / 100;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
