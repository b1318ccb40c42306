// Stands in for the LansaVio push client's logger com.lansavio.push.registration.PushLog: writes
// to the Android log.
package com.lansavio.push.registration;

import android.util.Log;

public final class PushLog {
    private static final String TAG = "LansaVio";

    private PushLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
