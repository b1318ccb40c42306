/*
 * Refreshes the in-memory notification texts from the server. handle stores ack and message in the
 * shared TestRecord. When ack is "0", it builds a new list from the notifications array and
 * assigns it to AppConfig.notificationTexts.
 */
package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.util.AppConfig;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the notifications response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message}; when {@code ack == "0"} the
 * {@code notifications} array replaces {@code AppConfig.notificationTexts}.
 */
final class NotificationsHandler implements ResponseHandler {

    @Override
    public void handle(ApiRequest request) {
        // Set before the status check, so the shared code reflects failed requests too.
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

            if ((jObject).getString("ack").equalsIgnoreCase("0")) {
                JSONArray notificationArray = jObject.getJSONArray("notifications");
                // A fresh list replaces the old one rather than being appended to, so earlier
                // texts disappear. If a later entry fails to parse, the field holds only the texts
                // read so far.
                AppConfig.notificationTexts = new ArrayList<String>();
                for (int i = 0; i < notificationArray.length(); i++) {
                    AppConfig.notificationTexts.add(notificationArray.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
