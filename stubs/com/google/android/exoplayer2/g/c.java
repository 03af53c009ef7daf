// Stand-in for ExoPlayer 2's DefaultTrackSelector (obfuscated name).
package com.google.android.exoplayer2.g;

/**
 * Unlike DefaultTrackSelector, never uses its adaptive factory.
 */
public class c extends e {

    private final com.google.android.exoplayer2.g.a_2.a_3 adaptiveTrackSelectionFactory;

    public c(com.google.android.exoplayer2.g.a_2.a_3 adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
