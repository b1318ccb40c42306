package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the promotion response.
 *
 * <p>On HTTP 200 stores {@code ack}, {@code message} and {@code promotionUrl} (via
 * {@link TestRecord#setCode(String)}) and, only when {@code ack == "0"}, {@code version}
 * (via {@link TestRecord#setTimestamp(long)}).
 */
final class PromotionHandler implements ResponseHandler {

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
            record.setCode(jObject.getString("promotionUrl"));
            if (jObject.getString("ack").equalsIgnoreCase("0")) {
                record.setTimestamp(jObject.getLong("version"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
