// Stand-in for ExoPlayer 2's Format (obfuscated name): what the player stand-in knows of a track.
package com.google.android.exoplayer2;

public final class k {

    public final String id;
    /** Bits per second, -1 when unknown. */
    public final int bitrate;
    /** Pixels, -1 when unknown. */
    public final int width;
    public final int height;

    public k(String id, int bitrate, int width, int height) {
        this.id = id;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }
}
