package com.alberix.revise.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON body of a book download request (/ws/book/download).
 */
public final class RequestJsonBuilder {

    /**
     * {"email","testBookId","version","purchaseType","appVersion"} (protocol keys); the download
     * callers pass the book's transaction id there (-1 for a free book). Returns null (no body is
     * sent) if the JSON cannot be built.
     */
    public static String buildPurchaseJson(String email, int testBookId, int version,
            int purchaseType, String appVersion) {
        try {
            JSONObject json = new JSONObject();
            json.put("email", email);
            json.put("testBookId", testBookId);
            json.put("version", version);
            json.put("purchaseType", purchaseType);
            json.put("appVersion", appVersion);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
