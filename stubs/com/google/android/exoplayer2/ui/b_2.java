// Stand-in for ExoPlayer 2's PlaybackControlView (obfuscated name): holds its visibility listener type; the controller itself is part of SimpleExoPlayerView here.
package com.google.android.exoplayer2.ui;

public final class b_2 {

    private b_2() {
    }

    /** PlaybackControlView.VisibilityListener. */
    public interface c {
        void onVisibilityChange(int visibility);
    }
}
