// Stand-in for ExoPlayer 2's MediaCodecUtil (obfuscated name): holds its query error type.
package com.google.android.exoplayer2.d;

public final class d {

    private d() {
    }

    /** DecoderQueryException. */
    public static class b_2 extends Exception {
        public b_2(Throwable cause) {
            super(cause);
        }
    }
}
