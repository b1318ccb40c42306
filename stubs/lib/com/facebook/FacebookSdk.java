// Stands in for the Facebook SDK's com.facebook.FacebookSdk (obfuscated member name kept): the
// stand-ins need no set-up, so initialisation does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /** Initialises the SDK (sdkInitialize). */
    public static synchronized void a(Context context) {
    }
}
