// Stand-in for ExoPlayer 2's Timeline (obfuscated name): a type only.
package com.google.android.exoplayer2;

public abstract class r {
}
