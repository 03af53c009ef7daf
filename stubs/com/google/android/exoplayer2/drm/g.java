// Stand-in for ExoPlayer 2's FrameworkMediaDrm (obfuscated name): the stand-in plays no protected content, so every scheme is unsupported.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public final class g {

    private g() {
    }

    public static g a(UUID uuid) throws k {
        throw new k(1);
    }
}
