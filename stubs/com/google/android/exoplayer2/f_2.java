// Stand-in for ExoPlayer 2's ExoPlayerFactory (obfuscated name): builds the player stand-in.
package com.google.android.exoplayer2;

import android.content.Context;

public final class f_2 {

    private f_2() {
    }

    /** The load control, DRM session manager and extension renderer mode have no effect on the stand-in. */
    public static q a(Context context, com.google.android.exoplayer2.g.e trackSelector, c_2 loadControl,
                      com.google.android.exoplayer2.drm.c<com.google.android.exoplayer2.drm.f> drmSessionManager,
                      int extensionRendererMode) {
        return new q(trackSelector);
    }
}
