// Stands in for the LansaVio push client's public entry point com.lansavio.push.PushClient: the
// same singleton as m, under its public name.
package com.lansavio.push;

public final class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
    }

    public static PushClient getInstance() {
        return INSTANCE;
    }

    /** App id sent to the push server (null until the client is initialised). */
    public String getAppId() {
        return m.a().appId();
    }
}
