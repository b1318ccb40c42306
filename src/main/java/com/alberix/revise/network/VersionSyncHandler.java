/*
 * Handles the version-check reply. It records the status, ack and message. When ack is "0" it
 * stores TestRecord's timestamp under "version" and passes the whole body to
 * ContentLoader.loadCourses, together with the Activity given to the constructor.
 */
package com.alberix.revise.network;

import android.app.Activity;
import android.content.SharedPreferences;

import com.alberix.revise.loader.ContentLoader;
import com.alberix.revise.model.TestRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Parses version info, saves it and hands the response to ContentLoader.
 */
final class VersionSyncHandler implements ResponseHandler {
    final SharedPreferences.Editor editor;
    final Activity activity;

    VersionSyncHandler(SharedPreferences.Editor editor, Activity activity) {
        this.editor = editor;
        this.activity = activity;
    }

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

                if (root.getString("ack").equalsIgnoreCase("0")) {
                    // The stored version is TestRecord.getTimestamp(), not a field read from this
                    // body. It is committed before loading, so it is saved whatever loadCourses
                    // then does.
                    editor.putLong("version", record.getTimestamp());
                    editor.commit();
                    // Called only after the version commit. A JSONException thrown inside
                    // loadCourses would be caught and printed by the catch below.
                    ContentLoader.loadCourses(body, activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
