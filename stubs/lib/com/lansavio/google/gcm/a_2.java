// Stands in for the LansaVio push client's repackaged GCM registrar (obfuscated name a_2, as the
// app calls it): keeps whether this device is registered on the push server in the push settings.
package com.lansavio.google.gcm;

import android.content.Context;

public final class a_2 {
    private static final String PREFS = "LansaVioSettings";
    private static final String ON_SERVER = "registered_on_server";

    private a_2() {
    }

    /** setRegisteredOnServer */
    public static void a(Context context, boolean registered) {
        context.getSharedPreferences(PREFS, 0).edit().putBoolean(ON_SERVER, registered).commit();
    }

    /** unregister: after registration failed for good, the device is not registered. */
    public static void b(Context context) {
        context.getSharedPreferences(PREFS, 0).edit().remove(ON_SERVER).commit();
    }
}
