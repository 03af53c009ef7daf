// Stand-in for ExoPlayer 2's HlsMediaSource (obfuscated name): holds the playlist URI, which the player stand-in reads.
package com.google.android.exoplayer2.e.c;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.e.i;

public class h implements i {

    public final Uri uri;
    private final com.google.android.exoplayer2.h.f.a_2 dataSourceFactory;
    private final Handler eventHandler;
    private final com.google.android.exoplayer2.e.a_2 eventListener;

    /** The handler and listener may be null. */
    public h(Uri uri, com.google.android.exoplayer2.h.f.a_2 dataSourceFactory, Handler eventHandler,
             com.google.android.exoplayer2.e.a_2 eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }
}
