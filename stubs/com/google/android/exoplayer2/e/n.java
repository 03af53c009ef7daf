// Stand-in for ExoPlayer 2's TrackGroupArray (obfuscated name): the tracks of one renderer, each track a group of its own.
package com.google.android.exoplayer2.e;

import com.google.android.exoplayer2.k;

public final class n {

    /** The number of groups. */
    public final int b;
    private final k[] formats;

    public n(k... formats) {
        this.formats = formats.clone();
        this.b = formats.length;
    }

    /** The track of group index. */
    public k get(int index) {
        return formats[index];
    }
}
