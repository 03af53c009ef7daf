// Stand-in for ExoPlayer 2's ConcatenatingMediaSource (obfuscated name): a value holder.
package com.google.android.exoplayer2.e;

public class d_2 implements i {

    private final i[] mediaSources;

    public d_2(i... mediaSources) {
        this.mediaSources = mediaSources;
    }
}
