// Stand-in for ExoPlayer 2's DefaultLoadControl (obfuscated name): nothing is buffered, so it holds nothing.
package com.google.android.exoplayer2;

public class c_2 {
}
