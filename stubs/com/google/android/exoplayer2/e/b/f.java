// Stand-in for ExoPlayer 2's DefaultDashChunkSource (obfuscated name): holds its factory, a value holder.
package com.google.android.exoplayer2.e.b;

public final class f {

    private f() {
    }

    public static final class a_2 {
        private final com.google.android.exoplayer2.h.f.a_2 dataSourceFactory;

        public a_2(com.google.android.exoplayer2.h.f.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
