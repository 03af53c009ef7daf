// Stand-in for ExoPlayer 2's TrackSelectionArray (obfuscated name): the track selected for each renderer.
package com.google.android.exoplayer2.g;

import com.google.android.exoplayer2.k;

public final class h {

    public final int length;
    private final k[] selections;

    public h(k... selections) {
        this.selections = selections.clone();
        this.length = selections.length;
    }

    /** The renderer's track, null when it plays none. */
    public k get(int rendererIndex) {
        return selections[rendererIndex];
    }
}
