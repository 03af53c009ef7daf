// Stand-in for ExoPlayer 2's DashMediaSource (obfuscated name): a value holder.
package com.google.android.exoplayer2.e.b;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.e.i;

/**
 * Keeps its arguments and does nothing with them, unlike ExoPlayer's DashMediaSource, which loads
 * and refreshes the manifest.
 */
public class c implements i {

    private final Uri uri;
    private final com.google.android.exoplayer2.h.f.a_2 manifestDataSourceFactory;
    private final f.a_2 chunkSourceFactory;
    private final Handler eventHandler;
    private final com.google.android.exoplayer2.e.a_2 eventListener;

    /** The handler and listener may be null. */
    public c(Uri uri, com.google.android.exoplayer2.h.f.a_2 manifestDataSourceFactory, f.a_2 chunkSourceFactory,
             Handler eventHandler, com.google.android.exoplayer2.e.a_2 eventListener) {
        this.uri = uri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.chunkSourceFactory = chunkSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }
}
