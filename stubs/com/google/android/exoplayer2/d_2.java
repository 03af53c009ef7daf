// Stand-in for ExoPlayer 2's ExoPlaybackException (obfuscated name).
package com.google.android.exoplayer2;

import java.io.IOException;

public final class d_2 extends Exception {

    /** 0 source, 1 renderer, 2 unexpected. */
    public final int a;

    public d_2(int type, Throwable cause) {
        super(cause);
        this.a = type;
    }

    /** The source error; only for type 0. */
    public IOException a() {
        // The type is unchecked here; ExoPlayer throws IllegalStateException for other types.
        return (IOException) getCause();
    }

    /** The renderer error; only for type 1. */
    public Exception b() {
        return (Exception) getCause();
    }
}
