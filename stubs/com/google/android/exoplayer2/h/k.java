// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (obfuscated name): nothing is transferred, so it measures nothing.
package com.google.android.exoplayer2.h;

public class k {
}
