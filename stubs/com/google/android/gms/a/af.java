// Stand-in for protobuf-nano's CodedOutputByteBufferNano (obfuscated name); hands on to protobuf-javanano.
package com.google.android.gms.a;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class af {

    final CodedOutputByteBufferNano out;

    af(CodedOutputByteBufferNano out) {
        this.out = out;
    }

    public static af a(byte[] buffer) {
        return new af(CodedOutputByteBufferNano.newInstance(buffer));
    }

    public void a(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    public void a(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void a(int field, float value) throws IOException {
        out.writeFloat(field, value);
    }

    public void a(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    public void a(int field, String value) throws IOException {
        out.writeString(field, value);
    }

    /** Writes a length-delimited message, taking the length from its cached size. */
    public void a(int field, ai message) throws IOException {
        out.writeTag(field, 2);
        out.writeRawVarint32(message.d());
        message.a(this);
    }

    public static int b(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }

    public static int b(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int b(int field, float value) {
        return CodedOutputByteBufferNano.computeFloatSize(field, value);
    }

    public static int b(int field, boolean value) {
        return CodedOutputByteBufferNano.computeBoolSize(field, value);
    }

    public static int b(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    /** The size of a length-delimited message; this computes and caches the message's size. */
    public static int b(int field, ai message) {
        int size = message.e();
        return CodedOutputByteBufferNano.computeTagSize(field)
                + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }
}
