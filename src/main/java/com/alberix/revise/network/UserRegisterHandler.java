package com.alberix.revise.network;

import android.content.SharedPreferences;

import com.alberix.revise.model.TestRecord;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the user registration response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message} in the singleton {@link TestRecord};
 * when {@code ack == "0"} the returned {@code key} is stored as well and saved to
 * SharedPreferences as {@code key}, together with {@code userEmail} and the entered
 * password ({@code pwd}), and flag {@code userRegister} is set {@code true}; otherwise
 * {@code userRegister=false}.
 */
final class UserRegisterHandler implements ResponseHandler {

    final SharedPreferences.Editor editor;
    /** Entered user email. */
    final String userEmail;
    /** Entered password. */
    final String password;

    UserRegisterHandler(SharedPreferences.Editor editor, String userEmail, String password) {
        this.editor = editor;
        this.userEmail = userEmail;
        this.password = password;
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
                record.setNotes(jObject.getString("key"));
                editor.putString("key", jObject.getString("key"));
                editor.putString("userEmail", userEmail);
                editor.putString("pwd", password);
                editor.putBoolean("userRegister", true);
            } else {
                editor.putBoolean("userRegister", false);
            }
            editor.commit();

            String subject = jObject.getString("ack");
            String status = jObject.getString("message");
            String key = jObject.getString("key");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
