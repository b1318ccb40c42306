// Stand-in for the Google Analytics library's hit builders (event and screen-view hits), with the
// obfuscated member names the app calls. The built hit is a parameter map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        /** Event category. */
        public EventBuilder a(String category) {
            hit.put("category", category);
            return this;
        }

        /** Event action. */
        public EventBuilder b(String action) {
            hit.put("action", action);
            return this;
        }

        /** Event label. */
        public EventBuilder c(String label) {
            hit.put("label", label);
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> a() {
            Map<String, String> built = new HashMap<String, String>(hit);
            built.put("type", "event");
            return built;
        }
    }

    public static class ScreenViewBuilder {
        /** Builds the hit. */
        public Map<String, String> a() {
            Map<String, String> built = new HashMap<String, String>();
            built.put("type", "screenview");
            return built;
        }
    }
}
