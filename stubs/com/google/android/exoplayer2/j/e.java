// Stand-in for ExoPlayer 2's VideoRendererEventListener (obfuscated name): the stand-in has no video renderer, so it has no calls.
package com.google.android.exoplayer2.j;

public interface e {
}
