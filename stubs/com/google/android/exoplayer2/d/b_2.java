// Stand-in for ExoPlayer 2's MediaCodecRenderer (obfuscated name): holds its decoder error type.
package com.google.android.exoplayer2.d;

public final class b_2 {

    private b_2() {
    }

    /** DecoderInitializationException. */
    public static class a_2 extends Exception {
        /** The MIME type. */
        public final String a;
        /** Whether a secure decoder was required. */
        public final boolean b;
        /** The decoder's name, null when none was found. */
        public final String c;

        public a_2(String mimeType, boolean secureDecoderRequired, String decoderName, Throwable cause) {
            super(cause);
            this.a = mimeType;
            this.b = secureDecoderRequired;
            this.c = decoderName;
        }
    }
}
