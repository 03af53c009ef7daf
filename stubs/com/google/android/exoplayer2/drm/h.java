// Stand-in for ExoPlayer 2's HttpMediaDrmCallback (obfuscated name): a value holder.
package com.google.android.exoplayer2.drm;

import java.util.Map;

public class h {

    private final String defaultUrl;
    private final com.google.android.exoplayer2.h.q.b_2 dataSourceFactory;
    private final Map<String, String> keyRequestProperties;

    /** keyRequestProperties may be null. */
    public h(String defaultUrl, com.google.android.exoplayer2.h.q.b_2 dataSourceFactory,
             Map<String, String> keyRequestProperties) {
        this.defaultUrl = defaultUrl;
        this.dataSourceFactory = dataSourceFactory;
        this.keyRequestProperties = keyRequestProperties;
    }
}
