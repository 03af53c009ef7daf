// Stand-in for Google Analytics' HitBuilders (obfuscated name): builders of hit parameter maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class h {

    /** The common builder: collects the parameters and returns a copy of them. */
    public static class c {
        private final Map<String, String> params = new HashMap<>();

        c(String hitType) {
            params.put("&t", hitType);
        }

        void set(String key, String value) {
            params.put(key, value);
        }

        public Map<String, String> a() {
            return new HashMap<>(params);
        }
    }

    /** An event hit. */
    public static class a_2 extends c {
        public a_2() {
            super("event");
        }

        public a_2 a(String category) {
            set("&ec", category);
            return this;
        }

        public a_2 b(String action) {
            set("&ea", action);
            return this;
        }

        public a_2 c(String label) {
            set("&el", label);
            return this;
        }
    }

    /** A screen view hit. */
    public static class d extends c {
        public d() {
            super("screenview");
        }
    }
}
