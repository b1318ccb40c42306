package com.alberix.revise.network;

import android.content.SharedPreferences;

import com.alberix.revise.model.TestRecord;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the device registration response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message} in the singleton {@link TestRecord};
 * when {@code ack == "0"} the returned {@code uuid} is stored as well and saved to
 * SharedPreferences as {@code uuid} with flag {@code deviceRegister=true}, otherwise
 * {@code deviceRegister=false}.
 */
final class DeviceRegisterHandler implements ResponseHandler {

    final SharedPreferences.Editor editor;

    DeviceRegisterHandler(SharedPreferences.Editor editor) {
        this.editor = editor;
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
                record.setTitle(jObject.getString("uuid"));
                editor.putString("uuid", jObject.getString("uuid"));
                editor.putBoolean("deviceRegister", true);
            } else {
                editor.putBoolean("deviceRegister", false);
            }
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
