// Stand-in for ExoPlayer 2's ExoPlayer interface (obfuscated name): holds the player's listener type.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.e.n;

public interface e_2 {

    /** ExoPlayer.EventListener; every call comes on the main looper. */
    interface a_2 {
        void onTimelineChanged(r timeline, Object manifest);

        void onTracksChanged(n trackGroups, com.google.android.exoplayer2.g.h trackSelections);

        void onLoadingChanged(boolean isLoading);

        /** States: 1 idle, 2 buffering, 3 ready, 4 ended. */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(d_2 error);

        void onPositionDiscontinuity();
    }
}
