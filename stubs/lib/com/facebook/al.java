// Stands in for the Facebook SDK's GraphRequest.GraphJSONObjectCallback under the obfuscated name
// the app implements (com.facebook.al): receives the object a "me" request returned.
package com.facebook;

import org.json.JSONObject;

public interface al {
    void a(JSONObject object);
}
