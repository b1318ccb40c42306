// Stands in for Google Play services' com.google.android.gms.common.api.PendingResult (obfuscated
// member name kept): a finished call whose Result is handed to the callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class PendingResult {
    private final Result result;

    public PendingResult(Result result) {
        this.result = result;
    }

    /** Sets the callback; it receives the result on the main thread. */
    public void a(final ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
