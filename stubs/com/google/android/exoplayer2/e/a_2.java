// Stand-in for ExoPlayer 2's AdaptiveMediaSourceEventListener (obfuscated name): the stand-in has no calls for it.
package com.google.android.exoplayer2.e;

public interface a_2 {
}
