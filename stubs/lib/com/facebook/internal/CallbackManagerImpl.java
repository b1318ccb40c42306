// Stands in for the Facebook SDK's com.facebook.internal.CallbackManagerImpl: keeps one handler per
// request code and passes matching activity results to it.
package com.facebook.internal;

import android.content.Intent;
import android.util.SparseArray;

import com.facebook.CallbackManager;

public class CallbackManagerImpl implements CallbackManager {

    /** What a registered request code does with its result. */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** Request code of the login page. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private final SparseArray<Callback> callbacks = new SparseArray<Callback>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
