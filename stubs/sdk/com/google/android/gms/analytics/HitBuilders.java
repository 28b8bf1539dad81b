// Stand-in for Google Play services Analytics (com.google.android.gms.analytics.HitBuilders), which
// Maven Central does not serve. Only the event builder used by cielo's GoogleAnalyticsEventTracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /**
     * Collects the fields of one event hit; build() returns them as a name-to-value map.
     */
    public static class EventBuilder {

        /**
         * Plain keys here; the library's EventBuilder stores these as "&ec", "&ea" and "&el".
         */
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder setCategory(String category) {
            params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
