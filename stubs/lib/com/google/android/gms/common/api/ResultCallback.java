// Stands in for Google Play services' com.google.android.gms.common.api.ResultCallback: receives
// the Result of a PendingResult.
package com.google.android.gms.common.api;

public interface ResultCallback {
    void onResult(Result result);
}
