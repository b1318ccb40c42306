/*
 * Static wrapper over android.util.Log using ImageLoader.TAG. Priorities 3 to 6 are Log's DEBUG,
 * INFO, WARN and ERROR levels. Debug messages print only after setDebugEnabled(true). The other
 * levels print while loggingEnabled is true, and nothing here changes it.
 */
package com.image.loader.utils;

import android.util.Log;

import com.image.loader.core.ImageLoader;

public final class Logger {
    /**
     * volatile makes a change from one thread visible to logging calls on others.
     */
    private static volatile boolean debugEnabled;
    private static volatile boolean loggingEnabled = true;

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            log(3, null, message, args);
        }
    }

    public static void info(String message, Object... args) {
        log(4, null, message, args);
    }

    public static void warn(String message, Object... args) {
        log(5, null, message, args);
    }

    public static void error(String message, Object... args) {
        log(6, null, message, args);
    }

    public static void logThrowable(Throwable t) {
        log(6, t, null, new Object[0]);
    }

    public static void setDebugEnabled(boolean loggingEnabled) {
        debugEnabled = loggingEnabled;
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        if (loggingEnabled) {
            // Formats only when arguments are given, so a message containing % with no arguments
            // prints unchanged.
            if (args.length > 0) {
                message = String.format(message, args);
            }
            if (t != null) {
                // A throwable logged without a message uses its own message, followed by the stack
                // trace on a new line.
                if (message == null) {
                    message = t.getMessage();
                }
                message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(t));
            }
            Log.println(priority, ImageLoader.TAG, message);
        }
    }
}
