// Stand-in for ExoPlayer 2's DebugTextViewHelper (obfuscated name): shows nothing.
package com.google.android.exoplayer2.ui;

import android.widget.TextView;

import com.google.android.exoplayer2.q;

public final class a_2 {

    public a_2(q player, TextView textView) {
    }

    /** start. */
    public void a() {
    }

    /** stop. */
    public void b() {
    }
}
