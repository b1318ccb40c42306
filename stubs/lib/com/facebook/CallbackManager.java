// Stands in for the Facebook SDK's com.facebook.CallbackManager (obfuscated member name kept): hands
// an activity result on to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** onActivityResult; true when a registered callback took the result. */
    boolean a(int requestCode, int resultCode, Intent data);
}
