// Stands in for Google Play services' com.google.android.gms.common.ConnectionResult: the reason a
// client could not connect, handed to OnConnectionFailedListener (the stand-in client never fails).
package com.google.android.gms.common;

public final class ConnectionResult {
}
