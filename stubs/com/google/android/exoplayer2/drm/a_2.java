// Stand-in for ExoPlayer 2's DefaultDrmSessionManager (obfuscated name): a value holder.
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

public class a_2<T> implements c<T> {

    private final UUID uuid;
    private final g mediaDrm;
    private final h callback;
    private final HashMap<String, String> optionalKeyRequestParameters;
    private final Handler eventHandler;
    private final a_3 eventListener;

    /** The parameters, handler and listener may be null. */
    public a_2(UUID uuid, g mediaDrm, h callback, HashMap<String, String> optionalKeyRequestParameters,
               Handler eventHandler, a_3 eventListener) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /** DefaultDrmSessionManager.EventListener; the stand-in has no calls for it. */
    public interface a_3 {
    }
}
