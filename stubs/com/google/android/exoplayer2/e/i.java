// Stand-in for ExoPlayer 2's MediaSource (obfuscated name): a type only.
package com.google.android.exoplayer2.e;

public interface i {
}
