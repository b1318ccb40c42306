// Stands in for Google Play services' com.google.android.gms.common.ConnectionResult: the reason a
// client could not connect, handed to OnConnectionFailedListener.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
