// Stand-in for ExoPlayer 2's UnsupportedDrmException (obfuscated name).
package com.google.android.exoplayer2.drm;

public class k extends Exception {

    /** 1 unsupported scheme, 2 instantiation error. */
    public final int a;

    public k(int reason) {
        this.a = reason;
    }
}
