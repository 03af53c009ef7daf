// Stand-in for protobuf-nano's CodedInputByteBufferNano (obfuscated name); hands on to protobuf-javanano.
package com.google.android.gms.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

public final class ae {

    private static final int RECURSION_LIMIT = 64;

    final CodedInputByteBufferNano in;
    private int depth;

    ae(CodedInputByteBufferNano in) {
        this.in = in;
    }

    public static ae a(byte[] buffer) {
        return new ae(CodedInputByteBufferNano.newInstance(buffer));
    }

    /** The next tag, 0 at the end of the input or of the current message. */
    public int a() throws IOException {
        return in.readTag();
    }

    public float c() throws IOException {
        return in.readFloat();
    }

    public long d() throws IOException {
        return in.readInt64();
    }

    public int e() throws IOException {
        return in.readInt32();
    }

    public boolean f() throws IOException {
        return in.readBool();
    }

    public String g() throws IOException {
        return in.readString();
    }

    /** Reads a length-delimited message into msg. */
    public void a(ai msg) throws IOException {
        int length = in.readRawVarint32();
        if (depth >= RECURSION_LIMIT) {
            throw new IOException("Protocol message had too many levels of nesting");
        }
        int oldLimit = in.pushLimit(length);
        depth++;
        msg.b(this);
        in.checkLastTagWas(0);
        depth--;
        in.popLimit(oldLimit);
    }
}
