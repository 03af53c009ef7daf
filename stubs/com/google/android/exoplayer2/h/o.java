// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (obfuscated name): a value holder.
package com.google.android.exoplayer2.h;

public class o implements q.b_2 {

    private final String userAgent;
    private final k listener;

    /** The listener may be null. */
    public o(String userAgent, k listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
