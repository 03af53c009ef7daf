// Stand-in for ExoPlayer 2's AudioRendererEventListener (obfuscated name): the stand-in has no audio renderer, so it has no calls.
package com.google.android.exoplayer2.a;

public interface d {
}
