/*
 * Shadows TabHost, TabSpec, ActivityGroup and TabActivity with classes that declare no methods of
 * their own, so the framework's tab code runs unchanged. Only LocalActivityManager is replaced.
 * Its startActivity builds each tab's activity once through Robolectric and keeps it by tab id,
 * and it returns that activity's window for the tab host to show. Later calls reuse the stored
 * controller. Pause, stop and resume dispatches are ignored, and only destroy takes every started
 * activity down.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lets the framework's own TabHost, TabActivity and ActivityGroup run in the result tests
 * (Robolectric's default shadows keep tab indicators off the tab widget and never start the tab
 * content activities); tab content activities are created through Robolectric.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /**
     * Extends ShadowActivity so the usual activity shadow behaviour still applies to activity
     * groups.
     */
    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    /**
     * Mirrors TabActivity extending ActivityGroup in the framework.
     */
    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }

    @Implements(LocalActivityManager.class)
    public static class Local {
        /**
         * Keyed by tab id; insertion order is also the order in which destroy takes the activities
         * down.
         */
        private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
        private String current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            // Switching back to a tab reuses its activity instead of creating a second one.
            ActivityController<? extends Activity> c = started.get(id);
            if (c == null) {
                // The class comes from the intent's component, so every tab intent must name an
                // explicit activity class.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The activity is driven to resumed before its window is handed out, so its views
                // are laid out.
                c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
                started.put(id, c);
            }
            current = id;
            // The tab host uses this window's content as the tab's view.
            return c.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            // null until the first tab is started.
            return current == null ? null : started.get(current).get();
        }

        @Implementation
        protected Activity getActivity(String id) {
            // Ids that were never started give null rather than an exception.
            return started.containsKey(id) ? started.get(id).get() : null;
        }

        @Implementation
        protected void dispatchResume() {
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
        }

        @Implementation
        protected void dispatchStop() {
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            for (ActivityController<? extends Activity> c : started.values()) {
                // Each activity is paused and stopped before it is destroyed, in the order the
                // tabs were first started.
                c.pause().stop().destroy();
            }
        }
    }
}
