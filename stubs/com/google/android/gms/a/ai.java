// Stand-in for protobuf-nano's MessageNano (obfuscated name in the app's bundled GMS protos); the wire work is done by protobuf-javanano.
package com.google.android.gms.a;

import java.io.IOException;

public abstract class ai {

    /** The cached serialized size, -1 until it is computed. */
    protected volatile int A = -1;

    /** The cached size, computed first when it is not known yet. */
    public int d() {
        if (A < 0) {
            e();
        }
        return A;
    }

    /** Computes the size again and caches it. */
    public int e() {
        int size = c();
        A = size;
        return size;
    }

    /** The size of the fields; a message without fields has none. */
    protected int c() {
        return 0;
    }

    /** Writes the fields; a message without fields writes nothing. */
    public void a(af output) throws IOException {
    }

    /** Merges the fields read from the input into this message. */
    public abstract ai b(ae input) throws IOException;
}
