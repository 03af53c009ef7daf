// Stand-in for ExoPlayer 2's DrmSessionManager (obfuscated name): a type only.
package com.google.android.exoplayer2.drm;

public interface c<T> {
}
