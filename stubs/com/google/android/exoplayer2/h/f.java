// Stand-in for ExoPlayer 2's DataSource (obfuscated name): holds its factory type.
package com.google.android.exoplayer2.h;

public interface f {

    /** DataSource.Factory. */
    interface a_2 {
    }
}
