// Stand-in for ExoPlayer 2's HttpDataSource (obfuscated name): holds its factory type.
package com.google.android.exoplayer2.h;

public interface q extends f {

    /** HttpDataSource.Factory. */
    interface b_2 extends f.a_2 {
    }
}
