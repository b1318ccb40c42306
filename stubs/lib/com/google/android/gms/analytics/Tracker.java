// Stand-in for the Google Analytics library's tracker: the app sets a screen name and sends
// hits; the stand-in records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    /** Sets the screen name for later hits. */
    public void a(String screenName) {
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
    }
}
