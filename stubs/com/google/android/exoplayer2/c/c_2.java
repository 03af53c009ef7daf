// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (obfuscated name): nothing is extracted, so it holds nothing.
package com.google.android.exoplayer2.c;

public class c_2 {
}
