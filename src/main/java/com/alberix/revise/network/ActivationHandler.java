package com.alberix.revise.network;

import android.app.Activity;

import com.alberix.revise.loader.ContentLoader;
import com.alberix.revise.model.TestRecord;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the activation response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message} in the singleton {@link TestRecord};
 * when {@code ack == "0"} the whole response is passed to
 * {@link ContentLoader#loadAboutPages(String, Activity)}.
 */
final class ActivationHandler implements ResponseHandler {

    final Activity activity;

    ActivationHandler(Activity activity) {
        this.activity = activity;
    }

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

            if (jObject.getString("ack").equalsIgnoreCase("0")) {
                ContentLoader.loadAboutPages(response, activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
