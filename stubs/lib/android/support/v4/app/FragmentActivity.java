// Stands in for the support library's android.support.v4.app.FragmentActivity: the app uses no
// member of its own, so it is the platform Activity under the support name.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
