// Stand-in for ExoPlayer 2's FrameworkMediaCrypto (obfuscated name): a type only.
package com.google.android.exoplayer2.drm;

public final class f {

    private f() {
    }
}
