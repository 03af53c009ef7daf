// Stand-in for ExoPlayer 2's MetadataRenderer (obfuscated name): holds its output type, which gets no calls.
package com.google.android.exoplayer2.metadata;

public final class e {

    private e() {
    }

    public interface a_2 {
    }
}
