// Stands in for the LansaVio push client's internal singleton (obfuscated name m, as the app
// calls it): holds the application context once initialised and opens the app for a clicked push.
package com.lansavio.push;

import android.content.Context;
import android.content.Intent;

import com.lansavio.push.registration.PushSettings;

public final class m {
    private static final m INSTANCE = new m();
    private Context context;

    private m() {
    }

    /** getInstance */
    public static m a() {
        return INSTANCE;
    }

    /** isInitialized */
    public synchronized boolean m() {
        return context != null;
    }

    /** init */
    public synchronized void a(Context context) {
        this.context = context.getApplicationContext();
    }

    /** isAnalyticsEnabled (the push settings' flag) */
    public boolean i() {
        return m() && new PushSettings(context).isAnalyticsEnabled();
    }

    /** sendOpenAnalytics: this stand-in records no analytics. */
    public void a(String payload) {
    }

    /** startLaunchIntent */
    public void a(Intent launch) {
        context.startActivity(launch);
    }

    /** The app id the push server knows this app by: its package name. */
    synchronized String appId() {
        return context == null ? null : context.getPackageName();
    }
}
