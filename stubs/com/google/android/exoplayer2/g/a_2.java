// Stand-in for ExoPlayer 2's AdaptiveTrackSelection (obfuscated name): holds its factory, a value holder.
package com.google.android.exoplayer2.g;

public final class a_2 {

    private a_2() {
    }

    public static final class a_3 {
        private final com.google.android.exoplayer2.h.k bandwidthMeter;

        /** The meter may be null. */
        public a_3(com.google.android.exoplayer2.h.k bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
