// Stand-in for ExoPlayer 2's BehindLiveWindowException (obfuscated name).
package com.google.android.exoplayer2.e;

import java.io.IOException;

public final class b_2 extends IOException {
}
