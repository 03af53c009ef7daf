// Stand-in for Google Analytics' Tracker (obfuscated name): keeps its settings and records each hit in memory; nothing is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class k {

    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    /**
     * These three settings are only stored; unlike Google Analytics, they change no hit and
     * install no exception handler.
     */
    private long sessionTimeoutSeconds;
    private boolean autoActivityTracking;
    private boolean exceptionReporting;
    private String screenName;

    k(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Session timeout in seconds. */
    public void a(long seconds) {
        sessionTimeoutSeconds = seconds;
    }

    /** Automatic activity tracking. */
    public void a(boolean enabled) {
        autoActivityTracking = enabled;
    }

    /** Exception reporting. */
    public void b(boolean enabled) {
        exceptionReporting = enabled;
    }

    /** The screen name carried by the hits sent after it. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Records the hit with the tracker's id and screen name. */
    public synchronized void a(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        if (trackingId != null) {
            hit.put("&tid", trackingId);
        }
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hit.putAll(params);
        hits.add(Collections.unmodifiableMap(hit));
    }

    /** The hits recorded so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
