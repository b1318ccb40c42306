/*
 * Handles the profile reply. It records the status, ack and message like the other handlers. When
 * ack equals "0", ignoring case, it parses the "profile" value, read as a string, as a second JSON
 * object and writes its fields into the SharedPreferences given to the constructor. courseId is
 * turned into three preference integers, and a single commit then writes everything.
 */
package com.alberix.revise.network;

import android.content.SharedPreferences;

import com.alberix.revise.model.TestRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Parses the user profile from the server response and persists it to SharedPreferences.
 */
final class ProfileCallback implements ResponseHandler {
    /**
     * Preferences that receive the parsed profile. They are written only when the server
     * acknowledges with "0".
     */
    final SharedPreferences prefs;

    ProfileCallback(SharedPreferences prefs) { this.prefs = prefs; }

    @Override
    public final void handle(ApiRequest req) {
        // Set before the status check, so the status is recorded for failed replies too.
        RemoteApi.lastStatusCode = req.statusCode;
        if (req.statusCode == HttpURLConnection.HTTP_OK) {
            String body = req.body;
            try {
                TestRecord record = TestRecord.getInstance();
                JSONObject root = new JSONObject(body);
                record.setSubject(root.getString("ack"));
                record.setTopic(root.getString("message"));
                // Compares the subject just set from "ack"; any other ack leaves the preferences
                // untouched. Every profile key below is required. A missing key throws before the
                // editor is created, so nothing is written.
                if (record.getSubject().equalsIgnoreCase("0")) {
                    String profileJson = root.getString("profile");
                    JSONObject profile = new JSONObject(profileJson);

                    String userFullName = profile.getString("name");
                    String userEmail = profile.getString("email");
                    String userclass_strng = profile.getString("className");
                    String userschool_strng = profile.getString("schoolName");
                    String usercity_name = profile.getString("city");
                    String userNumber_strng = profile.getString("mobileNumber");
                    int userage = profile.getInt("age");
                    int class_position = profile.getInt("courseId");

                    int sub_grp_value, mediumValue, paperValue;
                    // Example: courseId 11 gives subjectValue 2, mediumValue 2 and paperValue 2.
                    // courseId 10 gives 1, 1 and 2. Any unlisted id, such as 8, gives 1, 1 and 1.
                    switch(class_position) {
                        case 7: sub_grp_value = 1; mediumValue = 2; paperValue = 1; break;
                        case 9: sub_grp_value = 1; mediumValue = 2; paperValue = 2; break;
                        case 10: sub_grp_value = 1; mediumValue = 1; paperValue = 2; break;
                        case 11: sub_grp_value = 2; mediumValue = 2; paperValue = 2; break;
                        case 12: sub_grp_value = 2; mediumValue = 1; paperValue = 2; break;
                        default: sub_grp_value = 1; mediumValue = 1; paperValue = 1; break;
                    }

                    SharedPreferences.Editor editor = prefs.edit();
                    // Several values are stored under more than one key. The email, for example,
                    // goes under "emailId", "userEmail" and "user_emailB", and the school under
                    // "user_school", "CollegeB" and "user_schoolB". Age is stored as a string.
                    editor.putString("user_city", usercity_name);
                    editor.putString("user_school", userschool_strng);
                    editor.putString("user_name", userFullName);
                    editor.putString("user_class", userclass_strng);
                    editor.putInt("class_position", class_position);
                    editor.putString("user_phone", userNumber_strng);
                    editor.putInt("mediumValue", mediumValue);
                    editor.putInt("subjectValue", sub_grp_value);
                    editor.putInt("paperValue", paperValue);
                    editor.putString("emailId", userEmail);
                    editor.putString("userEmail", userEmail);
                    editor.putString("name", userFullName);
                    editor.putString("age", String.valueOf(userage));
                    editor.putString("contactNumber", userNumber_strng);
                    editor.putString("CollegeB", userschool_strng);
                    editor.putString("user_emailB", userEmail);
                    editor.putString("user_cityB", usercity_name);
                    editor.putString("user_schoolB", userschool_strng);
                    editor.putString("user_nameB", userFullName);
                    editor.putString("ageB", String.valueOf(userage));
                    editor.putString("contactNumberB", userNumber_strng);

                    // The school name is not part of this check. The flag is only ever set to true
                    // here, so an incomplete profile leaves any earlier value in place.
                    if (userFullName.length() > 0 && userEmail.length() > 0 && userNumber_strng.length() > 0 && usercity_name.length() > 0 && userclass_strng.length() > 0) {
                        editor.putBoolean("UserProfileFullOffline", true);
                    }
                    // commit writes synchronously on the calling thread, so every key above can be
                    // read as soon as handle returns.
                    editor.commit();
                }
            } catch (JSONException e) { e.printStackTrace(); }
        }
    }
}
