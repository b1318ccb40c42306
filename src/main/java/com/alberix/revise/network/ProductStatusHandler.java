package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the product status response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message}; when {@code ack == "0"} the
 * {@code productId} of every {@code products} entry whose {@code status} is {@code false}
 * is added to {@link TestRecord#entries}.
 */
final class ProductStatusHandler implements ResponseHandler {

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

            if (record.getSubject().equalsIgnoreCase("0")) {
                JSONArray resultsArray = jObject.getJSONArray("products");
                if (resultsArray.length() != 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject obj = resultsArray.getJSONObject(i);
                        if (!obj.getBoolean("status")) {
                            TestRecord.entries.add(obj.getString("productId"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
