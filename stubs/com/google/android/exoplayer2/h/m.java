// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (obfuscated name): a value holder.
package com.google.android.exoplayer2.h;

import android.content.Context;

public class m implements f.a_2 {

    private final Context context;
    private final k listener;
    private final q.b_2 baseDataSourceFactory;

    /** The listener may be null. */
    public m(Context context, k listener, q.b_2 baseDataSourceFactory) {
        this.context = context;
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }
}
