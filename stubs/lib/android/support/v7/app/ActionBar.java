// Stands in for the support library's android.support.v7.app.ActionBar: the called members, passed
// on to the platform android.app.ActionBar of the activity.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar {
    public static final int DISPLAY_SHOW_HOME = android.app.ActionBar.DISPLAY_SHOW_HOME;
    public static final int DISPLAY_HOME_AS_UP = android.app.ActionBar.DISPLAY_HOME_AS_UP;
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    /**
     * Every call goes straight to the platform action bar of the activity, whereas the support
     * library's ActionBar is abstract and its implementations draw their own bar.
     */
    final android.app.ActionBar platform;

    ActionBar(android.app.ActionBar platform) {
        this.platform = platform;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        platform.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        platform.setHomeButtonEnabled(enabled);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        platform.setBackgroundDrawable(drawable);
    }

    public void setDisplayOptions(int options) {
        platform.setDisplayOptions(options);
    }

    public void setCustomView(int layoutResId) {
        platform.setCustomView(layoutResId);
    }

    public View getCustomView() {
        return platform.getCustomView();
    }

    public void setTitle(CharSequence title) {
        platform.setTitle(title);
    }
}
