// Stands in for the Facebook SDK's com.facebook.GraphRequest (obfuscated member names kept): the two
// requests the app makes, answered for the token's own user: "me" (the requested profile fields)
// and DELETE "me/permissions" (revokes the token). Replies come on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private Bundle parameters;
    private final Callback callback;
    private al meCallback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /** A request for the token's user (newMeRequest). */
    public static GraphRequest a(AccessToken accessToken, al callback) {
        GraphRequest request = new GraphRequest(accessToken, "me", null, HttpMethod.GET, null);
        request.meCallback = callback;
        return request;
    }

    /** Sets the parameters (setParameters). */
    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Runs the request; its reply arrives on the main thread (executeAsync). */
    public void h() {
        final JSONObject reply = execute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (meCallback != null) {
                    meCallback.a(reply);
                }
                if (callback != null) {
                    callback.onCompleted(new GraphResponse());
                }
            }
        });
    }

    private JSONObject execute() {
        if (accessToken == null || accessToken.revoked) {
            return null;
        }
        String path = graphPath.replaceAll("^/+|/+$", "");
        try {
            if (path.equals("me") && httpMethod == HttpMethod.GET) {
                JSONObject me = new JSONObject();
                String fields = parameters.getString("fields");
                for (String field : fields.split(",")) {
                    field = field.trim();
                    if (accessToken.profile.has(field)) {
                        me.put(field, accessToken.profile.get(field));
                    }
                }
                return me;
            }
            if (path.equals("me/permissions") && httpMethod == HttpMethod.DELETE) {
                accessToken.revoked = true;
                return new JSONObject().put("success", true);
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }
}
