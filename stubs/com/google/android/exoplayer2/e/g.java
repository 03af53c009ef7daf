// Stand-in for ExoPlayer 2's ExtractorMediaSource (obfuscated name): a value holder.
package com.google.android.exoplayer2.e;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.c.c_2;
import com.google.android.exoplayer2.h.f;

public class g implements i {

    private final Uri uri;
    private final f.a_2 dataSourceFactory;
    private final c_2 extractorsFactory;
    private final Handler eventHandler;
    private final a_2 eventListener;

    /** The handler and listener may be null. */
    public g(Uri uri, f.a_2 dataSourceFactory, c_2 extractorsFactory, Handler eventHandler, a_2 eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /** ExtractorMediaSource.EventListener; the stand-in has no calls for it. */
    public interface a_2 {
    }
}
