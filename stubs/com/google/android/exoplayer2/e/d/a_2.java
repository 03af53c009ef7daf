// Stand-in for ExoPlayer 2's DefaultSsChunkSource (obfuscated name): holds its factory, a value holder.
package com.google.android.exoplayer2.e.d;

public final class a_2 {

    private a_2() {
    }

    public static final class a_3 {
        private final com.google.android.exoplayer2.h.f.a_2 dataSourceFactory;

        public a_3(com.google.android.exoplayer2.h.f.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
