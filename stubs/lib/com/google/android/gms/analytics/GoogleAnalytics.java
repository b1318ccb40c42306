// Stand-in for the Google Analytics library (play-services-analytics), with only the members
// the app calls, under the obfuscated names it calls them by. It records nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** A new tracker. */
    public Tracker f() {
        return new Tracker();
    }
}
