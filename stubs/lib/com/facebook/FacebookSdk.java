// Stands in for the Facebook SDK's com.facebook.FacebookSdk (obfuscated member name kept):
// initialisation keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    /** Initialises the SDK (sdkInitialize). */
    public static synchronized void a(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
