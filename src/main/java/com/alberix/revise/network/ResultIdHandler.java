package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the result upload response.
 *
 * <p>On HTTP 200 stores {@code ack}, {@code message} and {@code resultId} in the singleton
 * {@link TestRecord}, whatever the ack value.
 */
final class ResultIdHandler implements ResponseHandler {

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
            record.setLevel(jObject.getString("resultId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
